/*
 * Holds the id, names and photo URL of the user a notification comes from, and joins the names for
 * display.
 */
package com.landario.workplace.model.response.Notification;

/**
 * The user a notification comes from.
 */
public class NotificationUser {
    private String id;
    private String name;
    private String lastName;
    private String photoUrl;

    public String getId() {
        return id;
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

    /**
     * Null parts become empty, but the space always stays. Example: "Ada" with no last name gives
     * "Ada ", and both null give " ".
     */
    public String getNameAndLastName() {
        return (this.name == null ? "" : this.name) + " " + (this.lastName == null ? "" : this.lastName);
    }
}
