/*
 * Holds a file-sharing token and its link, and carries them between Android components as a
 * Parcelable. writeToParcel writes token, then link. The private Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.landario.workplace.model.response.FileLibraries;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareFileTokenModel implements Parcelable {

    public static final Creator<ShareFileTokenModel> CREATOR = new Creator<ShareFileTokenModel>() {

        @Override
        public ShareFileTokenModel createFromParcel(Parcel in) {
            return new ShareFileTokenModel(in);
        }

        @Override
        public ShareFileTokenModel[] newArray(int size) {
            return new ShareFileTokenModel[size];
        }
    };
    private String token;
    private String link;

    public String getLink() {
        return link;
    }

    public String getToken() {
        return token;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is token, then link. Swapping these lines without swapping the reads in the
        // Parcel constructor would put each value into the other field.
        dest.writeString(token);
        dest.writeString(link);
    }

    public ShareFileTokenModel() {
    }

    private ShareFileTokenModel(Parcel in) {
        token = in.readString();
        link = in.readString();
    }
}
