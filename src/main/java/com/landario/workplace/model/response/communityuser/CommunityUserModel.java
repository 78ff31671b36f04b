/*
 * Holds a community member's profile as plain fields: names, contact data, company data,
 * timestamps kept as strings, tag and skill lists, and module and status flags. Beyond the
 * accessors it derives one value, getFullname. It implements ProfilePhotoGenerator by mapping
 * userName, userSurname and userPhoto onto name, lastName and photoUrl. Boxed Boolean and Integer
 * fields may be null, and unboxing a null one into boolean or int throws NullPointerException, so
 * callers test for null first.
 */
package com.landario.workplace.model.response.communityuser;

import com.landario.workplace.model.kotlin.ProfilePhotoGenerator;
import com.landario.workplace.model.response.endorsement.Skill;

import java.util.List;

public class CommunityUserModel implements ProfilePhotoGenerator {

    private Boolean isVip;
    private String id;
    private String name;
    /**
     * photo and photoUrl are separate fields, and only photoUrl feeds userPhoto.
     */
    private String photo;
    private String lastName;
    private String middleName;
    private String about;
    private String phone;
    private String linkedIn;
    private String title;
    /**
     * The lists and the tags array are stored and returned as the same references, so edits made
     * by a caller change this object's content.
     */
    private List<Skill> interestList;
    private List<Skill> skillSetList;
    private String photoUrl;
    private String[] tags;
    private String manager;
    /**
     * Times are raw strings, and this class does no parsing or format checks, so any ordering or
     * comparison needs parsing by the caller.
     */
    private String creationTime;
    private String workplaceJoinTime;
    private String emailAddress;
    private String companyURL;
    private String companyName;
    private String mobile;
    private String lastModificationTime;
    private Boolean isActive;
    private Boolean isOnlyExistsInGal;
    private Boolean isDeleted;
    /**
     * companyId is an Integer while the other identifiers are strings; null means no value was
     * given.
     */
    private Integer companyId;
    /**
     * isFollow, isInterestModuleActive and isSkillSetModuleActive are reached without the is
     * prefix: getFollow, getInterestModuleActive and getSkillSetModuleActive.
     */
    private Boolean isFollow;
    private Boolean isInterestModuleActive;
    private Boolean isSkillSetModuleActive;

    /**
     * communityUserId is a second identifier kept apart from id; nothing here links or syncs the
     * two.
     */
    private String communityUserId;

    public String getAbout() {
        return about;
    }

    public Boolean getActive() {
        return isActive;
    }

    public String getCommunityUserId() {
        return communityUserId;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyURL() {
        return companyURL;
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

    public Boolean getFollow() {
        return isFollow;
    }

    /**
     * Joins name and lastName with one space and leaves out middleName. String concatenation turns
     * a null part into the text null, so name "Ada" with lastName null gives "Ada null".
     */
    public String getFullname() {
        return getName() + " " + getLastName();
    }

    public String getId() {
        return id;
    }

    public List<Skill> getInterestList() {
        return interestList;
    }

    public Boolean getInterestModuleActive() {
        return isInterestModuleActive;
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

    public String getMiddleName() {
        return middleName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public Boolean getOnlyExistsInGal() {
        return isOnlyExistsInGal;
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

    public List<Skill> getSkillSetList() {
        return skillSetList;
    }

    public Boolean getSkillSetModuleActive() {
        return isSkillSetModuleActive;
    }

    public String[] getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getVip() {
        return isVip;
    }

    public String getWorkplaceJoinTime() {
        return workplaceJoinTime;
    }

    /**
     * Returns the same field as getSkillSetModuleActive; both give null when the flag was never
     * set.
     */
    public Boolean isSkillSetModuleActive() {
        return isSkillSetModuleActive;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setCommunityUserId(String communityUserId) {
        this.communityUserId = communityUserId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyURL(String companyURL) {
        this.companyURL = companyURL;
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

    public void setFollow(Boolean follow) {
        isFollow = follow;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterestList(List<Skill> interestList) {
        this.interestList = interestList;
    }

    public void setInterestModuleActive(Boolean interestModuleActive) {
        isInterestModuleActive = interestModuleActive;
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

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlyExistsInGal(Boolean onlyExistsInGal) {
        isOnlyExistsInGal = onlyExistsInGal;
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

    public void setSkillSetList(List<Skill> skillSetList) {
        this.skillSetList = skillSetList;
    }

    public void setSkillSetModuleActive(Boolean skillSetModuleActive) {
        isSkillSetModuleActive = skillSetModuleActive;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVip(Boolean vip) {
        isVip = vip;
    }

    public void setWorkplaceJoinTime(String workplaceJoinTime) {
        this.workplaceJoinTime = workplaceJoinTime;
    }

    @Override
    public String userName() {
        return getName();
    }

    @Override
    public String userPhoto() {
        return getPhotoUrl();
    }

    @Override
    public String userSurname() {
        // Surname through getLastName; it may be null.
        return getLastName();
    }
}
