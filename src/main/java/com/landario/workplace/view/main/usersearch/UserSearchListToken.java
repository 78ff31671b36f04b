/*
 * Captures the generic type List<? extends UserSearchResponseModel> so Gson can parse a JSON array
 * into that list type despite erasure.
 */
package com.landario.workplace.view.main.usersearch;

import com.google.gson.reflect.TypeToken;
import com.landario.workplace.model.kotlin.usersearch.UserSearchResponseModel;

import java.util.List;

public final class UserSearchListToken extends TypeToken<List<? extends UserSearchResponseModel>> {
}
