/*
 * Binds GenericResponseModel's type argument to CommunityUserConfirmationModel; declares no
 * members of its own.
 */
package com.landario.workplace.model.response.community;

import com.landario.workplace.model.response.GenericResponseModel;

class CommunityUserConfirmationResponseModel extends GenericResponseModel<CommunityUserConfirmationModel>{

}
