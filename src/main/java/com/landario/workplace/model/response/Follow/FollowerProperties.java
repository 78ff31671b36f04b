/*
 * Holds one person's id, name and photo URL for a follow record; only the name can be changed
 * after creation.
 */
package com.landario.workplace.model.response.Follow;

/**
 * The person at one end of a follow.
 */
public class FollowerProperties {
    private String id;
    private String name;
    private String photoUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
