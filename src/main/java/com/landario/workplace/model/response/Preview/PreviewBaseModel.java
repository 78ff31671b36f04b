/*
 * Wraps a preview reply made of a success flag, a token string and one PreviewResponse payload.
 * isSucceed is false and the other two fields are null until their setters are called.
 */
package com.landario.workplace.model.response.Preview;

public class PreviewBaseModel {
    private boolean isSucceed;
    private String token;
    private PreviewResponse singleData;

    public PreviewResponse getSingleData() {
        return singleData;
    }

    public String getToken() {
        return token;
    }

    public boolean isSucceed() {
        return isSucceed;
    }

    public void setSingleData(PreviewResponse singleData) {
        this.singleData = singleData;
    }

    public void setSucceed(boolean succeed) {
        isSucceed = succeed;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
