/*
 * Holds the batch and file identifiers of uploaded content. Gson's SerializedName maps the
 * hyphenated JSON keys, which cannot be Java field names, onto these fields, and Expose marks the
 * fields for Gson instances that require it.
 */
package com.landario.workplace.model.response.Uploadfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileContent {

    @SerializedName("upload-batch")
    @Expose
    private String uploadBatch;
    @SerializedName("upload-fileId")
    @Expose
    private String uploadFileId;

    public String getUploadBatch() {
        return uploadBatch;
    }

    public String getUploadFileId() {
        return uploadFileId;
    }

    public void setUploadBatch(String uploadBatch) {
        this.uploadBatch = uploadBatch;
    }

    public void setUploadFileId(String uploadFileId) {
        this.uploadFileId = uploadFileId;
    }
}
