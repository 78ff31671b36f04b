package com.landario.workplace.model.response.PostLikedUser;

/**
 * A user who liked a post or endorsed a skill.
 */
public class PostLikedUserModel {
    /**
     * Any field may be null when the reply omits it.
     */
    private String communityUserId;
    private String name;
    private String lastName;
    private String photoUrl;

    public String getCommunityUserId() {
        return communityUserId;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
