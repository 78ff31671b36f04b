/*
 * Holds a community event: its id and group id, location fields, a participants flag, and start
 * and end values both as strings and as Long millisecond timestamps. getStartTimeDate and
 * getEndTimeDate turn the timestamps into Date objects, while the string dates are returned as
 * stored and never parsed. CreateCommunityRequestModel carries one as its Event.
 */
package com.landario.workplace.model.response.community;

import java.util.Date;

public class EventModel {
    private String communityGroupId;
    private String endDate;
    private Long endTimestamp;
    private String id;
    private String location;
    private String locationContent;
    private String locationId;
    private Boolean showParticipants;
    /**
     * startDate and startTimestamp are stored separately, so setting one leaves the other
     * unchanged; the same holds for the end pair.
     */
    private String startDate;
    private Long startTimestamp;


    public String getCommunityGroupId() {
        return communityGroupId;
    }



    public String getEndDate() {
        return endDate;
    }

    /**
     * Builds a new Date on each call from the millisecond value; for example, 1000 gives one
     * second after the epoch. When endTimestamp is unset it returns null rather than the epoch.
     */
    public Date getEndTimeDate() {
        if (endTimestamp!=null)
            return new Date(endTimestamp);
        return null;
    }

    public Long getEndTimestamp() {
        return endTimestamp;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationContent() {
        return locationContent;
    }

    public String getLocationId() {
        return locationId;
    }

    public Boolean getShowParticipants() {
        return showParticipants;
    }

    public String getStartDate() {
        return startDate;
    }


    /**
     * Follows the same null rule as getEndTimeDate; the Date is a fresh object, so changing it
     * leaves startTimestamp alone.
     */
    public Date getStartTimeDate() {
        if (startTimestamp!=null)
            return new Date(startTimestamp);
        return null;
    }

    public Long getStartTimestamp() {
        return startTimestamp;
    }

    public void setCommunityGroupId(String communityGroupId) {
        this.communityGroupId = communityGroupId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTimestamp(Long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationContent(String locationContent) {
        this.locationContent = locationContent;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setShowParticipants(Boolean showParticipants) {
        this.showParticipants = showParticipants;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTimestamp(Long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }
}
