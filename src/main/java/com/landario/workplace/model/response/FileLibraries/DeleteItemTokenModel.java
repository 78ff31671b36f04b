/*
 * Parcelable holder of a token string and a nullable Boolean result. Both are written and read
 * back in the same fixed order: token first, then result.
 */
package com.landario.workplace.model.response.FileLibraries;

import android.os.Parcel;
import android.os.Parcelable;

public class DeleteItemTokenModel implements Parcelable{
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

    public DeleteItemTokenModel() {
    }

    private DeleteItemTokenModel(Parcel in) {
        token = in.readString();
        // The boxed read keeps null distinct from false. The cast fails if the Parcel holds
        // another type at this position.
        result = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeValue(result);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<DeleteItemTokenModel> CREATOR = new Parcelable.Creator<DeleteItemTokenModel>() {
        @Override
        public DeleteItemTokenModel createFromParcel(Parcel in) {
            return new DeleteItemTokenModel(in);
        }

        @Override
        public DeleteItemTokenModel[] newArray(int size) {
            return new DeleteItemTokenModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
