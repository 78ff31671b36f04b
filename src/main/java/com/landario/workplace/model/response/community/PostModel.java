/*
 * Carries one community post (text, group and parent post ids, like and comment permissions,
 * mentioned users, survey answers, media and pin settings) and moves it between Android components
 * as a Parcelable. writeToParcel lays the values out in a fixed sequence that the protected Parcel
 * constructor reads back in the same sequence, and CREATOR routes incoming parcels to that
 * constructor. The three nested arrays are parcelled element by element through the CREATOR of
 * CommunityMentionModel, SurveyAnswerRequestModel and MediaModel, so those types must stay
 * Parcelable. Boxed Boolean fields keep null across parcelling, while primitives carry false or 0.
 */
package com.landario.workplace.model.response.community;

import android.os.Parcel;
import android.os.Parcelable;

import com.landario.workplace.model.response.CommunityMention.CommunityMentionModel;
import com.landario.workplace.model.response.Media.MediaModel;

public class PostModel implements Parcelable {
   private String groupId;
   /**
    * Written as one byte, 1 for true and 0 for false, and read back as true for any non-zero byte.
    */
   private boolean IsProfilePost;
   private String postDesc;
   private String parentCommunityPostId;
   /**
    * photo has accessors, but writeToParcel never writes it, so an unparcelled copy has photo null
    * while photoUrl survives.
    */
   private String photo;
   private String photoUrl;
   private Boolean isLikeAllowed;
   private Boolean isCommentAllowed;
   private String communityPostId;
   private CommunityMentionModel[] mentionedUsers;
   private SurveyAnswerRequestModel[] surveyAnswers;
   private MediaModel[] medias;
   private Boolean isPinned;
   /**
    * PinnedUntilAsHours and PinnedUntilAsTimestamp are separate primitives that default to 0;
    * nothing here converts one into the other.
    */
   private int PinnedUntilAsHours;
   private long PinnedUntilAsTimestamp;
   private int postType;

    /**
     * Leaves the arrays and boxed Booleans null and the primitives at false or 0.
     */
    public PostModel(){}

    public Boolean getCommentAllowed() {
        return isCommentAllowed;
    }

    public String getCommunityPostId() {
        return communityPostId;
    }

    public String getGroupId() {
        return groupId;
    }

    public Boolean getLikeAllowed() {
        return isLikeAllowed;
    }

    /**
     * Returns the stored array itself, and the array setters keep the reference they receive, so
     * edits through either side show in this model.
     */
    public MediaModel[] getMedias() {
        return medias;
    }


    public CommunityMentionModel[] getMentionedUsers() {
        return mentionedUsers;
    }

    public String getParentCommunityPostId() {
        return parentCommunityPostId;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public Boolean getPinned() {
        return isPinned;
    }

    public int getPinnedUntilAsHours() {
        return PinnedUntilAsHours;
    }

    public long getPinnedUntilAsTimestamp() {
        return PinnedUntilAsTimestamp;
    }

    public String getPostDesc() {
        return postDesc;
    }

    public int getPostType() {
        return postType;
    }


    public SurveyAnswerRequestModel[] getSurveyAnswers() {
        return surveyAnswers;
    }

    public boolean isProfilePost() {
        return IsProfilePost;
    }

    public void setCommentAllowed(Boolean commentAllowed) {
        isCommentAllowed = commentAllowed;
    }

    public void setCommunityPostId(String communityPostId) {
        this.communityPostId = communityPostId;
    }


    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLikeAllowed(Boolean likeAllowed) {
        isLikeAllowed = likeAllowed;
    }

    public void setMedias(MediaModel[] medias) {
        this.medias = medias;
    }

    public void setMentionedUsers(CommunityMentionModel[] mentionedUsers) {
        this.mentionedUsers = mentionedUsers;
    }

    public void setParentCommunityPostId(String parentCommunityPostId) {
        this.parentCommunityPostId = parentCommunityPostId;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPinned(Boolean pinned) {
        isPinned = pinned;
    }

    public void setPinnedUntilAsHours(int pinnedUntilAsHours) {
        PinnedUntilAsHours = pinnedUntilAsHours;
    }

    public void setPinnedUntilAsTimestamp(long pinnedUntilAsTimestamp) {
        PinnedUntilAsTimestamp = pinnedUntilAsTimestamp;
    }

    public void setPostDesc(String postDesc) {
        this.postDesc = postDesc;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setProfilePost(boolean profilePost) {
        IsProfilePost = profilePost;
    }

    public void setSurveyAnswers(SurveyAnswerRequestModel[] surveyAnswers) {
        this.surveyAnswers = surveyAnswers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeByte(this.IsProfilePost ? (byte) 1 : (byte) 0);
        dest.writeString(this.postDesc);
        dest.writeString(this.parentCommunityPostId);
        dest.writeString(this.photoUrl);
        // writeValue keeps null, so an unset isLikeAllowed or isCommentAllowed comes back as null
        // rather than false.
        dest.writeValue(this.isLikeAllowed);
        dest.writeValue(this.isCommentAllowed);
        dest.writeString(this.communityPostId);
        // writeTypedArray marks a null array with -1, which createTypedArray turns back into null,
        // while an empty array comes back empty; each element writes itself with the same flags.
        dest.writeTypedArray(this.mentionedUsers, flags);
        dest.writeTypedArray(this.surveyAnswers, flags);
        dest.writeTypedArray(this.medias, flags);
        dest.writeValue(this.isPinned);
        // These three primitives follow the typed arrays; moving one here without the same move in
        // the constructor shifts postType and the timestamp.
        dest.writeInt(this.PinnedUntilAsHours);

        dest.writeInt(this.postType);
        dest.writeLong(this.PinnedUntilAsTimestamp);
    }

    protected PostModel(Parcel in) {
        this.groupId = in.readString();
        this.IsProfilePost = in.readByte() != 0;
        this.postDesc = in.readString();
        this.parentCommunityPostId = in.readString();
        this.photoUrl = in.readString();
        this.isLikeAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isCommentAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.communityPostId = in.readString();
        // createTypedArray builds a fresh array whose elements come from each element type's
        // CREATOR, reading exactly as many as were written.
        this.mentionedUsers = in.createTypedArray(CommunityMentionModel.CREATOR);
        this.surveyAnswers = in.createTypedArray(SurveyAnswerRequestModel.CREATOR);
        this.medias = in.createTypedArray(MediaModel.CREATOR);
        this.isPinned = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.PinnedUntilAsHours = in.readInt();
        // read in the same order as writeToParcel writes
        this.postType = in.readInt();
        this.PinnedUntilAsTimestamp = in.readLong();
    }

    public static final Creator<PostModel> CREATOR = new Creator<PostModel>() {
        @Override
        public PostModel createFromParcel(Parcel source) {
            return new PostModel(source);
        }

        @Override
        public PostModel[] newArray(int size) {
            return new PostModel[size];
        }
    };
}
