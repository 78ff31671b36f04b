/*
 * Fixes GenericResponseModel's type argument to UserInfoByExchangeUsernameModel and adds no
 * members.
 */
package com.landario.workplace.model.response.UserInfo;

import com.landario.workplace.model.response.GenericResponseModel;

class UserInfoByExchangeUsernameResponseModel extends GenericResponseModel<UserInfoByExchangeUsernameModel> {

}
