/*
 * Fixes GenericResponseModel's type argument to UserInfoModel and adds no members.
 */
package com.landario.workplace.model.response.UserInfo;

import com.landario.workplace.model.response.GenericResponseModel;

class UserInfoResponseModel extends GenericResponseModel<UserInfoModel> {

}
