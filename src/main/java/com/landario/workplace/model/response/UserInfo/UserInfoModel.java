/*
 * Holds a user's full name and SMTP address plus three role flags: default user, meeting room and
 * order manager. The flags are primitive booleans, so each reads false until set. Their accessors
 * are named getIsX and setIsX rather than isX, so JavaBeans introspection reports property names
 * that begin with is, such as isDefaultUser.
 */
package com.landario.workplace.model.response.UserInfo;

public class UserInfoModel {

    private boolean isDefaultUser;
    private boolean isMeetingRoom;
    private boolean isOrderManager;
    private String userFullName;
    private String userSmtp;

    public boolean getIsDefaultUser() {
        return isDefaultUser;
    }

    public boolean getIsMeetingRoom() {
        return isMeetingRoom;
    }

    public boolean getIsOrderManager() {
        return isOrderManager;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public String getUserSmtp() {
        return userSmtp;
    }

    public void setIsDefaultUser(boolean defaultUser) {
        isDefaultUser = defaultUser;
    }

    public void setIsMeetingRoom(boolean meetingRoom) {
        isMeetingRoom = meetingRoom;
    }

    public void setIsOrderManager(boolean orderManager) {
        isOrderManager = orderManager;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public void setUserSmtp(String userSmtp) {
        this.userSmtp = userSmtp;
    }

}
