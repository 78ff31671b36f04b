/*
 * Holds the full name, photo and SMTP address returned for a user looked up by Exchange username;
 * all three are plain strings, null until set, and stored without checks.
 */
package com.landario.workplace.model.response.UserInfo;

public class UserInfoByExchangeUsernameModel {

    private String userFullName;
    private String userPhoto;
    private String userSmtp;

    public String getUserFullName() {
        return userFullName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getUserSmtp() {
        return userSmtp;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setUserSmtp(String userSmtp) {
        this.userSmtp = userSmtp;
    }

}
