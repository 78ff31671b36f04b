/*
 * Carries a place's id, name and address, and implements Android's Parcelable so it can be passed
 * between components. writeToParcel writes the three strings in the order id, name, address, and
 * the private Parcel constructor reads them back in that same order. A Parcel stores values
 * without their names, so both sides must keep the same order. CREATOR is the static hook Android
 * calls to rebuild instances and to make arrays of them.
 */
package com.landario.workplace.model.response.PlacesApi;

import android.os.Parcel;
import android.os.Parcelable;

public class PostPlace implements Parcelable {

    private String mId;
    private String mName;
    private String mAddress;


    public String getAddress() {
        return mAddress;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    @Override
    public String toString() {
        return "Id : " + mId + " name : "+ mName + " address : " + mAddress;
    }

    public PostPlace(String mId, String mName, String mAddress) {
        this.mId = mId;
        this.mName = mName;
        this.mAddress = mAddress;
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping two reads silently mixes up
     * the values, for example moving the name into mAddress.
     */
    private PostPlace(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mAddress = in.readString();
    }

    public static final Creator<PostPlace> CREATOR = new Creator<PostPlace>() {
        @Override
        public PostPlace createFromParcel(Parcel in) {
            return new PostPlace(in);
        }

        @Override
        public PostPlace[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new PostPlace[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero marks that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mId);
        parcel.writeString(mName);
        parcel.writeString(mAddress);

    }
}
