/*
 * Describes a file attached to a community post by post id, file name, MIME type, extension, URL
 * and id. It can be passed between Android components as a Parcelable or written with Java
 * serialization. writeToParcel and the private Parcel constructor must handle the six strings in
 * the same order, because a Parcel is read back by position.
 */
package com.landario.workplace.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AttachmentModel implements Parcelable, Serializable {

    private String communityPostId;
    private String filename;
    private String mimeType;
    private String extension;
    private String fileUrl;
    private String id;

    public String getCommunityPostId() {
        return communityPostId;
    }

    public String getExtension() {
        return extension;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFilename() {
        return filename;
    }

    public String getId() {
        return id;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setCommunityPostId(String communityPostId) {
        this.communityPostId = communityPostId;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; a new field
        // has to go at the same position in both.
        dest.writeString(communityPostId);
        dest.writeString(filename);
        dest.writeString(mimeType);
        dest.writeString(extension);
        dest.writeString(fileUrl);
        dest.writeString(id);
    }

    /**
     * Android reads this static field by name to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<AttachmentModel> CREATOR = new Creator<AttachmentModel>() {
        @Override
        public AttachmentModel createFromParcel(Parcel source) {
            return new AttachmentModel(source);
        }

        @Override
        public AttachmentModel[] newArray(int size) {
            return new AttachmentModel[size];
        }
    };

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public AttachmentModel() {
    }

    private AttachmentModel (Parcel in) {
        this.communityPostId = in.readString();
        this.filename = in.readString();
        this.mimeType = in.readString();
        this.extension = in.readString();
        this.fileUrl = in.readString();
        this.id = in.readString();
    }

}
