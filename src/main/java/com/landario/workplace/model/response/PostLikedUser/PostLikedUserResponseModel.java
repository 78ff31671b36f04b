/*
 * Package-private GenericResponseModel typed with PostLikedUserModel, declaring no members of its
 * own.
 */
package com.landario.workplace.model.response.PostLikedUser;

import com.landario.workplace.model.response.GenericResponseModel;

class PostLikedUserResponseModel extends GenericResponseModel<PostLikedUserModel> {


}
