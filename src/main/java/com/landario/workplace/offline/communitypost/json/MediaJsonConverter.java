package com.landario.workplace.offline.communitypost.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landario.workplace.model.response.Media.MediaModel;

/**
 * Gson round trip for media arrays stored as one JSON text value.
 */
public class MediaJsonConverter {

    public String toJson(MediaModel[] pages) {
        return new Gson().toJson(pages, new TypeToken<MediaModel[]>() {
        }.getType());
    }

    /**
     * Reads back the array that toJson wrote; the input must be a JSON array.
     */
    public MediaModel[] fromJson(String pagesString) {
        return new Gson().fromJson(pagesString, new TypeToken<MediaModel[]>() {
        }.getType());
    }
}
