/*
 * Holds one confirmation record: its id, the id of the item it refers to, a description, an
 * Integer type and value, and the creator's photo in two separate fields. Accessors store and
 * return values as given, and since equals is not overridden, two records compare only by
 * identity. CommunityUserConfirmationResponseModel uses it as GenericResponseModel's type
 * argument.
 */
package com.landario.workplace.model.response.community;

public class CommunityUserConfirmationModel {
    private String confirmationDesc;
    private String confirmationId;
    private String confirmationItemId;
    /**
     * Because they are boxed, confirmationType and confirmationValue can be null and must be
     * checked before unboxing to int.
     */
    private Integer confirmationType;
    private Integer confirmationValue;
    /**
     * creatorUserPhoto and creatorUserPhotoUrl are set independently; nothing here derives one
     * from the other.
     */
    private String creatorUserPhoto;
    private String creatorUserPhotoUrl;

    public String getConfirmationDesc() {
        return confirmationDesc;
    }

    public String getConfirmationId() {
        return confirmationId;
    }

    public String getConfirmationItemId() {
        return confirmationItemId;
    }

    public Integer getConfirmationType() {
        return confirmationType;
    }

    public Integer getConfirmationValue() {
        return confirmationValue;
    }

    public String getCreatorUserPhoto() {
        return creatorUserPhoto;
    }

    public String getCreatorUserPhotoUrl() {
        return creatorUserPhotoUrl;
    }

    public void setConfirmationDesc(String confirmationDesc) {
        this.confirmationDesc = confirmationDesc;
    }


    public void setConfirmationId(String confirmationId) {
        this.confirmationId = confirmationId;
    }

    public void setConfirmationItemId(String confirmationItemId) {
        this.confirmationItemId = confirmationItemId;
    }

    public void setConfirmationType(Integer confirmationType) {
        this.confirmationType = confirmationType;
    }


    public void setConfirmationValue(Integer confirmationValue) {
        this.confirmationValue = confirmationValue;
    }

    public void setCreatorUserPhoto(String creatorUserPhoto) {
        this.creatorUserPhoto = creatorUserPhoto;
    }

    public void setCreatorUserPhotoUrl(String creatorUserPhotoUrl) {
        this.creatorUserPhotoUrl = creatorUserPhotoUrl;
    }
}
