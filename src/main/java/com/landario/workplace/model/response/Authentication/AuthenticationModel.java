/*
 * Holds one user's profile and account data as a mutable bean, with all getters listed before all
 * setters, each storing or returning its value as given. Two methods do more than that:
 * getFullName joins the first and last name, and toString prints every field in declaration order.
 * Wrapper fields start null, while isAcceptedAgreements starts false and maxAllowedFileSize starts
 * 0 because they are primitives.
 */
package com.landario.workplace.model.response.Authentication;

import java.util.Arrays;

public class AuthenticationModel {
    private String id;
    /**
     * companyId and companyName are separate fields, and nothing here keeps the two consistent
     * with each other.
     */
    private Integer companyId;
    private String name;
    private String middleName;
    private String lastName;
    private String photo;
    private String photoUrl;
    private String emailAddress;
    private String manager;
    private String phone;
    private String mobile;
    private String about;
    private String linkedIn;
    /**
     * Like the other is-prefixed Boolean fields, isActive is exposed as getActive and setActive,
     * so JavaBeans tools name the property active; isDeleted, isGuestUser and isVip follow the
     * same pattern.
     */
    private Boolean isActive;
    private Boolean isDeleted;
    private String creationTime;
    private String lastModificationTime;
    private String companyName;
    private String workplaceJoinTime;
    private String[] tags;
    private Integer totalConfirmationCount;
    private String seafileAuthToken;
    private String skypeAuthToken;
    private Boolean isGuestUser;
    /**
     * Primitive boolean, so it is false until set and never null; it is read through
     * getAcceptedAgreements, which keeps the get prefix instead of an is-style accessor.
     */
    private boolean isAcceptedAgreements;
    private String nuxeoPassword;
    private Boolean isVip;
    /**
     * Primitive int, so it is 0 until set; no unit or range is checked here.
     */
    private int maxAllowedFileSize;


    public String getAbout() {
        return about;
    }

    public boolean getAcceptedAgreements() {
        return isAcceptedAgreements;
    }

    public void setAcceptedAgreements(boolean acceptedAgreements) {
        isAcceptedAgreements = acceptedAgreements;
    }

    public Boolean getActive() {
        return isActive;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Joins name and lastName with one space, replaces either one with an empty string when it is
     * null, and leaves out middleName. For name "Ada" and lastName null, the result is "Ada " with
     * a trailing space. With both null, it is a single space, so the result is never null or
     * empty.
     */
    public String getFullName() {
        return (this.name == null ? "" : this.name) + " " + (this.lastName == null ? "" : this.lastName);
    }

    public Boolean getGuestUser() {
        return isGuestUser;
    }

    public String getId() {
        return id;
    }

    public String getLastModificationTime() {
        return lastModificationTime;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLinkedIn() {
        return linkedIn;
    }

    public String getManager() {
        return manager;
    }

    public int getMaxAllowedFileSize() {
        return maxAllowedFileSize;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNuxeoPassword() {
        return nuxeoPassword;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSeafileAuthToken() {
        return seafileAuthToken;
    }

    public String getSkypeAuthToken() {
        return skypeAuthToken;
    }

    /**
     * Returns the stored tags array itself, so element changes made by the caller alter this
     * model.
     */
    public String[] getTags() {
        return tags;
    }

    public Integer getTotalConfirmationCount() {
        return totalConfirmationCount;
    }

    public Boolean getVip() {
        return isVip;
    }

    public String getWorkplaceJoinTime() {
        return workplaceJoinTime;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }


    public void setGuestUser(Boolean guestUser) {
        isGuestUser = guestUser;
    }

    /**
     * The parameter is named userId, but it sets the id field, which is the same value getId
     * returns.
     */
    public void setId(String userId) {
        this.id = userId;
    }

    public void setLastModificationTime(String lastModificationTime) {
        this.lastModificationTime = lastModificationTime;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLinkedIn(String linkedIn) {
        this.linkedIn = linkedIn;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public void setMaxAllowedFileSize(int maxAllowedFileSize) {
        this.maxAllowedFileSize = maxAllowedFileSize;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNuxeoPassword(String nuxeoPassword) {
        this.nuxeoPassword = nuxeoPassword;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSeafileAuthToken(String seafileAuthToken) {
        this.seafileAuthToken = seafileAuthToken;
    }

    public void setSkypeAuthToken(String skypeAuthToken) {
        this.skypeAuthToken = skypeAuthToken;
    }

    /**
     * Keeps the caller's array reference rather than copying it.
     */
    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setTotalConfirmationCount(Integer totalConfirmationCount) {
        this.totalConfirmationCount = totalConfirmationCount;
    }

    public void setVip(Boolean vip) {
        isVip = vip;
    }

    public void setWorkplaceJoinTime(String workplaceJoinTime) {
        this.workplaceJoinTime = workplaceJoinTime;
    }


    @Override
    public String toString() {
        // Lists every field in declaration order. String fields are wrapped in single quotes, and
        // null ones print as null. Wrapper fields print without quotes. tags goes through
        // Arrays.toString, so its elements appear instead of the array's identity, and a null
        // array prints as null.
        return "AuthenticationModel{" +
                "id='" + id + '\'' +
                ", companyId=" + companyId +
                ", name='" + name + '\'' +
                ", middleName='" + middleName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", photo='" + photo + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", emailAddress='" + emailAddress + '\'' +
                ", manager='" + manager + '\'' +
                ", phone='" + phone + '\'' +
                ", mobile='" + mobile + '\'' +
                ", about='" + about + '\'' +
                ", linkedIn='" + linkedIn + '\'' +
                ", isActive=" + isActive +
                ", isDeleted=" + isDeleted +
                ", creationTime='" + creationTime + '\'' +
                ", lastModificationTime='" + lastModificationTime + '\'' +
                ", companyName='" + companyName + '\'' +
                ", workplaceJoinTime='" + workplaceJoinTime + '\'' +
                ", tags=" + Arrays.toString(tags) +
                ", totalConfirmationCount=" + totalConfirmationCount +
                ", seafileAuthToken='" + seafileAuthToken + '\'' +
                ", skypeAuthToken='" + skypeAuthToken + '\'' +
                ", isGuestUser=" + isGuestUser +
                ", isAcceptedAgreements=" + isAcceptedAgreements +
                ", nuxeoPassword='" + nuxeoPassword + '\'' +
                ", isVip=" + isVip +
                ", maxAllowedFileSize=" + maxAllowedFileSize +
                '}';
    }
}
