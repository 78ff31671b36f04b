package com.landario.workplace.model.response.Search;

/**
 * A document that a file search found.
 */
public class FileSearchResponseModel {
    /**
     * The same two fields as FileResponseModel, for search results.
     */
    private String filePath;
    private String title;

    public String getFilePath() {
        return filePath;
    }

    public String getTitle() {
        return title;
    }
}
