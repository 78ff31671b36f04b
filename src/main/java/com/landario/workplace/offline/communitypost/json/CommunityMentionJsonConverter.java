/*
 * Serialises CommunityMentionModel arrays to JSON text and parses them back, using a new Gson per
 * call. A TypeToken names the array type so the parse yields CommunityMentionModel[].
 */
package com.landario.workplace.offline.communitypost.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landario.workplace.model.response.CommunityMention.CommunityMentionModel;

public class CommunityMentionJsonConverter {

    public String toJson(CommunityMentionModel[] pages) {
        return new Gson().toJson(pages, new TypeToken<CommunityMentionModel[]>() {
        }.getType());
    }

    public CommunityMentionModel[] fromJson(String pagesString) {
        return new Gson().fromJson(pagesString, new TypeToken<CommunityMentionModel[]>() {
        }.getType());
    }
}
