/*
 * Wraps a typed reply with a list payload, a single payload, a token and a success flag. The flag
 * is a primitive boolean, so it defaults to false until set.
 */
package com.landario.workplace.model.response;

import java.util.ArrayList;

public class GenericResponseModel<T> {
    /**
     * The same ArrayList reference is stored and returned, so changes made through getMultiData
     * alter this object's list; it stays null until set.
     */
    private ArrayList<T> multiData;
    private T singleData;
    private String token;
    private boolean isSucceed;

    public ArrayList<T> getMultiData() {
        return multiData;
    }

    public T getSingleData() {
        return singleData;
    }

    public String getToken() {
        return token;
    }

    public boolean isSucceed() {
        return isSucceed;
    }

    public void setMultiData(ArrayList<T> multiData) {
        this.multiData = multiData;
    }

    public void setSingleData(T singleData) {
        this.singleData = singleData;
    }

    public void setSucceed(boolean isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
