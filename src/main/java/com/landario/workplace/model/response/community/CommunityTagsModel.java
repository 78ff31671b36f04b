/*
 * Binds GenericResponseModel's type argument to String; declares no members of its own.
 */
package com.landario.workplace.model.response.community;

import com.landario.workplace.model.response.GenericResponseModel;

class CommunityTagsModel extends GenericResponseModel<String> {

}
