/*
 * Contract for saving and reading a token, setting a loading flag and saving a string value.
 */
package com.landario.workplace.common;

public interface PrefsAccessor {

    void setToken(String token);

    String getToken();

    void setLoading(boolean loading);

    void saveValue(String value);

}
