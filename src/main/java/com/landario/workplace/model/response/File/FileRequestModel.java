/*
 * Mutable bean of request values: an alias, a folder name, credentials and two int counters.
 * FileRenameRequestModel extends it. Nothing here validates the fields or links them to one
 * another.
 */
package com.landario.workplace.model.response.File;

public class FileRequestModel {
    private String Alias;
    private String FolderName;
    /**
     * Both int fields default to 0 when never set, while the String fields default to null.
     * Negative values are accepted as given.
     */
    private int Limit;
    private String Password;
    private int SkipCount;
    private String UserName;

    public String getAlias() {
        return Alias;
    }

    public String getFolderName() {
        return FolderName;
    }

    public int getLimit() {
        return Limit;
    }

    public String getPassword() {
        return Password;
    }

    public int getSkipCount() {
        return SkipCount;
    }
    public String getUserName() {
        return UserName;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    public void setFolderName(String folderName) {
        FolderName = folderName;
    }

    public void setLimit(int limit) {
        Limit = limit;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setSkipCount(int skipCount) {
        SkipCount = skipCount;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
