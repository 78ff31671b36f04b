/*
 * Maps the properties object of an upload reply, reading the colon-separated keys dc:title and
 * file:content into a title string and a nested FileContent.
 */
package com.landario.workplace.model.response.Uploadfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertiesModel {

    @SerializedName("dc:title")
    @Expose
    private String dcTitle;
    @SerializedName("file:content")
    @Expose
    private FileContent fileContent;

    public String getDcTitle() {
        return dcTitle;
    }

    public FileContent getFileContent() {
        return fileContent;
    }

    public void setDcTitle(String dcTitle) {
        this.dcTitle = dcTitle;
    }

    public void setFileContent(FileContent fileContent) {
        this.fileContent = fileContent;
    }

    @Override
    public String toString() {
        // FileContent has no toString override, so its part prints as the class name and hash
        // code, or as null when absent.
        return "PropertiesModel{" +
                "dcTitle='" + dcTitle + '\'' +
                ", fileContent=" + fileContent +
                '}';
    }
}
