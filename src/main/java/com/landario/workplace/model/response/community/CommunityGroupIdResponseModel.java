/*
 * Package-private subclass that fixes GenericResponseModel's payload type to
 * CommunityGroupIdModel.
 */
package com.landario.workplace.model.response.community;

import com.landario.workplace.model.response.GenericResponseModel;

class CommunityGroupIdResponseModel extends GenericResponseModel<CommunityGroupIdModel> {
}
