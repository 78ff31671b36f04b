/*
 * Converts AttachmentModel arrays to and from JSON text with a new Gson per call. The TypeToken
 * supplies the array type, so reading back yields an AttachmentModel[].
 */
package com.landario.workplace.offline.communitypost.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landario.workplace.model.response.AttachmentModel;

public class AttachmentJsonConverter {

    public String toJson(AttachmentModel[] pages) {
        return new Gson().toJson(pages, new TypeToken<AttachmentModel[]>() {
        }.getType());
    }

    public AttachmentModel[] fromJson(String pagesString) {
        return new Gson().fromJson(pagesString, new TypeToken<AttachmentModel[]>() {
        }.getType());
    }
}
