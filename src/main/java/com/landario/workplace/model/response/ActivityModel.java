/*
 * Describes one activity entry: its numeric type, the creator, the affected user, the group, when
 * it happened, and the item and parent item it refers to. Every field is a nullable reference with
 * a plain getter and setter. No field is derived from another, and nothing checks that related
 * fields agree.
 */
package com.landario.workplace.model.response;

public class ActivityModel
{
    /**
     * Integer, not int, so a missing type stays null; compare it with equals, or unbox it only
     * after a null check.
     */
    private Integer activityType;
    private String affectedUserId;
    private String affectedUserLastName;
    private String affectedUserName;
    /**
     * The creation time is kept twice as text, once raw and once as a display string; setting one
     * leaves the other unchanged.
     */
    private String creationTime;
    private String creationTimeAsString;
    private String creatorLastName;
    private String creatorName;
    private String creatorUserId;
    private String groupId;
    private String groupName;
    private String id;
    /**
     * The accessors are named getInvisible and setInvisible, so bean-style property naming derived
     * from them gives invisible rather than isInvisible.
     */
    private Boolean isInvisible;
    /**
     * Typed as Object, so the content can be any value; callers must check its runtime type and
     * cast it before use.
     */
    private Object itemContent;
    private String itemId;
    /**
     * No check ties this to itemId; it stays null until set.
     */
    private String parentItemId;

    public Integer getActivityType() {
        return this.activityType;
    }

    public String getAffectedUserId() {
        return this.affectedUserId;
    }

    public String getAffectedUserLastName() {
        return this.affectedUserLastName;
    }

    public String getAffectedUserName() {
        return this.affectedUserName;
    }

    public String getCreationTime() {
        return this.creationTime;
    }

    public String getCreationTimeAsString() {
        return this.creationTimeAsString;
    }

    public String getCreatorLastName() {
        return this.creatorLastName;
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    public String getCreatorUserId() {
        return this.creatorUserId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns null if the flag was never set, and unboxing that null into a boolean throws
     * NullPointerException.
     */
    public Boolean getInvisible() {
        return this.isInvisible;
    }

    public Object getItemContent() {
        return this.itemContent;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getParentItemId() {
        return this.parentItemId;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }

    public void setAffectedUserId(String affectedUserId) {
        this.affectedUserId = affectedUserId;
    }

    public void setAffectedUserLastName(String affectedUserLastName) {
        this.affectedUserLastName = affectedUserLastName;
    }

    public void setAffectedUserName(String affectedUserName) {
        this.affectedUserName = affectedUserName;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setCreationTimeAsString(String creationTimeAsString) {
        this.creationTimeAsString = creationTimeAsString;
    }

    public void setCreatorLastName(String creatorLastName) {
        this.creatorLastName = creatorLastName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatorUserId(String creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvisible(Boolean invisible) {
        this.isInvisible = invisible;
    }

    public void setItemContent(Object itemContent) {
        this.itemContent = itemContent;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setParentItemId(String parentItemId) {
        this.parentItemId = parentItemId;
    }

}
