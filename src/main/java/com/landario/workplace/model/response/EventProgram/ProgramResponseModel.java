/*
 * Gson-mapped single program entry carrying an id, the owning event id, text, speaker, and both
 * string dates and numeric timestamps for start and end. Boxed Integer and Long types let an
 * absent JSON value stay null rather than become 0, so callers must null-check before unboxing.
 * Three constructors cover full construction, a start-date-only entry, and the empty form that a
 * deserializer or the setters fill.
 */
package com.landario.workplace.model.response.EventProgram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProgramResponseModel {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("communityEventId")
    @Expose
    private String communityEventId;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("startDate")
    @Expose
    private String startDate;

    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("speakerName")
    @Expose
    private String speakerName;

    /**
     * Kept apart from startDate. Nothing here derives one from the other, so setting one leaves
     * the other unchanged.
     */
    @SerializedName("startTimestamp")
    @Expose
    private Long startTimestamp;

    @SerializedName("endTimestamp")
    @Expose
    private Long endTimestamp;

    public String getCommunityEventId() {
        return communityEventId;
    }

    public String getDescription() {
        return description;
    }

    public String getEndDate() {
        return endDate;
    }

    public Long getEndTimestamp() {
        return endTimestamp;
    }

    public Integer getId() {
        return id;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public String getStartDate() {
        return startDate;
    }

    public Long getStartTimestamp() {
        return startTimestamp;
    }

    public void setCommunityEventId(String communityEventId) {
        this.communityEventId = communityEventId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTimestamp(Long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTimestamp(Long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    /**
     * Assigns every field as given, with no checks; null arguments are stored as null.
     */
    public ProgramResponseModel(Integer id, String communityEventId, String description, String startDate, String endDate, String speakerName, Long startTimestamp, Long endTimestamp){
        this.id = id;
        this.communityEventId = communityEventId;
        this.description = description;
        this.startDate = startDate;
        this.endDate = endDate;
        this.speakerName = speakerName;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
    }

    /**
     * Leaves every other field null, so getId or getStartTimestamp return null on such an entry.
     */
    public ProgramResponseModel(String startDate){

        this.startDate = startDate;
    }
    /**
     * Leaves every field null until setters or a deserializer fill them.
     */
    public ProgramResponseModel(){

    }
}
