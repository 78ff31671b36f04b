/*
 * Parcelable pairing of a token string with a list of LibraryModel entries. The list is rebuilt
 * entry by entry through LibraryModel.CREATOR.
 */
package com.landario.workplace.model.response.FileLibraries;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LibraryTokenModel implements Parcelable {
    private String token;
    /**
     * Null until set or read from a Parcel. setList keeps the caller's list itself rather than a
     * copy.
     */
    private List<LibraryModel> list;

    public List<LibraryModel> getList() {
        return list;
    }

    public String getToken() {
        return token;
    }

    public void setList(List<LibraryModel> list) {
        this.list = list;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LibraryTokenModel() {
    }

    private LibraryTokenModel(Parcel in) {
        token = in.readString();
        // Must come after the token string, matching writeToParcel. It yields null if a null list
        // was written.
        list = in.createTypedArrayList(LibraryModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeTypedList(list);
    }

    /**
     * Android uses this public static name to rebuild the object from a Parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<LibraryTokenModel> CREATOR = new Parcelable.Creator<LibraryTokenModel>() {
        @Override
        public LibraryTokenModel createFromParcel(Parcel in) {
            return new LibraryTokenModel(in);
        }

        @Override
        public LibraryTokenModel[] newArray(int size) {
            return new LibraryTokenModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
