/*
 * Parcelable pairing of a token string with a list of LibraryItemModel entries. The list is
 * written as a typed list and rebuilt through LibraryItemModel.CREATOR, so each entry follows that
 * class's own field order.
 */
package com.landario.workplace.model.response.FileLibraries;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LibraryItemTokenModel implements Parcelable {
    private String token;
    private List<LibraryItemModel> list;

    public List<LibraryItemModel> getList() {
        return list;
    }

    public String getToken() {
        return token;
    }

    public void setList(List<LibraryItemModel> list) {
        this.list = list;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LibraryItemTokenModel() {
    }

    private LibraryItemTokenModel(Parcel in) {
        token = in.readString();
        // Returns a new ArrayList, or null when a null list was written, so callers may still see
        // null here.
        list = in.createTypedArrayList(LibraryItemModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        // Writes a count and then each entry. A null list is written as a marker that reads back
        // as null.
        dest.writeTypedList(list);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<LibraryItemTokenModel> CREATOR = new Parcelable.Creator<LibraryItemTokenModel>() {
        @Override
        public LibraryItemTokenModel createFromParcel(Parcel in) {
            return new LibraryItemTokenModel(in);
        }

        @Override
        public LibraryItemTokenModel[] newArray(int size) {
            return new LibraryItemTokenModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
