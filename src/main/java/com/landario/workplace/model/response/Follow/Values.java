/*
 * Groups one Followees and one Followers object behind plain getters and setters. Both start null
 * and neither is created on demand, so callers must check them before reaching their properties.
 */
package com.landario.workplace.model.response.Follow;

public class Values {

    private Followees followees;
    private Followers followers;

    public Followees getFollowees() {
        return followees;
    }

    public Followers getFollowers() {
        return followers;
    }

    public void setFollowees(Followees followees) {
        this.followees = followees;
    }

    public void setFollowers(Followers followers) {
        this.followers = followers;
    }



}
