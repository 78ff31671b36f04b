/*
 * Plain mutable bean with eight String fields in two matching groups of four: id, name, photo URL
 * and title for the followee, and the same four for the follower. It has only the implicit default
 * constructor, no validation and no serialization hooks. Every field therefore starts as null
 * until its setter is called, and callers must fill both groups themselves.
 */
package com.landario.workplace.model.response.Follow;

public class FollowRequestModel {

    /**
     * Followee group: each of these four fields is set and read independently, and any of them may
     * be null.
     */
    private String followeeId;
    private String followeeName;
    private String followeePhotoUrl;
    private String followeeTitle;
    /**
     * The follower group mirrors the followee group field for field. Setting one group never
     * touches the other.
     */
    private String followerId;
    private String followerName;
    private String followerPhotoUrl;
    private String followerTitle;

    public String getFolloweeId() {
        return followeeId;
    }

    public String getFolloweeName() {
        return followeeName;
    }

    public String getFolloweePhotoUrl() {
        return followeePhotoUrl;
    }

    public String getFolloweeTitle() {
        return followeeTitle;
    }

    public String getFollowerId() {
        return followerId;
    }

    public String getFollowerName() {
        return followerName;
    }

    public String getFollowerPhotoUrl() {
        return followerPhotoUrl;
    }

    public String getFollowerTitle() {
        return followerTitle;
    }

    public void setFolloweeId(String followeeId) {
        this.followeeId = followeeId;
    }

    public void setFolloweeName(String followeeName) {
        this.followeeName = followeeName;
    }

    public void setFolloweePhotoUrl(String followeePhotoUrl) {
        this.followeePhotoUrl = followeePhotoUrl;
    }

    public void setFolloweeTitle(String followeeTitle) {
        this.followeeTitle = followeeTitle;
    }

    public void setFollowerId(String followerId) {
        this.followerId = followerId;
    }

    public void setFollowerName(String followerName) {
        this.followerName = followerName;
    }

    public void setFollowerPhotoUrl(String followerPhotoUrl) {
        this.followerPhotoUrl = followerPhotoUrl;
    }

    public void setFollowerTitle(String followerTitle) {
        this.followerTitle = followerTitle;
    }



}
