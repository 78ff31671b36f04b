/*
 * Adds a file path and title to every field FileRequestModel holds; the inherited fields are set
 * through the superclass setters.
 */
package com.landario.workplace.model.response.File;

public class FileRenameRequestModel extends FileRequestModel{
    private String FilePath;
    private String Title;

    public String getFilePath() {
        return FilePath;
    }

    public String getTitle() {
        return Title;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
