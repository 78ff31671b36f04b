/*
 * Carries the file name for a file search request; toString prints it in single quotes, so a null
 * name shows as FileName='null'.
 */
package com.landario.workplace.model.response.Search;

public class FileSearchRequestModel {
    private String FileName;

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    @Override
    public String toString() {
        return "FileSearchRequestModel{" +
                "FileName='" + FileName + '\'' +
                '}';
    }

    public FileSearchRequestModel() {
    }

    public FileSearchRequestModel(String fileName) {
        FileName = fileName;
    }
}
