/*
 * Holds the editable contact and profile subset of a community user: tags, about text, email,
 * LinkedIn, phone, mobile and the user id, with plain accessors and no checks.
 */
package com.landario.workplace.model.response.communityuser;

public class ExtendCommunityUser {
    /**
     * Field names mix capitalized and lower-case forms, but the accessor names follow the usual
     * pattern either way; for example, About is reached through getAbout.
     */
    private String[] Tags;
    private String About;
    private String Email;
    private String LinkedIn;
    private String phone;
    private String mobile;
    private String CommunityUserId;

    public String getAbout() {
        return About;
    }

    public String getCommunityUserId() {
        return CommunityUserId;
    }

    public String getEmail() {
        return Email;
    }

    public String getLinkedIn() {
        return LinkedIn;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String[] getTags() {
        return Tags;
    }

    public void setAbout(String about) {
        About = about;
    }

    public void setCommunityUserId(String communityUserId) {
        CommunityUserId = communityUserId;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setLinkedIn(String linkedIn) {
        LinkedIn = linkedIn;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Stores the caller's array itself, not a copy.
     */
    public void setTags(String[] tags) {
        Tags = tags;
    }
}
