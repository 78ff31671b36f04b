/*
 * Wraps a server reply about room availability: a success flag plus a list of
 * RoomAvailabilityModel entries and a single MeetingRoomModel, each left null until set. The class
 * is package-private, so only code in this package can name it.
 */
package com.landario.workplace.model.response.RoomAvailability;

import com.landario.workplace.model.response.MeetingRoomSuggestion.MeetingRoomModel;

import java.util.ArrayList;

class RoomAvailabilityResponseModel {

    private Boolean isSucceed;
    private ArrayList<RoomAvailabilityModel> multiData;
    private MeetingRoomModel singleData;

    public ArrayList<RoomAvailabilityModel> getMultiData() {
        return multiData;
    }

    public MeetingRoomModel getSingleData() {
        return singleData;
    }

    public Boolean getSucceed() {
        return isSucceed;
    }

    public void setMultiData(ArrayList<RoomAvailabilityModel> multiData) {
        this.multiData = multiData;
    }

    public void setSingleData(MeetingRoomModel singleData) {
        this.singleData = singleData;
    }

    public void setSucceed(Boolean succeed) {
        isSucceed = succeed;
    }
}
