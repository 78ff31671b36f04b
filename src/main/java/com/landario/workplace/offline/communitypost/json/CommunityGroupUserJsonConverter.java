/*
 * Converts one CommunityGroupUserModel, not an array, to and from JSON with Gson. Since the target
 * is a plain class, its Class object gives Gson the type.
 */
package com.landario.workplace.offline.communitypost.json;

import com.google.gson.Gson;
import com.landario.workplace.model.response.community.CommunityGroupUserModel;

public class CommunityGroupUserJsonConverter {

    public String toJson(CommunityGroupUserModel pages) {
        return new Gson().toJson(pages);
    }

    public CommunityGroupUserModel fromJson(String pagesString) {
        return new Gson().fromJson(pagesString, CommunityGroupUserModel.class);
    }
}
