/*
 * Request body naming a group and the user to remove from it. It is built either with both ids or
 * empty and then filled through the setters.
 */
package com.landario.workplace.model.response.community;

/**
 * Takes a user out of a group.
 */
public class CommunityGroupExitModel {
    private String groupId;
    private String userId;

    /**
     * The empty constructor leaves both ids null until the setters are called.
     */
    public CommunityGroupExitModel() {
    }

    public CommunityGroupExitModel(String groupId, String userId) {
        this.groupId = groupId;
        this.userId = userId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
