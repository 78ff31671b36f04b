/*
 * Binds GenericResponseModel's type argument to CommunityGroupUserModel; declares no members of
 * its own.
 */
package com.landario.workplace.model.response.community;

import com.landario.workplace.model.response.GenericResponseModel;

class CommunityGroupUserResponseModel extends GenericResponseModel<CommunityGroupUserModel> {

}
