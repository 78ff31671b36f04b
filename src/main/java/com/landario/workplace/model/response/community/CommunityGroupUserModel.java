/*
 * Holds one community group member's profile (names, contact details, company, flags, string
 * timestamps, photo fields and a type number) and lets it move between Android components as a
 * Parcelable, through Java serialization, and into code that takes a ProfilePhotoGenerator.
 * Identity rests on id alone: equals and hashCode ignore every other field, so two copies of one
 * member with different names still collapse into one entry in a HashSet. writeToParcel lays the
 * values out in one fixed sequence, and CREATOR hands incoming parcels to the protected
 * constructor that reads them back in that sequence. userName, userSurname and userPhoto map the
 * interface onto name, lastName and photoUrl.
 */
package com.landario.workplace.model.response.community;

import android.os.Parcel;
import android.os.Parcelable;

import com.landario.workplace.model.kotlin.ProfilePhotoGenerator;

import java.io.Serializable;
import java.util.Objects;

public class CommunityGroupUserModel implements Parcelable, Serializable, ProfilePhotoGenerator {
    private String about;
    /**
     * isActive, isDeleted and isPendingRequest are boxed, so each can be null as well as true or
     * false; their accessors drop the prefix, as in getActive and setActive.
     */
    private Boolean isActive;
    private String communityUserId;
    private Integer companyId;
    private String companyName;
    /**
     * Every field is non-transient, so Java serialization keeps confirmationId even though the
     * parcel form leaves it out.
     */
    private String confirmationId;

    private String creationTime;
    private Boolean isDeleted;
    private String emailAddress;
    private String id;
    private String lastModificationTime;
    private String lastName;
    private String linkedIn;
    private String manager;
    private String middleName;
    private String mobile;
    private String name;
    private Boolean isPendingRequest;
    private String phone;
    private String photo;
    private String title;
    /**
     * Starts at 0 for the no-argument constructor, but the two-argument constructor, setType and
     * unparcelling can all store null.
     */
    private Integer type = 0;

    /**
     * Independent of photo; no method here fills one from the other.
     */
    private String photoUrl;

    /**
     * Leaves id and every field other than type and name null, so all instances built this way are
     * equal to one another under equals.
     */
    public CommunityGroupUserModel(Integer type, String name) {
        this.type = type;
        this.name = name;
    }

    public CommunityGroupUserModel() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Uses an exact class match instead of instanceof, so a subclass instance never equals a
        // plain one with the same id, which keeps equals symmetric.
        if (!CommunityGroupUserModel.class.equals(o.getClass())) return false;

        CommunityGroupUserModel other = (CommunityGroupUserModel) o;

        // Objects.equals treats two null ids as equal and returns false when only one of them is
        // null.
        return Objects.equals(id, other.id);
    }

    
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

    
    public String getConfirmationId() {
        return confirmationId;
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

    
    public String getMiddleName() {
        return middleName;
    }

    
    public String getMobile() {
        return mobile;
    }

    
    public String getName() {
        return name;
    }

    
    public Boolean getPendingRequest() {
        return isPendingRequest;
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

    
    public String getTitle() {
        return title;
    }

    public Integer getType()
    {
        return type;
    }

    @Override
    public int hashCode() {
        // Hashes id alone to stay consistent with equals; a null id gives Objects.hash(null) = 31
        // * 1 + 0 = 31 for every instance without an id.
        return Objects.hash(id);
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

    public void setConfirmationId(String confirmationId) {
        this.confirmationId = confirmationId;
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

    public void setId(String id) {
        this.id = id;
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

    public void setPendingRequest(Boolean pendingRequest) {
        isPendingRequest = pendingRequest;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type)
    {
        this.type = type;
    }

    //region PARCELABLE IMPLEMENTATION
    public static final Creator<CommunityGroupUserModel> CREATOR = new Creator<CommunityGroupUserModel>() {
        @Override
        public CommunityGroupUserModel createFromParcel(Parcel in) {
            // Runs the Parcel constructor, which consumes values in the sequence writeToParcel
            // produced.
            return new CommunityGroupUserModel(in);
        }

        @Override
        public CommunityGroupUserModel[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new CommunityGroupUserModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares no special objects, such as file descriptors, in the parcel.
        return 0;
    }

    /**
     * The write order is the wire format and must match the Parcel constructor field for field.
     * confirmationId is not written, so it comes back null after unparcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //region Write - Parcelize
        dest.writeString(id);
        // writeValue is used for the Integer and Boolean fields because it tags each value and
        // carries null, where writeInt would unbox and throw NullPointerException on null.
        dest.writeValue(companyId);
        dest.writeString(name);
        dest.writeString(middleName);
        dest.writeString(lastName);
        dest.writeString(photo);
        dest.writeString(emailAddress);
        dest.writeString(manager);
        dest.writeString(phone);
        dest.writeString(mobile);
        dest.writeString(about);
        dest.writeString(linkedIn);
        dest.writeValue(isActive);
        dest.writeValue(isDeleted);
        dest.writeString(creationTime);
        dest.writeString(lastModificationTime);
        dest.writeValue(isPendingRequest);
        dest.writeString(communityUserId);
        dest.writeString(companyName);
        dest.writeString(title);
        dest.writeValue(type);
        dest.writeString(photoUrl);
        //endregion Write - Parcelize
    }

    protected CommunityGroupUserModel(Parcel in) {
        //region Read - Parcelize
        id = in.readString();
        // The cast holds only while this slot was written by writeValue with an Integer or null;
        // if the sequence drifted, this would throw ClassCastException or misplace later strings.
        companyId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        middleName = in.readString();
        lastName = in.readString();
        photo = in.readString();
        emailAddress = in.readString();
        manager = in.readString();
        phone = in.readString();
        mobile = in.readString();
        about = in.readString();
        linkedIn = in.readString();
        isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isDeleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        creationTime = in.readString();
        lastModificationTime = in.readString();
        isPendingRequest = (Boolean) in.readValue(Boolean.class.getClassLoader());
        communityUserId = in.readString();
        companyName = in.readString();
        title = in.readString();
        // Overwrites the field initializer 0, so a null written for type comes back as null, not
        // 0.
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        photoUrl = in.readString();
        //endregion Read - Parcelize
    }
     //endregion PARCELABLE IMPLEMENTATION

    @Override
    public String userName() {
        // Returns name without middleName; userSurname likewise returns lastName as stored, null
        // included.
        return name;
    }

    @Override
    public String userSurname() {
        return lastName;
    }

    /**
     * Returns photoUrl, not photo.
     */
    @Override
    public String userPhoto() {
        return photoUrl;
    }
}
