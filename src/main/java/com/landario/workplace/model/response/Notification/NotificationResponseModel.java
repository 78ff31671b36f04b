/*
 * Holds one notification as plain state: the sending user, a numeric type, the related item, read
 * status, creation time as both text and a Long timestamp, an action-button flag, a group name, an
 * interaction count and a String id. Only accessors and toString act on it. Nothing validates or
 * derives a value, and every field except the action-button flag may be null.
 */
package com.landario.workplace.model.response.Notification;

public class NotificationResponseModel {
    private NotificationUser fromUser;
    private Integer type;
    private NotificationItem item;
    private Boolean isRead;
    /**
     * creationTime and creationTimeStamp are stored separately; setting one does not update the
     * other.
     */
    private String creationTime;
    private Long creationTimeStamp;
    /**
     * The only primitive field, so it is false rather than null until set. Two getters
     * (getIsActionButtonActive and isActionButtonActive) and two setters (setActionButtonActive
     * and setIsActionButtonActive) all read or write this one field.
     */
    private boolean isActionButtonActive;
    private String groupName;
    /**
     * Kept as text rather than a number, so callers have to parse it before doing arithmetic.
     */
    private String interactionCount;
    private String id;

    public NotificationUser getFromUser() {
        return fromUser;
    }
    public Integer getType() {
        return type;
    }

    public NotificationItem getItem() {
        return item;
    }

    /**
     * Returns the boxed isRead field, which is null until set; unboxing it then throws
     * NullPointerException.
     */
    public Boolean getRead() {
        return isRead;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public Long getCreationTimeStamp() {
        return creationTimeStamp;
    }

    public boolean getIsActionButtonActive() {
        return isActionButtonActive;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getInteractionCount() {
        return interactionCount;
    }

    public String getId() {
        return id;
    }

    public boolean isActionButtonActive() {
        return isActionButtonActive;
    }

    public void setActionButtonActive(boolean actionButtonActive) {
        isActionButtonActive = actionButtonActive;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setCreationTimeStamp(Long creationTimeStamp) {
        this.creationTimeStamp = creationTimeStamp;
    }

    public void setFromUser(NotificationUser fromUser) {
        this.fromUser = fromUser;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInteractionCount(String interactionCount) {
        this.interactionCount = interactionCount;
    }

    public void setIsActionButtonActive(boolean isActionButtonActive) {
        this.isActionButtonActive = isActionButtonActive;
    }

    public void setItem(NotificationItem item) {
        this.item = item;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Builds a debug string from every field. fromUser and item appear through their own
        // toString, and null fields print as null.
        return "NotificationResponseModel{" +
                "fromUser=" + fromUser +
                ", type=" + type +
                ", item=" + item +
                ", isRead=" + isRead +
                ", creationTime='" + creationTime + '\'' +
                ", creationTimeTimeStamp='" + creationTimeStamp + '\'' +
                ", isActionButtonActive=" + isActionButtonActive +
                ", groupName='" + groupName + '\'' +
                ", interactionCount='" + interactionCount + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
