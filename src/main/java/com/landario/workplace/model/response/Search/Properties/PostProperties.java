/*
 * Holds the community details attached to a post search hit: the group it belongs to and the user
 * who created it, with that user's photo, display name and company name. All six values are plain
 * Strings stored without checks, set one by one through setters or all at once through the full
 * constructor, and toString lists them for logging.
 */
package com.landario.workplace.model.response.Search.Properties;

public class PostProperties {
    /**
     * Group identifier and name are stored independently; nothing here keeps them consistent with
     * each other.
     */
    private String communityGroupId;
    private String communityGroupName;
    /**
     * The four creator fields describe the same user, but each is set separately, so any of them
     * can be null while the others are filled.
     */
    private String creatorCommunityUser;
    private String creatorCommunityUserPhoto;
    private String creatorCommunityUserDisplayname;
    private String creatorCommunityUserCompanyName;

    public PostProperties() {}

    public String getCommunityGroupId() {
        return communityGroupId;
    }

    public String getCommunityGroupName() {
        return communityGroupName;
    }

    public String getCreatorCommunityUser() {
        return creatorCommunityUser;
    }

    public String getCreatorCommunityUserCompanyName() {
        return creatorCommunityUserCompanyName;
    }

    public String getCreatorCommunityUserDisplayname() {
        return creatorCommunityUserDisplayname;
    }

    public String getCreatorCommunityUserPhoto() {
        return creatorCommunityUserPhoto;
    }

    public void setCommunityGroupId(String communityGroupId) {
        this.communityGroupId = communityGroupId;
    }

    public void setCommunityGroupName(String communityGroupName) {
        this.communityGroupName = communityGroupName;
    }

    public void setCreatorCommunityUser(String creatorCommunityUser) {
        this.creatorCommunityUser = creatorCommunityUser;
    }

    public void setCreatorCommunityUserCompanyName(String creatorCommunityUserCompanyName) {
        this.creatorCommunityUserCompanyName = creatorCommunityUserCompanyName;
    }

    public void setCreatorCommunityUserDisplayname(String creatorCommunityUserDisplayname) {
        this.creatorCommunityUserDisplayname = creatorCommunityUserDisplayname;
    }

    public void setCreatorCommunityUserPhoto(String creatorCommunityUserPhoto) {
        this.creatorCommunityUserPhoto = creatorCommunityUserPhoto;
    }

    /**
     * Every value is quoted, so a null field prints as 'null' instead of being left out.
     */
    @Override
    public String toString() {
        return "PostProperties{" +
                "communityGroupId='" + communityGroupId + '\'' +
                ", communityGroupName='" + communityGroupName + '\'' +
                ", creatorCommunityUser='" + creatorCommunityUser + '\'' +
                ", creatorCommunityUserPhoto='" + creatorCommunityUserPhoto + '\'' +
                ", creatorCommunityUserDisplayname='" + creatorCommunityUserDisplayname + '\'' +
                ", creatorCommunityUserCompanyName='" + creatorCommunityUserCompanyName + '\'' +
                '}';
    }

    /**
     * Arguments follow field declaration order, not getter order; since all six are Strings,
     * swapping two, such as display name and photo, still compiles and stores them in the wrong
     * fields.
     */
    public PostProperties(String communityGroupId, String communityGroupName, String creatorCommunityUser, String creatorCommunityUserPhoto, String creatorCommunityUserDisplayname, String creatorCommunityUserCompanyName) {
        this.communityGroupId = communityGroupId;
        this.communityGroupName = communityGroupName;
        this.creatorCommunityUser = creatorCommunityUser;
        this.creatorCommunityUserPhoto = creatorCommunityUserPhoto;
        this.creatorCommunityUserDisplayname = creatorCommunityUserDisplayname;
        this.creatorCommunityUserCompanyName = creatorCommunityUserCompanyName;
    }
}
