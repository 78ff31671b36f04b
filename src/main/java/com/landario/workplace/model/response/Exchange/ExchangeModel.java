/*
 * A contact record used both as a deserialized search result and as a Room entity, so each field
 * is also a table column. It carries identity, phone numbers, organisation and manager data, and
 * two photo fields. It extends the library's Entity with a String key type.
 */
package com.landario.workplace.model.response.Exchange;

import com.daltenex.android.sqlite.Entity;

/**
 * A directory contact, as the contact search returns it and as the ExchangeModel table keeps it
 * (String key id).
 */
@androidx.room.Entity
public class ExchangeModel extends Entity<String> {
    private String communityUserId;
    private String displayName;
    private String email;
    private String mobilePhone;
    private String businessPhone;
    private String homePhone;
    private String pager;
    private String office;
    private String company;
    private String jobTitle;
    private String department;
    private String manager;
    private String managerEmail;
    /**
     * A Boolean object, so it stays null when the data does not give the value, and callers must
     * handle null.
     */
    private Boolean hasReporters;
    private String contactPhoto;
    private String photoUrl;

    public String getCommunityUserId() { return communityUserId; }
    public String getDisplayName() { return displayName; }
    public String getEmail() { return email; }
    public String getMobilePhone() { return mobilePhone; }
    public String getBusinessPhone() { return businessPhone; }
    public String getHomePhone() { return homePhone; }
    public String getPager() { return pager; }
    public String getOffice() { return office; }
    public String getCompany() { return company; }
    public String getJobTitle() { return jobTitle; }
    public String getDepartment() { return department; }
    public String getManager() { return manager; }
    public String getManagerEmail() { return managerEmail; }
    public Boolean getHasReporters() { return hasReporters; }
    public String getContactPhoto() { return contactPhoto; }
    public String getPhotoUrl() { return photoUrl; }

    /**
     * Only these seven fields have setters; the other fields can be read but not changed through
     * this class.
     */
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setEmail(String email) { this.email = email; }
    public void setMobilePhone(String mobilePhone) { this.mobilePhone = mobilePhone; }
    public void setBusinessPhone(String businessPhone) { this.businessPhone = businessPhone; }
    public void setCompany(String company) { this.company = company; }
    public void setJobTitle(String jobTitle) { this.jobTitle = jobTitle; }
    public void setContactPhoto(String contactPhoto) { this.contactPhoto = contactPhoto; }
}
