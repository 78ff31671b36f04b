/*
 * Turns CommunityGroupPostModel arrays into JSON text and back with a new Gson each call. The
 * TypeToken carries the array type, so fromJson returns CommunityGroupPostModel[] directly.
 */
package com.landario.workplace.offline.communitypost.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landario.workplace.model.response.community.CommunityGroupPostModel;

public class CommunityGroupPostJsonConverter {

    public String toJson(CommunityGroupPostModel[] pages) {
        return new Gson().toJson(pages, new TypeToken<CommunityGroupPostModel[]>() {
        }.getType());
    }

    public CommunityGroupPostModel[] fromJson(String pagesString) {
        return new Gson().fromJson(pagesString, new TypeToken<CommunityGroupPostModel[]>() {
        }.getType());
    }
}
