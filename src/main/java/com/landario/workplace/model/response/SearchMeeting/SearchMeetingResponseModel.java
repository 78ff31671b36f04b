/*
 * Carries a meeting-room search result either as a list of MeetingRoomModel entries or as a single
 * entry. The two fields are set independently, so either, both or neither may be null.
 */
package com.landario.workplace.model.response.SearchMeeting;

import com.landario.workplace.model.response.MeetingRoomSuggestion.MeetingRoomModel;

import java.util.ArrayList;

class SearchMeetingResponseModel {

    private ArrayList<MeetingRoomModel> multiData;
    private MeetingRoomModel singleData;

    public ArrayList<MeetingRoomModel> getMultiData() {
        return multiData;
    }

    public MeetingRoomModel getSingleData() {
        return singleData;
    }

    public void setMultiData(ArrayList<MeetingRoomModel> multiData) {
        this.multiData = multiData;
    }

    public void setSingleDate(MeetingRoomModel singleData) {
        this.singleData = singleData;
    }
}
