/*
 * Holds one room availability entry (organizer, start and end strings, a busy flag, subject and
 * attendee names) and lets Android pass it between components as a Parcelable. writeToParcel and
 * the private Parcel constructor, reached through CREATOR, must write and read the same six fields
 * in the same order, because a Parcel is a flat sequence with no field names.
 */
package com.landario.workplace.model.response.RoomAvailability;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomAvailabilityModel  implements Parcelable {

    private String organizer;
    private String dateStart;
    private String dateEnd;
    private Boolean isBusy;
    private String subject;
    private String[] attendeeList;

    public String[] getAttendeeList() {
        return attendeeList;
    }

    public Boolean getBusy() {
        return isBusy;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getSubject() {
        return subject;
    }

    public void setAttendeeList(String[] attendeeList) {
        this.attendeeList = attendeeList;
    }

    public void setBusy(Boolean busy) {
        isBusy = busy;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public RoomAvailabilityModel() {}

    /**
     * Reads fields back in exactly the order writeToParcel wrote them; a mismatch would shift
     * every later value into the wrong field.
     */
    private RoomAvailabilityModel(Parcel in) {
        organizer = in.readString();
        dateStart = in.readString();
        dateEnd = in.readString();
        // The busy flag is a boxed Boolean, so it goes through writeValue and readValue, which
        // carry null as well as true or false.
        isBusy = (Boolean) in.readValue(Boolean.class.getClassLoader());
        subject = in.readString();
        attendeeList = in.createStringArray();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the order the Parcel constructor reads back; adding or moving a field means
        // changing both places.
        dest.writeString(organizer);
        dest.writeString(dateStart);
        dest.writeString(dateEnd);
        dest.writeValue(isBusy);
        dest.writeString(subject);
        dest.writeStringArray(attendeeList);
    }

    public static final Parcelable.Creator<RoomAvailabilityModel> CREATOR = new Parcelable.Creator<RoomAvailabilityModel>() {
        @Override
        public RoomAvailabilityModel createFromParcel(Parcel in) {
            return new RoomAvailabilityModel(in);
        }

        @Override
        public RoomAvailabilityModel[] newArray(int size) {
            return new RoomAvailabilityModel[size];
        }

    };

}
