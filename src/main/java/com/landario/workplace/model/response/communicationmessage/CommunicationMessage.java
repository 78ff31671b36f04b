/*
 * Models one message tied to a company, with its title, description, link, photo fields, creator,
 * network name, and creation and modification data, plus group, notification and title-display
 * flags. Each field is read and written through a plain accessor pair with no validation or
 * derived logic. The two id accessors override the inherited ones and work on the id field held by
 * the Entity superclass.
 */
package com.landario.workplace.model.response.communicationmessage;

import com.daltenex.android.sqlite.Entity;

/**
 * Marked with the Room Entity annotation and extends the sqlite Entity with an Integer key, so this
 * type is also persisted, not just read from responses.
 */
@androidx.room.Entity
public class CommunicationMessage extends Entity<Integer> {
    private Integer companyId;
    private String companyName;
    /**
     * Creation time is kept three ways, as two strings and a Long timestamp; nothing here keeps
     * them in agreement, so a setter changes only its own field.
     */
    private String creationTime;
    private String creationTimeAsDateTime;
    private Long creationTimestamp;
    private Integer creatorUserId;
    private String description;
    /**
     * Stored as a Boolean wrapper, as is isTitleShow, so each flag can be null as well as true or
     * false.
     */
    private Boolean isGroupMessage;
    /**
     * Unlike the other flags this one is a String, so it must be compared as text rather than
     * unboxed.
     */
    private String isNotification;
    private String lastModificationTime;
    /**
     * Modification time follows the same pattern as creation time: two strings and a Long
     * timestamp, each set independently.
     */
    private String lastModificationTimeAsDateTime;
    private Long lastModificationTimestamp;
    /**
     * A String, while creatorUserId is an Integer, so the two ids cannot be compared directly.
     */
    private String lastModifierUserId;
    private String link;
    private String networkName;
    private String photo;
    private String photoUrl;
    private Boolean isTitleShow;
    private String title;

    public Integer getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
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

    public Integer getCreatorUserId() {
        return creatorUserId;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns isGroupMessage, which is null until setGroupMessage is called.
     */
    public Boolean getGroupMessage() {
        return isGroupMessage;
    }

    public String getIsNotification() {
        return isNotification;
    }

    public String getLastModificationTime() {
        return lastModificationTime;
    }

    public String getLastModificationTimeAsDateTime() {
        return lastModificationTimeAsDateTime;
    }

    public Long getLastModificationTimestamp() {
        return lastModificationTimestamp;
    }

    public String getLastModifierUserId() {
        return lastModifierUserId;
    }

    public String getLink() {
        return link;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns isTitleShow as stored, null when unset.
     */
    public Boolean getTitleShow() {
        return isTitleShow;
    }

    /**
     * Reads the id field inherited from Entity, typed Integer through the class's generic
     * argument.
     */
    @Override
    public Integer getId() {
        return id;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    public void setCreatorUserId(Integer creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroupMessage(Boolean groupMessage) {
        isGroupMessage = groupMessage;
    }

    /**
     * Stores the text as given; no conversion to a boolean happens here.
     */
    public void setIsNotification(String isNotification) {
        this.isNotification = isNotification;
    }

    public void setLastModificationTime(String lastModificationTime) {
        this.lastModificationTime = lastModificationTime;
    }

    public void setLastModificationTimeAsDateTime(String lastModificationTimeAsDateTime) {
        this.lastModificationTimeAsDateTime = lastModificationTimeAsDateTime;
    }

    public void setLastModificationTimestamp(Long lastModificationTimestamp) {
        this.lastModificationTimestamp = lastModificationTimestamp;
    }

    public void setLastModifierUserId(String lastModifierUserId) {
        this.lastModifierUserId = lastModifierUserId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Writes the same inherited id field that getId returns.
     */
    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    public void setTitleShow(Boolean titleShow) {
        isTitleShow = titleShow;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
