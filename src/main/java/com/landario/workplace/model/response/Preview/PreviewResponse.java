package com.landario.workplace.model.response.Preview;

/**
 * The preview of a link: the page's title, description and image.
 */
public class PreviewResponse {
    private String title;
    private String description;
    private String imageUrl;
    /**
     * Any part may be null when the reply lacks it.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
