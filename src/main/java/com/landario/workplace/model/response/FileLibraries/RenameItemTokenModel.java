/*
 * Parcelable holder of a token string and a nullable Boolean result. Writing and reading use the
 * same order in both directions: token, then result.
 */
package com.landario.workplace.model.response.FileLibraries;

import android.os.Parcel;
import android.os.Parcelable;

public class RenameItemTokenModel implements Parcelable{
    private String token;
    /**
     * Boxed so that a missing result can be told apart from false.
     */
    private Boolean result;

    public Boolean getResult() {
        return result;
    }

    public String getToken() {
        return token;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public RenameItemTokenModel() {
    }

    private RenameItemTokenModel(Parcel in) {
        token = in.readString();
        // Reads the slot that writeValue(result) filled; a null written in comes back as null.
        result = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeValue(result);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<RenameItemTokenModel> CREATOR = new Parcelable.Creator<RenameItemTokenModel>() {
        @Override
        public RenameItemTokenModel createFromParcel(Parcel in) {
            return new RenameItemTokenModel(in);
        }

        @Override
        public RenameItemTokenModel[] newArray(int size) {
            return new RenameItemTokenModel[size];
        }
    };

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
