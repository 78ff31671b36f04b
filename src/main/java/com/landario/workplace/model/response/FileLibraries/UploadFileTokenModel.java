/*
 * Holds an upload token and a nullable Boolean result, and passes them between Android components
 * as a Parcelable. writeToParcel writes token, then result. The private Parcel constructor, used
 * by CREATOR, reads them in the same order.
 */
package com.landario.workplace.model.response.FileLibraries;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadFileTokenModel implements Parcelable {

    public static final Creator<UploadFileTokenModel> CREATOR = new Creator<UploadFileTokenModel>() {
        @Override
        public UploadFileTokenModel createFromParcel(Parcel in) {
            return new UploadFileTokenModel(in);
        }

        @Override
        public UploadFileTokenModel[] newArray(int size) {
            return new UploadFileTokenModel[size];
        }
    };
    private String token;
    /**
     * Boxed rather than primitive, so it stays null until setResult runs.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        // writeValue is used instead of a byte flag so that a null result survives the round trip.
        // readValue in the constructor must stay its counterpart.
        dest.writeValue(result);
    }

    public UploadFileTokenModel() {
    }

    private UploadFileTokenModel(Parcel in) {
        token = in.readString();
        // readValue returns Object, hence the cast. The class loader passed is the Boolean class's
        // own.
        result = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
}
