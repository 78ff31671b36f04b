/*
 * GenericResponseModel typed to CommunityUserModel, visible only inside this package.
 */
package com.landario.workplace.model.response.communityuser;

import com.landario.workplace.model.response.GenericResponseModel;

class CommunityUserResponseModel extends GenericResponseModel<CommunityUserModel> {
}
