/*
 * Holds one community member's identity and picture fields as plain strings, and lets the object
 * travel both through Android Parcels and through Java serialization. The private Parcel
 * constructor and writeToParcel must list the six fields in one shared order, since a Parcel
 * carries no field names.
 */
package com.landario.workplace.model.response.CommunityMention;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CommunityMentionModel implements Parcelable, Serializable{
    private String communityUserId;
    private String fullName;
    private String name;
    private String photo;
    private String lastName;
    private String photoUrl;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field means
     * changing both places, or values land in the wrong fields.
     */
    private CommunityMentionModel(Parcel in) {
        communityUserId = in.readString();
        fullName = in.readString();
        name = in.readString();
        photo = in.readString();
        lastName = in.readString();
        photoUrl = in.readString();
    }

    /**
     * Static, so Java serialization skips it. Android finds it by this exact public name when
     * unparceling.
     */
    public static final Creator<CommunityMentionModel> CREATOR = new Creator<CommunityMentionModel>() {
        @Override
        public CommunityMentionModel createFromParcel(Parcel in) {
            return new CommunityMentionModel(in);
        }

        @Override
        public CommunityMentionModel[] newArray(int size) {
            return new CommunityMentionModel[size];
        }
    };

    public CommunityMentionModel() {
    }

    /**
     * Returns the same static CREATOR instance on each call.
     */
    public static Creator<CommunityMentionModel> getCREATOR() {
        return CREATOR;
    }

    public String getCommunityUserId() {
        return communityUserId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setCommunityUserId(String communityUserId) {
        this.communityUserId = communityUserId;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString both carry null, so unset fields come back as null.
        dest.writeString(communityUserId);
        dest.writeString(fullName);
        dest.writeString(name);
        dest.writeString(photo);
        dest.writeString(lastName);
        dest.writeString(photoUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}
