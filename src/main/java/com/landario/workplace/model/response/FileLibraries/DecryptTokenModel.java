/*
 * Parcelable pair of a token string and a Boolean result. The private Parcel constructor reads the
 * fields back in the order writeToParcel wrote them.
 */
package com.landario.workplace.model.response.FileLibraries;

import android.os.Parcel;
import android.os.Parcelable;

public class DecryptTokenModel implements Parcelable{
    private String token;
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

    public DecryptTokenModel() {
    }

    private DecryptTokenModel(Parcel in) {
        token = in.readString();
        // Using readValue together with writeValue keeps a null result null, which a primitive
        // boolean write could not do.
        result = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeValue(result);
    }

    /**
     * Android looks up this public static field by name when unparceling, even though no code here
     * calls it.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<DecryptTokenModel> CREATOR = new Parcelable.Creator<DecryptTokenModel>() {
        @Override
        public DecryptTokenModel createFromParcel(Parcel in) {
            return new DecryptTokenModel(in);
        }

        @Override
        public DecryptTokenModel[] newArray(int size) {
            return new DecryptTokenModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
