package com.landario.workplace.model.response.community;

/**
 * Names the group whose members a call lists.
 */
public class CommunityGroupIdModel {
    private String groupId;

    /**
     * Empty constructor for setting by setter. The other sets the id directly.
     */
    public CommunityGroupIdModel() {
    }

    public CommunityGroupIdModel(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
