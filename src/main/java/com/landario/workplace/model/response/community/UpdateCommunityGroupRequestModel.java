/*
 * Carries the values for updating a community group: id, name, description, photo data, tags,
 * privacy, active state, subscription type, group type and an EventModel. Each member is a plain
 * field with a getter and setter, and nothing is validated or derived. Boxed Boolean and Integer
 * fields can stay null, so an unset value is told apart from false or 0.
 */
package com.landario.workplace.model.response.community;

public class UpdateCommunityGroupRequestModel {
    private String CommunityGroupId;
    private String Name;
    private String Description;
    private String Photo;
    private String photoUrl;
    /**
     * setTags stores the caller's array itself, so later changes to that array show through
     * getTags.
     */
    private String[] Tags;
    private Boolean IsPrivate;
    private Boolean IsActive;
    private Integer SubscriptionType;
    private EventModel event;

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    private Integer groupType;

    /**
     * Accessors for IsActive and IsPrivate drop the Is prefix: getActive/setActive and
     * getPrivate/setPrivate.
     */
    public Boolean getActive() {
        return IsActive;
    }

    public String getCommunityGroupId() {
        return CommunityGroupId;
    }

    public String getDescription() {
        return Description;
    }

    public EventModel getEvent() {
        return event;
    }

    public String getName() {
        return Name;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public Boolean getPrivate() {
        return IsPrivate;
    }

    public Integer getSubscriptionType() {
        return SubscriptionType;
    }

    public String[] getTags() {
        return Tags;
    }

    public void setActive(Boolean active) {
        IsActive = active;
    }

    public void setCommunityGroupId(String communityGroupId) {
        CommunityGroupId = communityGroupId;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setEvent(EventModel event) {
        this.event = event;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPrivate(Boolean isPrivate) {
        IsPrivate = isPrivate;
    }

    public void setSubscriptionType(Integer subscriptionType) {
        SubscriptionType = subscriptionType;
    }

    public void setTags(String[] tags) {
        Tags = tags;
    }


}
