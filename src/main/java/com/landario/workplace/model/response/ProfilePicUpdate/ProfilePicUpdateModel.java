package com.landario.workplace.model.response.ProfilePicUpdate;

/**
 * The new profile photo, Base64-encoded.
 */
public class ProfilePicUpdateModel {
    private String photo;

    /**
     * Takes the whole image as Base64 text, not a path or a Uri.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
