/*
 * Plain mutable bean of three strings naming a file path and user credentials. No constructor
 * takes values, so callers fill it through setters, and any field left unset stays null.
 */
package com.landario.workplace.model.response.File;

public class FileDeleteRequestModel {
    private String FilePath;
    private String Password;
    private String UserName;

    public String getFilePath() {
        return FilePath;
    }

    public String getPassword() {
        return Password;
    }

    public String getUserName() {
        return UserName;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
