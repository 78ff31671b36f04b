/*
 * Holds one meeting room's details (capacity, hourly cost, equipment flags, building, location,
 * floor, company and audit fields) and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields into a Parcel in a fixed order, and CREATOR rebuilds an
 * instance through the private Parcel constructor, which reads them back in that same order.
 * Nothing links the two sequences except their order, so they must be edited together. The rest is
 * plain accessors over nullable fields, a few of which rename or reformat the value they expose.
 */
package com.landario.workplace.model.response.MeetingRoomSuggestion;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetingRoomModel implements Parcelable {

    /**
     * Every field is a boxed type or a String, so each can be null, and an instance built by the
     * no-argument constructor starts with all of them null.
     */
    private Integer capacity;
    private Double costHour;
    private String costHourCurrencyCode;
    private Boolean hasProjector;
    private Boolean hasVideoConference;
    private Boolean hasIpPhone;
    private Boolean hasSmartboard;
    private Boolean hasWhiteboard;
    private Boolean hasLCDScreen;
    private Boolean hasMeetingDesk;
    private Boolean hasFocusbox;
    private Boolean hasWirelessDisplay;
    private Boolean hasFoodDrinkService;
    private String smtp;
    private Integer buildingId;
    private String buildingName;
    private Integer locationId;
    private String locationName;
    private Integer companyId;
    private String companyAlias;
    private String floorName;
    private Integer floorId;
    private String name;
    private Boolean isMeetingRoom;
    private String lastModificationTime;
    private Integer lastModifierUserId;
    private String creationTime;
    private Integer creatorUserId;
    private Integer id;
    private Boolean isSuggested;

    /**
     * Leaves every field null; callers fill the model through the setters.
     */
    public MeetingRoomModel() {
    }

    /**
     * Called only from CREATOR. The reads must match writeToParcel one for one, in both order and
     * method. A readValue paired with a writeString, or a skipped step, shifts every later field
     * onto the wrong bytes. The order begins with floorId and name, not with the order of the
     * field declarations.
     */
    private MeetingRoomModel(Parcel in) {
        // readValue with the boxed class's loader restores a null as well as a value, which a
        // primitive readInt could not do.
        floorId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        isMeetingRoom = (Boolean) in.readValue(Boolean.class.getClassLoader());
        capacity = (Integer) in.readValue(Integer.class.getClassLoader());
        costHour = (Double) in.readValue(Double.class.getClassLoader());
        costHourCurrencyCode = in.readString();
        hasProjector = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hasVideoConference = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hasIpPhone = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hasSmartboard = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hasWhiteboard = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hasLCDScreen = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hasMeetingDesk = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hasFocusbox = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hasWirelessDisplay = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hasFoodDrinkService = (Boolean) in.readValue(Boolean.class.getClassLoader());
        smtp = in.readString();
        buildingId = (Integer) in.readValue(Integer.class.getClassLoader());
        buildingName = in.readString();
        locationId = (Integer) in.readValue(Integer.class.getClassLoader());
        locationName = in.readString();
        companyId = (Integer) in.readValue(Integer.class.getClassLoader());
        companyAlias = in.readString();
        floorName = in.readString();
        lastModificationTime = in.readString();
        lastModifierUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        creationTime = in.readString();
        creatorUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        isSuggested = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Parcelable requires a public static field with this exact name; Android looks it up to
     * rebuild the model from a Parcel.
     */
    public static final Creator<MeetingRoomModel> CREATOR = new Creator<MeetingRoomModel>() {
        @Override
        public MeetingRoomModel createFromParcel(Parcel in) {
            return new MeetingRoomModel(in);
        }

        // Returns a typed array of the requested size, all null, for the framework to fill.
        @Override
        public MeetingRoomModel[] newArray(int size) {
            return new MeetingRoomModel[size];
        }
    };

    public Integer getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public Integer getCapacity() {
        return capacity;
    }

    public String getCompanyAlias() {
        return companyAlias;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    /**
     * Converts the Double to text with String.valueOf, so 12.5 comes back as "12.5" and an unset
     * cost as the text "null" rather than a null reference. The matching setter takes a Double, so
     * the getter and setter types differ.
     */
    public String getCostHour() {
        return String.valueOf(costHour);
    }

    /**
     * With a String argument this resolves to String.valueOf(Object): a set code is returned
     * unchanged, and a null one comes back as the text "null".
     */
    public String getCostHourCurrencyCode() {
        return String.valueOf(costHourCurrencyCode);
    }

    public String getCreationTime() {
        return creationTime;
    }

    public Integer getCreatorUserId() {
        return creatorUserId;
    }

    public Integer getFloorId() {
        return floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    /**
     * Exposes the hasMeetingDesk field under the name HasDesk; setHasDesk writes the same field.
     */
    public Boolean getHasDesk() {
        return hasMeetingDesk;
    }

    public Boolean getHasFocusbox() {
        return hasFocusbox;
    }

    public Boolean getHasIpPhone() {
        return hasIpPhone;
    }

    public Boolean getHasLCDScreen() {
        return hasLCDScreen;
    }

    public Boolean getHasProjector() {
        return hasProjector;
    }

    /**
     * Exposes the hasFoodDrinkService field under the name HasService, paired with setHasService.
     */
    public Boolean getHasService() {
        return hasFoodDrinkService;
    }

    public Boolean getHasSmartboard() {
        return hasSmartboard;
    }

    public Boolean getHasVideoConference() {
        return hasVideoConference;
    }

    public Boolean getHasWhiteboard() {
        return hasWhiteboard;
    }

    public Boolean getHasWirelessDisplay() {
        return hasWirelessDisplay;
    }

    public Integer getId() {
        return id;
    }

    public String getLastModificationTime() {
        return lastModificationTime;
    }

    public Integer getLastModifierUserId() {
        return lastModifierUserId;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    /**
     * Returns the isMeetingRoom field. Like every Boolean getter here it may return null, and
     * unboxing that null into a boolean throws NullPointerException.
     */
    public Boolean getMeetingRoom() {
        return isMeetingRoom;
    }

    public String getName() {
        return name;
    }

    public String getSmtp() {
        return smtp;
    }

    public Boolean getSuggested() {
        return isSuggested;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }

    public void setCompanyAlias(String companyAlias) {
        this.companyAlias = companyAlias;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    /**
     * Stores the number as given; only getCostHour turns it into text.
     */
    public void setCostHour(Double costHour) {
        this.costHour = costHour;
    }

    public void setCostHourCurrencyCode(String costHourCurrencyCode) {
        this.costHourCurrencyCode = costHourCurrencyCode;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setCreatorUserId(Integer creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public void setFloorId(Integer floorId) {
        this.floorId = floorId;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    /**
     * The parameter is named after the hasMeetingDesk field it writes, not after the method.
     */
    public void setHasDesk(Boolean hasMeetingDesk) {
        this.hasMeetingDesk = hasMeetingDesk;
    }

    public void setHasFocusbox(Boolean hasFocusbox) {
        this.hasFocusbox = hasFocusbox;
    }

    public void setHasIpPhone(Boolean hasIpPhone) {
        this.hasIpPhone = hasIpPhone;
    }

    public void setHasLCDScreen(Boolean hasLCDScreen) {
        this.hasLCDScreen = hasLCDScreen;
    }

    public void setHasProjector(Boolean hasProjector) {
        this.hasProjector = hasProjector;
    }

    public void setHasService(Boolean hasFoodDrinkService) {
        this.hasFoodDrinkService = hasFoodDrinkService;
    }

    public void setHasSmartboard(Boolean hasSmartboard) {
        this.hasSmartboard = hasSmartboard;
    }

    public void setHasVideoConference(Boolean hasVideoConference) {
        this.hasVideoConference = hasVideoConference;
    }

    public void setHasWhiteboard(Boolean hasWhiteboard) {
        this.hasWhiteboard = hasWhiteboard;
    }

    public void setHasWirelessDisplay(Boolean hasWirelessDisplay) {
        this.hasWirelessDisplay = hasWirelessDisplay;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLastModificationTime(String lastModificationTime) {
        this.lastModificationTime = lastModificationTime;
    }

    public void setLastModifierUserId(Integer lastModifierUserId) {
        this.lastModifierUserId = lastModifierUserId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * Writes the isMeetingRoom field, which getMeetingRoom reads back.
     */
    public void setMeetingRoom(Boolean meetingRoom) {
        isMeetingRoom = meetingRoom;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSmtp(String smtp) {
        this.smtp = smtp;
    }

    public void setSuggested(Boolean suggested) {
        isSuggested = suggested;
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only special content this bitmask
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in exactly the order the Parcel constructor reads, and the flags argument is not
     * used. writeValue tags each boxed value with its type so that nulls survive, and writeString
     * handles a null String by itself.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(floorId);
        dest.writeString(name);
        dest.writeValue(isMeetingRoom);
        dest.writeValue(capacity);
        // costHour goes out as a Double value here, not as the text getCostHour returns.
        dest.writeValue(costHour);
        dest.writeString(costHourCurrencyCode);
        dest.writeValue(hasProjector);
        dest.writeValue(hasVideoConference);
        dest.writeValue(hasIpPhone);
        dest.writeValue(hasSmartboard);
        dest.writeValue(hasWhiteboard);
        dest.writeValue(hasLCDScreen);
        dest.writeValue(hasMeetingDesk);
        dest.writeValue(hasFocusbox);
        dest.writeValue(hasWirelessDisplay);
        dest.writeValue(hasFoodDrinkService);
        dest.writeString(smtp);
        dest.writeValue(buildingId);
        dest.writeString(buildingName);
        dest.writeValue(locationId);
        dest.writeString(locationName);
        dest.writeValue(companyId);
        dest.writeString(companyAlias);
        dest.writeString(floorName);
        dest.writeString(lastModificationTime);
        dest.writeValue(lastModifierUserId);
        dest.writeString(creationTime);
        dest.writeValue(creatorUserId);
        dest.writeValue(id);
        // isSuggested is written last and must also stay the last field read.
        dest.writeValue(isSuggested);
    }
}
