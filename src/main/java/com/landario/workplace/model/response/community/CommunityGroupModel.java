/*
 * Describes a community group: its identity and text, photo fields, creator and modifier ids,
 * string timestamps, visibility and lifecycle flags, join status, tags, subscriber count, an
 * event, files and an admin list. Three constructors cover an empty object, an id-only reference
 * and a nearly complete group, and accessor pairs change single fields afterwards. Only
 * getSubscriberCount adds logic, mapping a missing count to zero; every other getter returns the
 * stored value, including null.
 */
package com.landario.workplace.model.response.community;

import com.landario.workplace.model.response.File.FileResponseModel;

import java.util.List;

public class CommunityGroupModel {
    private String name;
    private String companyName;
    private String description;
    private String photo;
    private String photoUrl;
    /**
     * Creator and last modifier are stored as id strings, separate from the full user models kept
     * in adminList.
     */
    private String creatorCommunityUserId;
    private String lastModifierCommunityUserId;
    /**
     * Times are raw Strings; no parsing or ordering happens in this class.
     */
    private String creationTime;
    private String lastModificationTime;
    private String id;
    /**
     * These Boolean and Integer wrappers stay null when unset, so callers must check them before
     * unboxing.
     */
    private Boolean isPrivate;
    private Integer subscriptionType;
    private Boolean isActive;
    private Boolean isDeleted;
    /**
     * Join status is a free-form String; no values are defined or checked in this class.
     */
    private String joinStatus;
    /**
     * The tags array is stored by reference in both the full constructor and setTags, so later
     * edits to the caller's array show through.
     */
    private String[] tags;
    private Integer subscriberCount;
    /**
     * Flags such as these change only through their setters or the full constructor; the class
     * never alters them itself.
     */
    private Boolean isPhotoServiceCalled;
    private Boolean isNotYourCompanyGroup;
    private Integer groupType;
    /**
     * Nested event and file models are held as given; they are not built or validated here.
     */
    private EventModel communityEvent;
    private List<FileResponseModel> groupFiles;
    /**
     * Not a constructor parameter, so adminList stays null until setAdminList is called.
     */
    private List<CommunityGroupUserModel> adminList;


    /**
     * Leaves every field null; getSubscriberCount still returns 0.
     */
    public CommunityGroupModel() {
    }

    /**
     * Builds a group known only by its id, with every other field null.
     */
    public CommunityGroupModel(String id) {
        this.id = id;
    }

    /**
     * Positional constructor taking 22 arguments. photoUrl comes after communityEvent rather than
     * beside photo, and adminList is not among them, so arguments must follow this exact order.
     */
    public CommunityGroupModel(String name, String companyName, String description,
                               String photo, String creatorCommunityUserId, String lastModifierCommunityUserId,
                               String creationTime, String lastModificationTime, String id, Boolean isPrivate,
                               Integer subscriptionType, Boolean isActive, Boolean isDeleted, String joinStatus,
                               String[] tags, Integer subscriberCount, Boolean isPhotoServiceCalled, Boolean isNotYourCompanyGroup,
                               Integer groupType, EventModel communityEvent, String photoUrl, List<FileResponseModel> groupFiles) {
        this.name = name;
        this.companyName = companyName;
        this.description = description;
        this.photo = photo;
        this.creatorCommunityUserId = creatorCommunityUserId;
        this.lastModifierCommunityUserId = lastModifierCommunityUserId;

        this.creationTime = creationTime;
        this.lastModificationTime = lastModificationTime;
        this.id = id;

        this.isPrivate = isPrivate;
        this.subscriptionType = subscriptionType;
        this.isActive = isActive;
        this.isDeleted = isDeleted;
        this.joinStatus = joinStatus;
        this.tags = tags;
        this.subscriberCount = subscriberCount;

        this.isPhotoServiceCalled = isPhotoServiceCalled;
        this.isNotYourCompanyGroup = isNotYourCompanyGroup;
        this.groupType = groupType;
        this.communityEvent = communityEvent;
        this.photoUrl = photoUrl;
        this.groupFiles = groupFiles;
    }

    /**
     * Returns isActive as stored; null means the flag was never set.
     */
    public Boolean getActive() {
        return isActive;
    }

    public List<CommunityGroupUserModel> getAdminList() {
        return adminList;
    }

    public EventModel getCommunityEvent() {
        return communityEvent;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getCreatorCommunityUserId() {
        return creatorCommunityUserId;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }

    public String getDescription() {
        return description;
    }

    public List<FileResponseModel> getGroupFiles() {
        return groupFiles;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public String getId() {
        return id;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public String getLastModificationTime() {
        return lastModificationTime;
    }

    public String getLastModifierCommunityUserId() {
        return lastModifierCommunityUserId;
    }

    public String getName() {
        return name;
    }

    public Boolean getNotYourCompanyGroup() {
        return isNotYourCompanyGroup;
    }

    public String getPhoto() {
        return photo;
    }

    public Boolean getPhotoServiceCalled() {
        return isPhotoServiceCalled;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public Boolean getPrivate() {
        return isPrivate;
    }

    public Integer getSubscriberCount() {
        // A null count reads as 0, so a group built without a count shows zero subscribers, while
        // a stored 5 returns 5.
        if (subscriberCount == null)
            return 0;

        return subscriberCount;
    }

    public Integer getSubscriptionType() {
        return subscriptionType;
    }

    public String[] getTags() {
        return tags;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setAdminList(List<CommunityGroupUserModel> adminList) {
        this.adminList = adminList;
    }

    public void setCommunityEvent(EventModel communityEvent) {
        this.communityEvent = communityEvent;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setCreatorCommunityUserId(String creatorCommunityUserId) {
        this.creatorCommunityUserId = creatorCommunityUserId;
    }

    public void setDeleted(Boolean deleted) {
        // Only records the flag; setting it does not clear or alter any other field.
        isDeleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroupFiles(List<FileResponseModel> groupFiles) {
        this.groupFiles = groupFiles;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    /**
     * Replaces the id given to either constructor.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }

    public void setLastModificationTime(String lastModificationTime) {
        this.lastModificationTime = lastModificationTime;
    }

    public void setLastModifierCommunityUserId(String lastModifierCommunityUserId) {
        this.lastModifierCommunityUserId = lastModifierCommunityUserId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotYourCompanyGroup(Boolean notYourCompanyGroup) {
        isNotYourCompanyGroup = notYourCompanyGroup;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPhotoServiceCalled(Boolean photoServiceCalled) {
        isPhotoServiceCalled = photoServiceCalled;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPrivate(Boolean aPrivate) {
        isPrivate = aPrivate;
    }

    /**
     * Accepts null, which getSubscriberCount then reports as 0.
     */
    public void setSubscriberCount(Integer subscriberCount) {
        this.subscriberCount = subscriberCount;
    }

    public void setSubscriptionType(Integer subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }
}
