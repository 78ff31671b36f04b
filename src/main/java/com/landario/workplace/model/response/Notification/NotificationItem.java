package com.landario.workplace.model.response.Notification;

/**
 * What a notification is about: the post, group or user it opens.
 */
public class NotificationItem {
    /**
     * The same itemId field serves posts, groups and users alike.
     */
    private String itemId;
    private String description;
    private String photoUrl;

    public String getItemId() {
        return itemId;
    }

    public String getDescription() {
        return description;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
