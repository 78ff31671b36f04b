/*
 * Captures the generic list-of-PostLikedUserModel type so Gson can parse a liked-users JSON array.
 */
package com.landario.workplace.common;

import com.google.gson.reflect.TypeToken;
import com.landario.workplace.model.response.PostLikedUser.PostLikedUserModel;

import java.util.List;

public final class LikedUsersTypeToken extends TypeToken<List<? extends PostLikedUserModel>> {
    LikedUsersTypeToken() {
    }
}
