/*
 * Represents one search result: identity and content id, display name, category, photo URL and
 * insertion date, plus optional typed details for a user, group or post hit. Time is kept three
 * ways, as raw strings, as date-time strings and as epoch-millisecond Long timestamps, and only
 * the Long timestamps feed getCreationDate and getLastModificationDate, which turn them into
 * java.util.Date. Nested properties objects are held by reference, and toString embeds their own
 * toString output.
 */
package com.landario.workplace.model.response.Search;

import com.landario.workplace.model.response.Search.Properties.GroupProperties;
import com.landario.workplace.model.response.Search.Properties.PostProperties;
import com.landario.workplace.model.response.Search.Properties.UserProperties;

import java.util.Date;

public class Source {
    private String identity;
    private String contentId;
    private String name;
    private String category;
    private String insertedDate;
    private String photoUrl;
    /**
     * Any of the three properties objects may be null, and nothing here ties which one is set to
     * category, so readers need to null-check whichever one they use.
     */
    private UserProperties userProperties;
    private GroupProperties groupProperties;
    private PostProperties postProperties;
    /**
     * The String time fields are stored as given and never parsed; changing them does not affect
     * the Date getters.
     */
    private String creationTime;
    /**
     * Only the full constructor sets this and only toString reads it; it has no getter or setter.
     */
    private String lastModificationTime;
    private String creationTimeAsDateTime;
    private String lastModificationTimeAsDateTime;
    /**
     * Timestamps are boxed Longs, so an absent value stays null instead of 0; the Date getters
     * read only these.
     */
    private Long creationTimestamp;
    private Long lastModificationTimestamp;

    public Source() {}

    public String getCategory() {
        return category;
    }

    public String getContentId() {
        return contentId;
    }

    /**
     * Builds a new Date from the millisecond timestamp on each call; for example, 86400000L gives
     * one day after the epoch. A null timestamp yields new Date(0), the epoch itself, and never
     * null, so sorting ascending by this date places entries without a timestamp first.
     */
    public Date getCreationDate() {
        if (creationTimestamp != null) {
            return new Date(creationTimestamp);
        } else {
            return new Date(0);
        }
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getCreationTimeAsDateTime() {
        return creationTimeAsDateTime;
    }

    public Long getCreationTimestamp() {
        return creationTimestamp;
    }

    public GroupProperties getGroupProperties() {
        return groupProperties;
    }

    public String getIdentity() {
        return identity;
    }

    public String getInsertedDate() {
        return insertedDate;
    }

    /**
     * Follows the same rule as getCreationDate: a null lastModificationTimestamp gives the epoch,
     * so this getter never returns null.
     */
    public Date getLastModificationDate() {
        if (lastModificationTimestamp != null) {
            return new Date(lastModificationTimestamp);
        } else {
            return new Date(0);
        }
    }

    public String getLastModificationTimeAsDateTime() {
        return lastModificationTimeAsDateTime;
    }

    public Long getLastModificationTimestamp() {
        return lastModificationTimestamp;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public PostProperties getPostProperties() {
        return postProperties;
    }

    public UserProperties getUserProperties() {
        return userProperties;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setCreationTimeAsDateTime(String creationTimeAsDateTime) {
        this.creationTimeAsDateTime = creationTimeAsDateTime;
    }

    public void setCreationTimestamp(Long creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    public void setGroupProperties(GroupProperties groupProperties) {
        this.groupProperties = groupProperties;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setInsertedDate(String insertedDate) {
        this.insertedDate = insertedDate;
    }

    public void setLastModificationTimeAsDateTime(String lastModificationTimeAsDateTime) {
        this.lastModificationTimeAsDateTime = lastModificationTimeAsDateTime;
    }

    public void setLastModificationTimestamp(Long lastModificationTimestamp) {
        this.lastModificationTimestamp = lastModificationTimestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPostProperties(PostProperties postProperties) {
        this.postProperties = postProperties;
    }

    public void setUserProperties(UserProperties userProperties) {
        this.userProperties = userProperties;
    }

    @Override
    public String toString() {
        // Nested properties are concatenated directly, so a null one prints as null and a set one
        // prints its own braces-wrapped text.
        return "Source{" +
                "identity='" + identity + '\'' +
                ", contentId='" + contentId + '\'' +
                ", name='" + name + '\'' +
                ", category='" + category + '\'' +
                ", insertedDate='" + insertedDate + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", userProperties=" + userProperties +
                ", groupProperties=" + groupProperties +
                ", postProperties=" + postProperties +
                ", creationTime='" + creationTime + '\'' +
                ", lastModificationTime='" + lastModificationTime + '\'' +
                ", creationTimeAsDateTime='" + creationTimeAsDateTime + '\'' +
                ", lastModificationTimeAsDateTime='" + lastModificationTimeAsDateTime + '\'' +
                ", creationTimestamp=" + creationTimestamp +
                ", lastModificationTimestamp=" + lastModificationTimestamp +
                '}';
    }

    /**
     * Takes fifteen arguments in field declaration order; many are adjacent Strings, so a
     * misplaced argument compiles and silently lands in the wrong field.
     */
    public Source(String identity, String contentId, String name, String category, String insertedDate, String photoUrl, UserProperties userProperties, GroupProperties groupProperties, PostProperties postProperties, String creationTime, String lastModificationTime, String creationTimeAsDateTime, String lastModificationTimeAsDateTime, Long creationTimestamp, Long lastModificationTimestamp) {
        this.identity = identity;
        this.contentId = contentId;
        this.name = name;
        this.category = category;
        this.insertedDate = insertedDate;
        this.photoUrl = photoUrl;
        this.userProperties = userProperties;
        this.groupProperties = groupProperties;
        this.postProperties = postProperties;
        this.creationTime = creationTime;
        this.lastModificationTime = lastModificationTime;
        this.creationTimeAsDateTime = creationTimeAsDateTime;
        this.lastModificationTimeAsDateTime = lastModificationTimeAsDateTime;
        this.creationTimestamp = creationTimestamp;
        this.lastModificationTimestamp = lastModificationTimestamp;
    }
}
