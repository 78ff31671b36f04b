package com.landario.workplace.model.response.community;

import com.landario.workplace.model.response.GenericResponseModel;

/**
 * Fixes the generic payload type to a single CommunityGroupModel.
 */
class CommunityGroupResponseModel extends GenericResponseModel<CommunityGroupModel> {
}
