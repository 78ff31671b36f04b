package com.landario.workplace.model.response.Hashtag;

/**
 * A hashtag that matches the typed text.
 */
public class HashTagResponseModel {
    /**
     * Null when the reply leaves the text out.
     */
    private String text;

    public String getText() {
        return text;
    }
}
