/*
 * Mutable bean holding a follow flag and two counts, with no logic of its own.
 */
package com.landario.workplace.model.response.Follow;

public class FollowerCountModel {

    /**
     * Boxed, so it can be null until setFollowed runs. Its accessors are getFollowed and
     * setFollowed, without the "is" prefix.
     */
    private Boolean isFollowed;
    /**
     * Both counts are kept as Strings, so any arithmetic needs parsing first.
     */
    private String followeeCount;
    private String followerCount;


    public Boolean getFollowed() {
        return isFollowed;
    }

    public String getFolloweeCount() {
        return followeeCount;
    }

    public String getFollowerCount() {
        return followerCount;
    }

    public void setFollowed(Boolean followed) {
        isFollowed = followed;
    }

    public void setFolloweeCount(String followeeCount) {
        this.followeeCount = followeeCount;
    }

    public void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }



}
