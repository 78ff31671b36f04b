/*
 * Holds a community post while it is being composed: a PostModel plus the attachments, mentions,
 * place, group and pin settings kept beside it until the post is sent. Static factories set up
 * drafts for profile, group, tagged, photo, place and text cases, and setGroupPost loads an
 * existing group post for editing. Photos, video and feedback media collect in the medias list.
 * The place is held apart and becomes a location media only when buildPost or finalizePost copies
 * everything into the model, numbering the medias and pruning mentions against the text. The draft
 * moves between screens as a Parcelable.
 */
package com.landario.workplace.view.community.post;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.landario.workplace.R;
import com.landario.workplace.common.state.AttachmentType;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.CommunityMention.CommunityMentionModel;
import com.landario.workplace.model.response.Media.MediaModel;
import com.landario.workplace.model.response.Media.MediaVideoData;
import com.landario.workplace.model.response.PlacesApi.PostPlace;
import com.landario.workplace.model.response.community.CommunityGroupPostModel;
import com.landario.workplace.model.response.community.PostModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PostDraft implements Parcelable {
    /**
     * Rebuilds drafts through the protected Parcel constructor, which must read fields in the same
     * order that writeToParcel writes them.
     */
    public static final Creator<PostDraft> CREATOR = new Creator<PostDraft>() {
        @Override
        public PostDraft createFromParcel(Parcel source) {
            return new PostDraft(source);
        }

        @Override
        public PostDraft[] newArray(int size) {
            return new PostDraft[size];
        }
    };
    /**
     * The model that buildPost and finalizePost fill in and return; like, comment and pin settings
     * are written into it at once, while medias and mentions are copied in only at build time.
     */
    private PostModel post = new PostModel();
    private boolean publicPost;
    private String groupId;
    private boolean sendNotification;
    private boolean pinned = false;
    private String videoPath;
    /**
     * Attachments in display order; addPhotoMedia inserts at the front, while setVideo and
     * setGroupPost append. The place is kept out of this list and is rebuilt as a location media
     * from the place field at build time.
     */
    private List<MediaModel> medias = new ArrayList<>();
    private ArrayList<CommunityMentionModel> mentions = new ArrayList<>();
    private MediaVideoData videoData;
    private PostPlace place;
    private CommunityGroupPostModel groupPost;
    /**
     * Set only by setVideo; setGroupPost fills videoPath without changing this flag.
     */
    private boolean videoAttached = false;
    /**
     * Stored and parcelled but not copied into the model by this class.
     */
    private int sortOrder;
    private String descPrefix = "";
    private String groupTag;
    /**
     * Read by setPinned when pinning, so it must be set before setPinned is called.
     */
    private int pinnedHours = 0;
    private String sourceUrl;
    private boolean selectedForShare = false;
    private int postType;

    /**
     * Starts as a profile post with comments and likes allowed and no pin. postType is still 0
     * here, and setPostType later changes only the field, so the model keeps type 0 unless
     * setGroupPost sets it.
     */
    public PostDraft() {
        post.setPhoto(null);
        post.setProfilePost(true);
        post.setCommentAllowed(true);
        post.setLikeAllowed(true);
        post.setPinned(pinned);
        post.setPostType(postType);
    }

    public static PostDraft create() {
        return new PostDraft();
    }

    /**
     * addPhotoMedia puts each link at index 0, so the order is reversed: links [a, b, c] give
     * medias [c, b, a].
     */
    public static PostDraft createWithPhotos(List<String> photoLinks) {
        PostDraft post = new PostDraft();
        for (String photoLink : photoLinks) {
            post.addPhotoMedia(photoLink);
        }
        return post;
    }

    /**
     * Tagged drafts are public; the tag is kept in the draft only and is not copied into the model
     * here.
     */
    public static PostDraft createTagged(String tag) {
        PostDraft post = new PostDraft();
        post.setPublicPost(true);
        post.setGroupTag(tag);
        return post;
    }

    /**
     * Group drafts have notifications on, and setGroupId2 also clears the model's profile flag.
     * Photos end up in reverse order, as in createWithPhotos.
     */
    public static PostDraft createInGroupWithPhotos(String groupId, String groupUrl, int currentSortOrder, List<String> photoLinks) {
        PostDraft post = new PostDraft();
        post.setGroupId2(groupId);
        post.setSortOrder(currentSortOrder);
        post.setSourceUrl(groupUrl);
        post.setSendNotification(true);
        for (String photoLink : photoLinks) {
            post.addPhotoMedia(photoLink);
        }
        return post;
    }

    public static PostDraft createInGroupWithPhoto(String groupId, String groupUrl, int currentSortOrder, String photoLink) {
        PostDraft post = new PostDraft();
        post.setGroupId2(groupId);
        post.setSortOrder(currentSortOrder);
        post.setSourceUrl(groupUrl);
        post.setSendNotification(true);
        post.addPhotoMedia(photoLink);
        return post;
    }

    public static PostDraft createWithPhoto(String photoLink) {
        PostDraft post = new PostDraft();
        post.addPhotoMedia(photoLink);
        return post;
    }

    /**
     * Builds on createTagged, so the draft is also public; the sort order stays 0.
     */
    public static PostDraft createTaggedInGroup(String tag, String groupId, String groupUrl) {
        PostDraft post = createTagged(tag);
        post.setSendNotification(true);
        post.setSourceUrl(groupUrl);
        post.setGroupId2(groupId);
        return post;
    }

    public static PostDraft createInGroup(String groupId, String groupUrl, int currentSortOrder) {
        PostDraft post = new PostDraft();
        post.setGroupId2(groupId);
        post.setSortOrder(currentSortOrder);
        post.setSourceUrl(groupUrl);
        post.setSendNotification(true);
        return post;
    }

    public static PostDraft createInGroupAtPlace(String groupId, String groupUrl, int currentSortOrder, PostPlace place) {
        PostDraft post = new PostDraft();
        post.setGroupId2(groupId);
        post.setSortOrder(currentSortOrder);
        post.setSourceUrl(groupUrl);
        post.setSendNotification(true);
        post.setPlace(place);
        return post;
    }

    public static PostDraft createWithPlace(PostPlace place) {
        PostDraft post = new PostDraft();
        post.setPlace(place);
        return post;
    }

    public static PostDraft createWithText(String text) {
        PostDraft post = new PostDraft();
        post.getPost().setPostDesc(text);
        return post;
    }

    /**
     * Only the draft's postType field is set; the model's post type is left unchanged.
     */
    public static PostDraft createMyGroupsPost() {
        PostDraft post = new PostDraft();
        post.setPostType(3);
        return post;
    }

    public static PostDraft createSuggestedGroupsPost() {
        PostDraft post = new PostDraft();
        post.setPostType(2);
        return post;
    }

    public boolean getPublicPost() {
        return publicPost;
    }

    /**
     * Only photo medias count; an errored video or location does not.
     */
    public boolean hasErroredPhoto() {
        for (MediaModel media: medias) {
            boolean isPhoto = AttachmentType.fromId(media.getMediaType()) == AttachmentType.Photo;
            if (isPhoto && media.isError()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A photo counts as pending while its post flag or its error flag is set; addPhotoMedia sets
     * the post flag, so newly added photos count.
     */
    public boolean hasPendingPhoto() {
        for (MediaModel media: medias) {
            boolean isPhoto = AttachmentType.fromId(media.getMediaType()) == AttachmentType.Photo;
            if (isPhoto && (media.isPost() || media.isError())) {
                return true;
            }
        }
        return false;
    }

    public boolean containsVideo() {
        for (MediaModel media: medias) {
            // True if any media in the list is a video, whatever its flags.
            boolean isVideo = media.getMediaType() == AttachmentType.Video.getId();
            if (isVideo)
                return true;
        }
        return false;
    }

    public boolean getVideoAttached() {
        return videoAttached;
    }

    public void removeLocationMedia() {
        // The iterator's remove is used so the list can be changed while it is being looped over.
        for (Iterator<MediaModel> iterator = medias.iterator(); iterator.hasNext(); ) {
            MediaModel media = iterator.next();
            boolean isLocation = media.getMediaType() == AttachmentType.Location.getId();
            if (isLocation)
                iterator.remove();
        }
    }

    /**
     * Adds nothing when no place is set; the media's id and content come from the place's id and
     * name, and it has no link.
     */
    private void addLocationMedia(ArrayList<MediaModel> medias) {
        if (place != null) {
            MediaModel media = new MediaModel();
            media.setMediaType(AttachmentType.Location.getId());
            media.setMediaId(place.getId());
            media.setMediaLink(null);
            media.setMediaContent(place.getName());
            medias.add(media);
        }
    }

    /**
     * Mentions are pruned first. The location media goes ahead of the attachments, and all are
     * then numbered from 0: a place plus [photoB, photoA] gives location 0, photoB 1, photoA 2.
     * The model's medias are set only when medias is non-empty, so a draft with just a place
     * leaves the model's medias as they were.
     */
    public PostModel buildPost() {
        filterMentions(post.getPostDesc());
        ArrayList<MediaModel> postMedias = new ArrayList<>();
        addLocationMedia(postMedias);
        if (medias.size() > 0) {
            postMedias.addAll(medias);
            if (postMedias.size() > 0) {
                MediaModel[] mediaArray = new MediaModel[postMedias.size()];
                mediaArray = postMedias.toArray(mediaArray);
                assignOrderNumbers(mediaArray);
                post.setMedias(mediaArray);
            }
        }
        return post;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * The prefix comes from setDescPrefix and is placed in front of s in the model's description.
     */
    public void setPostDescWithPrefix(String s) {
        String result = descPrefix + s;
        post.setPostDesc(result);
    }

    public void setSelectedForShare(boolean selected) {
        this.selectedForShare = selected;
    }

    public void setPublicPost(boolean publicPost) {
        this.publicPost = publicPost;
    }

    /**
     * Each non-null path appends a new video media that uses the path as its link, local path and
     * id. A null path clears videoAttached but leaves any video media already in the list.
     */
    public void setVideo(String path) {
        this.videoPath = path;
        if (videoPath != null) {
            MediaModel media = new MediaModel();
            media.setMediaType(AttachmentType.Video.getId());
            media.setMediaLink(videoPath);
            media.setMediaPath(videoPath);
            media.setMediaId(videoPath);
            medias.add(media);
            videoAttached = true;
        } else {
            videoAttached = false;
        }
    }

    public int getPinnedHours() {
        return pinnedHours;
    }

    public int getPostType() {
        return postType;
    }

    public String getDescPrefix() {
        return descPrefix;
    }

    /**
     * Location medias already in the list are dropped so the place is added only once, at index 0.
     * Unlike buildPost, a place alone is enough to set the model's medias, and mentions are pruned
     * only when the description is non-empty.
     */
    public PostModel finalizePost() {
        removeLocationMedia();
        ArrayList<MediaModel> postMedias = new ArrayList<>();
        addLocationMedia(postMedias);
        if (medias.size() > 0) {
            postMedias.addAll(medias);
        }
        if (postMedias.size() > 0) {
            MediaModel[] mediaArray = new MediaModel[postMedias.size()];
            mediaArray = postMedias.toArray(mediaArray);
            assignOrderNumbers(mediaArray);
            post.setMedias(mediaArray);
        }
        if (!TextUtils.isEmpty(post.getPostDesc())) {
            filterMentions(post.getPostDesc());
        }
        return post;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public MediaVideoData getVideoData() {
        return videoData;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Returns a string resource id for the message to show, or 0 when another photo may be added.
     * For example, five photos give max_five_photo, four photos with a video give the combined
     * message, and three photos with a video give 0.
     */
    public int getPhotoLimitError() {
        int photoCount = 0;
        for (MediaModel media: medias) {
            boolean isPhoto = media.getMediaType() == AttachmentType.Photo.getId();
            if (isPhoto)
                photoCount++;
        }
        if (photoCount >= 5) {
            return R.string.max_five_photo;
        } else if (photoCount >= 4 && containsVideo()) {
            return R.string.max_five_photo_and_video;
        } else {
            return 0;
        }
    }

    /**
     * Any video already in the list blocks another one. Without a video, five or more photos give
     * the combined message and four or fewer give 0.
     */
    public int getVideoLimitError() {
        int photoCount = 0;
        for (MediaModel media: medias) {
            boolean isPhoto = media.getMediaType() == AttachmentType.Photo.getId();
            if (isPhoto)
                photoCount++;
        }
        if (containsVideo()) {
            return R.string.max_video_share;
        } else if (photoCount > 4) {
            return R.string.max_five_photo_and_video;
        } else {
            return 0;
        }
    }

    public boolean isCommentAllowed() {
        return post.getCommentAllowed();
    }

    public boolean isLikeAllowed() {
        return post.getLikeAllowed();
    }

    /**
     * True when there is non-empty text, any media, or a video path.
     */
    public boolean hasContent() {
        return !TextUtils.isEmpty(post.getPostDesc()) || medias.size() > 0 || videoPath != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.post, flags);
        dest.writeByte(this.publicPost ? AppUtils.byteTrue : AppUtils.byteFalse);
        dest.writeString(this.groupId);
        dest.writeByte(this.sendNotification ? AppUtils.byteTrue : AppUtils.byteFalse);
        dest.writeByte(this.pinned ? AppUtils.byteTrue : AppUtils.byteFalse);
        dest.writeString(this.videoPath);
        dest.writeTypedList(this.medias);
        dest.writeTypedList(this.mentions);
        dest.writeParcelable(this.videoData, flags);
        dest.writeParcelable(this.place, flags);
        dest.writeByte(this.videoAttached ? AppUtils.byteTrue : AppUtils.byteFalse);
        dest.writeInt(this.sortOrder);
        dest.writeString(this.descPrefix);
        dest.writeString(this.groupTag);
        dest.writeInt(this.pinnedHours);
        dest.writeString(this.sourceUrl);
        dest.writeByte(this.selectedForShare ? AppUtils.byteTrue : AppUtils.byteFalse);
    }

    /**
     * Booleans are read back as true for any non-zero byte.
     */
    protected PostDraft(Parcel in) {
        this.post = in.readParcelable(PostModel.class.getClassLoader());
        this.publicPost = in.readByte() != 0;
        this.groupId = in.readString();
        this.sendNotification = in.readByte() != 0;
        this.pinned = in.readByte() != 0;
        this.videoPath = in.readString();
        this.medias = in.createTypedArrayList(MediaModel.CREATOR);
        this.mentions = in.createTypedArrayList(CommunityMentionModel.CREATOR);
        this.videoData = in.readParcelable(MediaVideoData.class.getClassLoader());
        this.place = in.readParcelable(PostPlace.class.getClassLoader());
        this.videoAttached = in.readByte() != 0;
        this.sortOrder = in.readInt();
        this.descPrefix = in.readString();
        this.groupTag = in.readString();
        this.pinnedHours = in.readInt();
        this.sourceUrl = in.readString();
        this.selectedForShare = in.readByte() != 0;
    }

    public boolean getSendNotification() {
        return sendNotification;
    }

    public boolean getPinned() {
        return pinned;
    }

    public boolean getSelectedForShare() {
        return selectedForShare;
    }

    /**
     * Sets each media's order number to its array index.
     */
    private void assignOrderNumbers(MediaModel[] mediaArray) {
        for (int i = 0; i < mediaArray.length; i++) {
            MediaModel media = mediaArray[i];
            media.setOrderNumber(i);
        }
    }

    // Keeps only the mentions whose full name still occurs in the message.
    private void filterMentions(String message) {
        // Matching is a plain substring test on the full name, so a mention stays if its name
        // appears anywhere in the message.
        for (Iterator<CommunityMentionModel> iterator = mentions.iterator(); iterator.hasNext(); ) {
            CommunityMentionModel mention = iterator.next();
            if (!message.contains(mention.getFullName())) {
                iterator.remove();
            }
        }
        // With no mentions left, the model's mentioned users are set to null rather than to an
        // empty array.
        if (mentions.size() > 0) {
            CommunityMentionModel[] mentionArray = new CommunityMentionModel[mentions.size()];
            mentionArray = mentions.toArray(mentionArray);
            post.setMentionedUsers(mentionArray);
        } else {
            post.setMentionedUsers(null);
        }
    }

    public PostModel getPost() {
        return post;
    }

    /**
     * Writes the flag to the model as well. The pin duration comes from pinnedHours at the moment
     * of the call, and unpinning leaves any earlier duration on the model.
     */
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
        post.setPinned(pinned);
        if (pinned) {
            post.setPinnedUntilAsHours(pinnedHours);
        }
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    public void setDescPrefix(String descPrefix) {
        this.descPrefix = descPrefix;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * Returns the live list, so any change the caller makes edits the draft itself.
     */
    public List<MediaModel> getMedias() {
        return medias;
    }

    public List<CommunityMentionModel> getMentions() {
        return mentions;
    }

    // How many people the post notifies: everyone it mentions.
    public int getAlertCount() {
        return mentions.size();
    }

    public String getGroupTag() {
        return groupTag;
    }

    public CommunityGroupPostModel getGroupPost() {
        return groupPost;
    }

    public void setSendNotification(boolean sendNotification) {
        this.sendNotification = sendNotification;
    }

    /**
     * Switching to a profile post clears the group id in both draft and model and resets the sort
     * order to 0; passing false only clears the model's flag.
     */
    public void setProfilePost2(boolean isProfilePost) {
        this.post.setProfilePost(isProfilePost);
        if (isProfilePost) {
            this.groupId = null;
            this.post.setGroupId(null);
            this.sortOrder = 0;
        }
    }

    public PostPlace getPlace() {
        return place;
    }

    /**
     * New photos go to the front of the list. The tag is the current time in milliseconds, so
     * photos added within the same millisecond share a tag. The link is also used as the media id,
     * which getPhotoIds returns.
     */
    public MediaModel addPhotoMedia(String photoLink) {
        MediaModel photoMedia = new MediaModel();
        photoMedia.setMediaType(AttachmentType.Photo.getId());
        photoMedia.setMediaLink(photoLink);
        photoMedia.setMediaId(photoLink);
        photoMedia.setPost(true);
        String tagId = String.valueOf(System.currentTimeMillis());
        photoMedia.setTag(tagId);
        medias.add(0, photoMedia);
        return photoMedia;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    /**
     * Also marks the model as a non-profile post, so the group id is what places it.
     */
    public void setGroupId2(String groupId) {
        PostModel thisPost = getPost();
        this.groupId = groupId;
        thisPost.setProfilePost(false);
        thisPost.setGroupId(groupId);
    }

    public void setLikeAllowed(boolean allowed) {
        post.setLikeAllowed(allowed);
    }

    /**
     * Ids come back in list order; for photos added through addPhotoMedia they are the links.
     */
    public ArrayList<String> getPhotoIds() {
        ArrayList<String> photoIds = new ArrayList<>();
        for (MediaModel media: medias) {
            if (media.getMediaType() == AttachmentType.Photo.getId()) {
                photoIds.add(media.getMediaId());
            }
        }
        return photoIds;
    }

    /**
     * Returns null when there is no group post or its photo URL is null or empty; the media gets
     * no post flag and no tag.
     */
    private MediaModel buildPhotoMedia(CommunityGroupPostModel groupPost) {
        MediaModel postMedia = null;
        String photoLink = groupPost == null ? null : groupPost.getPhotoUrl();
        if (photoLink == null || photoLink.length() == 0) return postMedia;
        postMedia = new MediaModel();
        postMedia.setMediaType(AttachmentType.Photo.getId());
        postMedia.setMediaLink(photoLink);
        postMedia.setMediaId(photoLink);
        return postMedia;
    }

    public void setPinnedHours(int pinHours) {
        this.pinnedHours = pinHours;
    }

    /**
     * videoData must be non-null; its path goes through setVideo, which appends a video media and
     * sets videoAttached.
     */
    public void setVideoData(MediaVideoData videoData) {
        this.videoData = videoData;
        setVideo(videoData.getVideoPath());
    }

    // Replaces all medias with a single feedback media.
    public MediaModel addFeedbackMedia(String photoLink) {
        MediaModel fbPhotoMedia = new MediaModel();
        fbPhotoMedia.setMediaType(AttachmentType.Feedback.getId());
        fbPhotoMedia.setMediaLink(photoLink);
        fbPhotoMedia.setMediaId(photoLink);
        fbPhotoMedia.setPost(true);
        String tagId = String.valueOf(System.currentTimeMillis());
        fbPhotoMedia.setTag(tagId);
        medias = new ArrayList<>();
        medias.add(0, fbPhotoMedia);
        return fbPhotoMedia;
    }

    public void setCommentAllowed(boolean allowed) {
        post.setCommentAllowed(allowed);
    }

    /**
     * groupPost must be non-null, since its getters are called directly. Settings are copied into
     * the model, and pinning uses the current pinnedHours. Medias are appended to the existing
     * list rather than replacing it.
     */
    public void setGroupPost(CommunityGroupPostModel groupPost) {
        this.groupPost = groupPost;

        setLikeAllowed(groupPost.getLikeAllowed());
        setCommentAllowed(groupPost.getCommentAllowed());
        setPinned(groupPost.getPinned());
        post.setCommunityPostId(groupPost.getId());
        post.setParentCommunityPostId(groupPost.getParentCommunityPostId());
        post.setGroupId(groupPost.getCommunityGroupId());
        post.setProfilePost(groupPost.getIsProfilePost());
        post.setPostType(groupPost.getPostType());
        post.setPostDesc(groupPost.getPost());

        // Mentions are replaced by those of the group post, if it has any.
        mentions.clear();
        if (groupPost.getMentionedUsers() != null && groupPost.getMentionedUsers().length > 0) {
            for (CommunityMentionModel mention : groupPost.getMentionedUsers()) {
                mentions.add(mention);
            }
        }

        MediaModel photoMedia = buildPhotoMedia(groupPost);
        if (photoMedia != null) {
            this.medias.add(photoMedia);
        }

        // Location medias are kept out of the list, and the last one found becomes the place,
        // built from its id and content. A video's link becomes videoPath, but videoAttached is
        // left unchanged.
        if (groupPost.getMedias() != null) {
            MediaModel postedLocation = null;
            for (MediaModel media : groupPost.getMedias()) {
                if (media.getMediaType() == AttachmentType.Location.getId()) {
                    postedLocation = media;
                } else {
                    if (media.getMediaType() == AttachmentType.Video.getId()) {
                        videoPath = media.getMediaLink();
                    }
                    medias.add(media);
                }
            }
            if (postedLocation != null) {
                setPlace(new PostPlace(postedLocation.getMediaId(), postedLocation.getMediaContent(), null));
            }
        }
    }

    /**
     * Pin hours are copied before setPinned so that the pin duration uses the other draft's hours.
     */
    public void copySettingsFrom(PostDraft dummyPost) {
        setCommentAllowed(dummyPost.isCommentAllowed());
        setLikeAllowed(dummyPost.isLikeAllowed());
        setPinnedHours(dummyPost.getPinnedHours());
        setPinned(dummyPost.getPinned());
    }

    public void setPlace(PostPlace place) {
        this.place = place;
    }

    /**
     * Removes every video media and returns the last one removed, or null if there was none.
     */
    public MediaModel removeVideoMedia() {
        MediaModel videoMedia = null;
        for (Iterator<MediaModel> iterator = medias.iterator(); iterator.hasNext(); ) {
            MediaModel media = iterator.next();
            if (media.getMediaType().equals(AttachmentType.Video.getId())) {
                iterator.remove();
                videoMedia = media;
            }
        }
        return videoMedia;
    }

    // Numbers the medias, drops the photos from the list and returns the video's order number, or -1.
    public int getVideoOrder() {
        // For example, [photoB, video, photoA] is numbered 0, 1, 2; removing the photos leaves
        // [video], and 1 is returned. The list stays without its photos afterwards.
        assignOrderNumbers(medias);

        for (Iterator<MediaModel> iterator = medias.iterator(); iterator.hasNext(); ) {
            MediaModel media = iterator.next();
            boolean isPhoto = media.getMediaType().equals(AttachmentType.Photo.getId());
            if (isPhoto) {
                iterator.remove();
            }
        }

        for (MediaModel media: medias) {
            boolean isVideo = media.getMediaType().equals(AttachmentType.Video.getId());
            if (isVideo) {
                return media.getOrderNumber();
            }
        }

        return -1;
    }

    /**
     * Same numbering as the array version, applied in place to the list itself.
     */
    private void assignOrderNumbers(List<MediaModel> mediaList) {
        for (int i = 0; i < mediaList.size(); i++) {
            MediaModel media = mediaList.get(i);
            media.setOrderNumber(i);
        }
    }
}
