/*
 * Pairs a group id with the ids of users invited to it; the array is kept and returned as the same
 * reference, never copied.
 */
package com.landario.workplace.model.response.community;

public class CommunityGroupInviteModel {

    private String groupId;
    private String[] invitedUserIds;

    public String getGroupId() {
        return groupId;
    }

    public String[] getInvitedUserIds() {
        return invitedUserIds;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setInvitedUserIds(String[] invitedUserIds) {
        this.invitedUserIds = invitedUserIds;
    }
}
