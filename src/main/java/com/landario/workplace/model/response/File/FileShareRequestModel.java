/*
 * Mutable bean for sharing values: a file path, the user's credentials, a list of addresses, a
 * sharing user name and an end value kept as plain text. Every field starts null and is filled by
 * setters.
 */
package com.landario.workplace.model.response.File;

public class FileShareRequestModel {
    private String FilePath;
    private String Password;
    private String[] SharedEmail;
    /**
     * Stored as an unparsed String; no format is checked here.
     */
    private String SharedUntil;
    private String SharingUserName;
    private String UserName;

    public String getFilePath() {
        return FilePath;
    }

    public String getPassword() {
        return Password;
    }

    public String[] getSharedEmail() {
        return SharedEmail;
    }

    public String getSharedUntil() {
        return SharedUntil;
    }

    public String getSharingUserName() {
        return SharingUserName;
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

    /**
     * Keeps the caller's array itself, so later changes to that array show through getSharedEmail.
     */
    public void setSharedEmail(String[] sharedEmail) {
        SharedEmail = sharedEmail;
    }

    public void setSharedUntil(String sharedUntil) {
        SharedUntil = sharedUntil;
    }

    public void setSharingUserName(String sharingUserName) {
        SharingUserName = sharingUserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
