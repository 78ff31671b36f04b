/*
 * Holds the inputs for creating a community group: name, description, photo, tags, active and
 * private flags, group and subscription type numbers, and an optional EventModel. Fields are named
 * in capitals while accessors use camel case, as when getPrivate reads IsPrivate; every field is a
 * boxed value, an array or an object, and each starts null.
 */
package com.landario.workplace.model.response.community;

public class CreateCommunityRequestModel {
    private Boolean IsActive;
    private Boolean IsPrivate;
    private String Description;
    private EventModel Event;
    private Integer GroupType;
    private String Name;
    private String Photo;
    private Integer SubscriptionType;
    /**
     * Tags is stored and returned as the same array, so later edits to the caller's array show in
     * this request.
     */
    private String[] Tags;

    public Boolean getActive() {
        return IsActive;
    }

    public String getDescription() {
        return Description;
    }

    public EventModel getEvent() {
        return Event;
    }

    public Integer getGroupType() {
        return GroupType;
    }

    public String getName() {
        return Name;
    }

    public String getPhoto() {
        return Photo;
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


    public void setDescription(String description) {
        Description = description;
    }

    public void setEvent(EventModel event) {
        Event = event;
    }

    public void setGroupType(Integer groupType) {
        GroupType = groupType;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public void setPrivate(Boolean aPrivate) {
        IsPrivate = aPrivate;
    }

    public void setSubscriptionType(Integer subscriptionType) {
        SubscriptionType = subscriptionType;
    }

    public void setTags(String[] tags) {
        Tags = tags;
    }

}
