/*
 * Carries one appointment as a mutable bean of strings, string arrays and one nested
 * MeetingRoomModel, each field reached through a plain getter and setter. No field is parsed or
 * checked, so dates, response type, state and sensitivity keep whatever text was set. Every field
 * is null until its setter is called.
 */
package com.landario.workplace.model.response.Appointment;

import com.landario.workplace.model.response.MeetingRoomSuggestion.MeetingRoomModel;

public class AppointmentModel {
    private String organizer;
    private String organizerSmtp;
    /**
     * Attendee lists are String arrays that start null like every other field, so callers must
     * tell a missing list apart from an empty one.
     */
    private String[] requiredAttendees;
    private String[] optionalAttendees;
    private String responseType;
    private String subject;
    private String body;
    /**
     * Dates are held as text, so nothing here checks their format or that startDate comes before
     * endDate.
     */
    private String startDate;
    private String endDate;
    private String appointmentStates;
    private String location;
    private String locationSmtp;
    private String sensitivity;
    private String exchangeUniqueId;
    /**
     * The nested meeting room is kept by reference under the pointDto name, so getPointDto and
     * setPointDto share that object with the caller.
     */
    private MeetingRoomModel pointDto;

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getOrganizerSmtp() {
        return organizerSmtp;
    }

    public void setOrganizerSmtp(String organizerSmtp) {
        this.organizerSmtp = organizerSmtp;
    }

    /**
     * Returns the stored array, not a copy, so changes to its elements alter this appointment.
     */
    public String[] getRequiredAttendees() {
        return requiredAttendees;
    }

    public void setRequiredAttendees(String[] requiredAttendees) {
        this.requiredAttendees = requiredAttendees;
    }

    /**
     * The stored optional attendee array is handed out directly, the same way as the required
     * attendees.
     */
    public String[] getOptionalAttendees() {
        return optionalAttendees;
    }

    public void setOptionalAttendees(String[] optionalAttendees) {
        this.optionalAttendees = optionalAttendees;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getAppointmentStates() {
        return appointmentStates;
    }

    public void setAppointmentStates(String appointmentStates) {
        this.appointmentStates = appointmentStates;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocationSmtp() {
        return locationSmtp;
    }

    public void setLocationSmtp(String locationSmtp) {
        this.locationSmtp = locationSmtp;
    }

    public String getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(String sensitivity) {
        this.sensitivity = sensitivity;
    }

    public String getExchangeUniqueId() {
        return exchangeUniqueId;
    }

    public void setExchangeUniqueId(String exchangeUniqueId) {
        this.exchangeUniqueId = exchangeUniqueId;
    }

    public MeetingRoomModel getPointDto() {
        return pointDto;
    }

    public void setPointDto(MeetingRoomModel pointDto) {
        this.pointDto = pointDto;
    }
}
