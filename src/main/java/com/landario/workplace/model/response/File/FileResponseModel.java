package com.landario.workplace.model.response.File;

/**
 * A document of the document server as the file list shows it.
 */
public class FileResponseModel implements java.io.Serializable {
    private String filePath;
    private String title;

    public String getFilePath() {
        return filePath;
    }

    public String getTitle() {
        return title;
    }
}
