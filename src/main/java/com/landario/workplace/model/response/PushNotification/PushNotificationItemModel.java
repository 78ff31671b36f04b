/*
 * Holds the fields of one received push notification as mutable properties, mostly strings named
 * after the keys in PushNotificationDictinary. badge is the only int, so it is 0 rather than null
 * when never set. The class has only the implicit no-argument constructor and no parsing of its
 * own, so it gets its values only through its setters.
 */
package com.landario.workplace.model.response.PushNotification;

public class PushNotificationItemModel {

    /*
    Gelen Push notification datasý için modal.
    NOT: Push notification dan gelen datanýn keyleri dictionaryde tanýmlanmýþtýr.
    Notification Content ile Notification'ýn Badge'ý gelen datanýn diðerlerinden ayrý olduðundan o ikisi extra tanýmlanmýþtýr.
     */

    private String title;
    private String subtitle;
    private String description;
    private String notificationType;
    private String photoUrl;
    private String itemId;
    private String groupName;
    /**
     * Kept as a String even though it names a count, unlike the int badge.
     */
    private String interactionCount;
    private int badge;
    /**
     * Its matching dictionary key is "fromUserPhotoUrl", under the constant USER_PHOTO_URL, so the
     * field name and the key differ.
     */
    private String userPhotoUrl;
    private String fromUserName;
    private String fromUserLastName;

    /**
     * Returns the body field, which is declared further down, after the badge accessors; where a
     * field is declared does not change how it is used.
     */
    public String getBody() {
        return body;
    }

    /**
     * The parameter is called notificationContent, but the value is stored in body.
     */
    public void setBody(String notificationContent) {
        this.body = notificationContent;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    private String body;

    public String getInteractionCount() {
        return interactionCount;
    }

    public void setInteractionCount(String interactionCount) {
        this.interactionCount = interactionCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserLastName() {
        return fromUserLastName;
    }

    public void setFromUserLastName(String fromUserLastName) {
        this.fromUserLastName = fromUserLastName;
    }
}
