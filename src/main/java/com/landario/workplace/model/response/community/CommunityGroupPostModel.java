/*
 * Describes a community post, which may be a comment on another post. It holds the post's group,
 * text and title, author, anonymity and profile flags, timestamps and pin state. It also holds
 * like and comment counts and permissions, and arrays of attachments, media, survey answers,
 * mentions and nested comments. Accessor pairs read and write single fields without validation.
 * Two getters derive values: getCreationDate and getLastModificationDate turn the Long timestamps
 * into Date objects, falling back to the epoch when a timestamp is missing. The id accessors
 * override the inherited ones and work on the String id field of the Entity superclass.
 */
package com.landario.workplace.model.response.community;

import com.landario.workplace.model.response.AttachmentModel;
import com.landario.workplace.model.response.CommunityMention.CommunityMentionModel;
import com.landario.workplace.model.response.Media.MediaModel;
import com.daltenex.android.sqlite.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Persisted through the Room Entity annotation with a String key, and Serializable so it can be passed
 * as a whole object; every nested model type must also be Serializable or serializing it fails.
 */
@androidx.room.Entity
public class CommunityGroupPostModel extends Entity<String> implements Serializable {

    private String communityGroupId;
    private String companyDisplayName;
    private String communityGroupName;
    /**
     * Primitive booleans default to false and can never be null, unlike the Boolean wrappers
     * below.
     */
    private boolean isAnonymous;
    private boolean isProfilePost;
    private String creationTime;
    private String creationTimeAsDateTime;
    private String lastModificationTime;
    private String lastModificationTimeAsDateTime;
    /**
     * Links a comment to its parent post; nothing in this class uses it beyond its accessors.
     */
    private String parentCommunityPostId;
    private String photoUrl;
    /**
     * Starts false rather than null, so getPinned returns false for a post whose pin state was
     * never set.
     */
    private Boolean isPinned = false;
    private String post;
    private String title;
    private Integer postType;
    /**
     * Visible and total comment counts are separate fields; nothing here ties either to the length
     * of the comments array.
     */
    private Integer visibleCommentCount;
    private Integer totalCommentCount;
    private Integer totalLikeCount;
    /**
     * Has no initializer, so unlike isPinned and the permission flags it stays null until setLiked
     * is called.
     */
    private Boolean isLiked;
    /**
     * The date getters below read these as milliseconds since the epoch, following java.util.Date.
     */
    private Long creationTimestamp;
    private Long lastModificationTimestamp;
    /**
     * Stored as a raw Long; no getter turns it into a Date or compares it with the current time.
     */
    private Long pinnedUntilAsTimestamp;
    /**
     * Attachments, media, survey answers and mentions are arrays that stay null when absent, not
     * empty.
     */
    private AttachmentModel[] attachments;
    private String lastModifierCommunityUserId;
    private CommunityGroupUserModel creatorCommunityUser;
    private MediaModel[] medias;
    private SurveyAnswerResponseModel[] surveyAnswers;
    private CommunityMentionModel[] mentionedUsers;
    /**
     * Nested posts of this same type, so a post can carry a tree of comments, each with its own
     * comments array.
     */
    private CommunityGroupPostModel[] comments;
    /**
     * Likes, comments and answered state start false, so a post built without these values reads
     * as allowing neither likes nor comments.
     */
    private Boolean isLikeAllowed = false;
    private Boolean isCommentAllowed = false;
    private Boolean isAnswered = false;

    public AttachmentModel[] getAttachments() {
        return attachments;
    }

    public Boolean getCommentAllowed() {
        return isCommentAllowed;
    }

    public CommunityGroupPostModel[] getComments() {
        return comments;
    }

    public String getCommunityGroupId() {
        return communityGroupId;
    }

    public String getCommunityGroupName() {
        return communityGroupName;
    }

    public String getCompanyDisplayName() {
        return companyDisplayName;
    }

    /**
     * Builds a fresh Date from the timestamp on each call. For example, 86400000 gives one day
     * after the epoch. A null timestamp gives new Date(0), the epoch, so undated posts compare as
     * the earliest.
     */
    public Date getCreationDate() {
        if (creationTimestamp != null)
            return new Date(creationTimestamp);

        return new Date(0);
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getCreationTimeAsDateTime() {
        return creationTimeAsDateTime;
    }

    public Long getCreationTimestamp() {
        return creationTimestamp;
    }

    public CommunityGroupUserModel getCreatorCommunityUser() {
        return creatorCommunityUser;
    }

    public Boolean getIsAnswered() {
        return isAnswered;
    }

    /**
     * Reports the primitive flag, which is false unless setIsProfilePost set it true.
     */
    public boolean getIsProfilePost() {
        return isProfilePost;
    }

    /**
     * Applies the same rule as getCreationDate to the modification timestamp, with null again
     * mapped to the epoch.
     */
    public Date getLastModificationDate() {
        if (lastModificationTimestamp != null)
            return new Date(lastModificationTimestamp);

        return new Date(0);
    }

    public String getLastModificationTime() {
        return lastModificationTime;
    }

    public String getLastModificationTimeAsDateTime() {
        return lastModificationTimeAsDateTime;
    }

    public Long getLastModificationTimestamp() {
        return lastModificationTimestamp;
    }

    public String getLastModifierCommunityUserId() {
        return lastModifierCommunityUserId;
    }

    public Boolean getLikeAllowed() {
        return isLikeAllowed;
    }

    public Boolean getLiked() {
        return isLiked;
    }

    public MediaModel[] getMedias() {
        return medias;
    }

    public CommunityMentionModel[] getMentionedUsers() {
        return mentionedUsers;
    }

    public String getParentCommunityPostId() {
        return parentCommunityPostId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public Boolean getPinned() {
        return isPinned;
    }

    /**
     * Returns the raw timestamp, which is null when the post has no pin end set.
     */
    public Long getPinnedUntilAsTimestamp() {
        return pinnedUntilAsTimestamp;
    }

    public String getPost() {
        return post;
    }

    public Integer getPostType() {
        return postType;
    }

    public SurveyAnswerResponseModel[] getSurveyAnswers() {
        return surveyAnswers;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotalCommentCount() {
        return totalCommentCount;
    }

    public Integer getTotalLikeCount() {
        return totalLikeCount;
    }

    public Integer getVisibleCommentCount() {
        return visibleCommentCount;
    }

    /**
     * Reads the primitive isAnonymous, which is false unless setAnonymous set it.
     */
    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public void setAttachments(AttachmentModel[] attachments) {
        this.attachments = attachments;
    }

    public void setCommentAllowed(Boolean commentAllowed) {
        isCommentAllowed = commentAllowed;
    }

    /**
     * Stores the array by reference; later changes to it show in getComments.
     */
    public void setComments(CommunityGroupPostModel[] comments) {
        this.comments = comments;
    }

    public void setCommunityGroupId(String communityGroupId) {
        this.communityGroupId = communityGroupId;
    }

    public void setCommunityGroupName(String communityGroupName) {
        this.communityGroupName = communityGroupName;
    }

    public void setCompanyDisplayName(String companyDisplayName) {
        this.companyDisplayName = companyDisplayName;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setCreationTimeAsDateTime(String creationTimeAsDateTime) {
        this.creationTimeAsDateTime = creationTimeAsDateTime;
    }

    public void setCreationTimestamp(Long creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    public void setCreatorCommunityUser(CommunityGroupUserModel creatorCommunityUser) {
        this.creatorCommunityUser = creatorCommunityUser;
    }

    public void setIsAnswered(Boolean answered) {
        isAnswered = answered;
    }

    public void setIsProfilePost(boolean profilePost) {
        isProfilePost = profilePost;
    }

    public void setLastModificationTime(String lastModificationTime) {
        this.lastModificationTime = lastModificationTime;
    }

    public void setLastModificationTimeAsDateTime(String lastModificationTimeAsDateTime) {
        this.lastModificationTimeAsDateTime = lastModificationTimeAsDateTime;
    }

    public void setLastModificationTimestamp(Long lastModificationTimestamp) {
        this.lastModificationTimestamp = lastModificationTimestamp;
    }

    public void setLastModifierCommunityUserId(String lastModifierCommunityUserId) {
        this.lastModifierCommunityUserId = lastModifierCommunityUserId;
    }

    public void setLikeAllowed(Boolean likeAllowed) {
        isLikeAllowed = likeAllowed;
    }

    public void setLiked(Boolean liked) {
        isLiked = liked;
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

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPinned(Boolean pinned) {
        isPinned = pinned;
    }

    public void setPinnedUntilAsTimestamp(Long pinnedUntilAsTimestamp) {
        this.pinnedUntilAsTimestamp = pinnedUntilAsTimestamp;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setPostType(Integer postType) {
        this.postType = postType;
    }

    public void setSurveyAnswers(SurveyAnswerResponseModel[] surveyAnswers) {
        this.surveyAnswers = surveyAnswers;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCommentCount(Integer totalCommentCount) {
        this.totalCommentCount = totalCommentCount;
    }

    public void setTotalLikeCount(Integer totalLikeCount) {
        this.totalLikeCount = totalLikeCount;
    }

    public void setVisibleCommentCount(Integer visibleCommentCount) {
        this.visibleCommentCount = visibleCommentCount;
    }

    /**
     * Reads the String id field inherited from Entity, typed by the class's generic argument.
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * Writes the same inherited id that getId returns.
     */
    @Override
    public void setId(String id) {
        this.id = id;
    }
}
