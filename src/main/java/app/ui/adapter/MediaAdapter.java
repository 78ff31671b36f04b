/*
 * Renders a post's attachments one row per MediaModel, switching each row by media type between an
 * image, a YouTube thumbnail, an inline ExoPlayer video and a link preview card. Each holder
 * starts its own YouTubeThumbnailView initialization when created. It records the initialization
 * state, the loader and the wanted video id as view tags, so binding and the asynchronous YouTube
 * callbacks coordinate only through those tags. Inline playback goes through one
 * VideoPlayerController shared by all rows; its fullscreen button pauses it and opens
 * VideoActivity at the current position. Taps on image rows open ImageDetailActivity with only the
 * image items, and taps on YouTube rows go to AppUtils.openYoutube.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.landario.workplace.R;
import com.landario.workplace.common.PositionedCropTransformation;
import com.landario.workplace.common.VideoPlayerController;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.state.AttachmentType;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.Media.MediaModel;
import com.landario.workplace.view.VideoActivity;
import com.landario.workplace.view.community.ImageDetailActivity;

import androidx.browser.customtabs.CustomTabsIntent;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    /**
     * Black covers a YouTube thumbnail view until the thumbnail for its current video id has
     * loaded; transparent then lets that thumbnail show through.
     */
    private static final int BLACK = Color.parseColor("#FF000000");
    private static final int TRANSPARENT = Color.parseColor("#00000000");
    private final Activity activity;
    private final String sourceId;
    private List<MediaModel> media = new ArrayList<MediaModel>();
    /**
     * Created once per adapter and shared by every video row, so all inline playback in this list
     * goes through the same controller.
     */
    private VideoPlayerController playerHelper;

    public MediaAdapter(Activity activity, List<MediaModel> media, String sourceId) {
        this.activity = activity;
        this.media = media;
        this.sourceId = sourceId;
        playerHelper = new VideoPlayerController(this.activity);
    }

    /**
     * Holds the views for all four media layouts in one row; binding shows one group and hides the
     * others.
     */
    class MediaViewHolder extends RecyclerView.ViewHolder {
        private final ImageView videoImage;
        private final ImageView playIcon;
        private final YouTubeThumbnailView youtubeThumbnail;
        private final RelativeLayout playerContainer;
        private final ImageView thumbnail;
        private final RelativeLayout mediaFrame;
        private final PlayerView playerView;
        private final ProgressBar progressBar;

        private final RelativeLayout linkPreviewLayout;
        private final ImageView linkPreviewImage;
        private final TextView linkPreviewTitle;
        private final TextView linkPreviewDesc;
        private final RelativeLayout linkPreviewWrapper;
        private final TextView linkPreviewLink;

        MediaViewHolder(View itemView) {
            super(itemView);

            videoImage = itemView.findViewById(R.id.videoImageViewPhoto);
            playIcon = itemView.findViewById(R.id.imageViewPlayIcon);
            youtubeThumbnail = itemView.findViewById(R.id.youTubeThumbnailView);
            playerContainer = itemView.findViewById(R.id.playerRl);
            thumbnail = itemView.findViewById(R.id.tumbNailSrc);
            mediaFrame = itemView.findViewById(R.id.main_media_frame);
            playerView = itemView.findViewById(R.id.player_view);
            progressBar = itemView.findViewById(R.id.video_progress);

            linkPreviewLayout = itemView.findViewById(R.id.linkPreviewRl);
            linkPreviewImage = itemView.findViewById(R.id.linkPreviewIv);
            linkPreviewTitle = itemView.findViewById(R.id.linkPreviewTitleTv);
            linkPreviewDesc = itemView.findViewById(R.id.linkPreviewDescTv);
            linkPreviewWrapper = itemView.findViewById(R.id.linkpreviewWrapper);
            linkPreviewLink = itemView.findViewById(R.id.linkPreviewLinkTv);

            // Starts YouTube initialization as soon as the row view exists, so it is already under
            // way when a YouTube item is first bound to this holder.
            initYouTube();
        }

        // Initialization state tag: 2 = initializing, 1 = failed, 3 = thumbnail loader ready.
        private void initYouTube() {
            // Sets the tags before initializing, so that the state tag is an Integer before any
            // bind casts it and an empty id means no video is wanted yet.
            youtubeThumbnail.setBackgroundColor(BLACK);
            youtubeThumbnail.setTag(R.id.youtube_initialize, 2);
            youtubeThumbnail.setTag(R.id.youtube_thumbnail_loader, null);
            youtubeThumbnail.setTag(R.id.youtube_video_id, "");

            try {
                // An exception thrown while starting initialization is only printed and leaves the
                // state tag at 2. onBindViewHolder then neither retries nor calls setVideo for
                // this holder.
                youtubeThumbnail.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
                    @Override
                    public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result) {
                        // Marks failure, so the next YouTube bind of this holder calls initYouTube
                        // again.
                        view.setTag(R.id.youtube_initialize, 1);
                        youtubeThumbnail.setBackgroundColor(BLACK);
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
                        youtubeThumbnail.setTag(R.id.youtube_initialize, 3);
                        // Publishing the loader in a tag lets later binds call setVideo on it
                        // directly, without initializing again.
                        youtubeThumbnail.setTag(R.id.youtube_thumbnail_loader, loader);
                        loader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {

                            @Override
                            public void onThumbnailError(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader.ErrorReason reason) {
                                youtubeThumbnail.setBackgroundColor(BLACK);
                            }

                            @Override
                            public void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String videoId) {
                                // The holder may have been rebound to another video while this
                                // thumbnail was loading. Only a thumbnail whose id equals the one
                                // now in the tag is uncovered; any other stays under black.
                                if(((String) youtubeThumbnail.getTag(R.id.youtube_video_id)).equals(videoId)) {
                                    youtubeThumbnail.setBackgroundColor(TRANSPARENT);
                                } else {
                                    youtubeThumbnail.setBackgroundColor(BLACK);
                                }
                            }
                        });

                        // Picks up a YouTube item that was bound while initialization was still
                        // running: its id was stored in the tag, but no loader existed yet to call
                        // setVideo on.
                        String vid = (String) youtubeThumbnail.getTag(R.id.youtube_video_id);
                        if (vid != null && !vid.isEmpty()) {
                            loader.setVideo(vid);
                        }
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps only photo and feedback items, in adapter order; for example, [YouTube, photo A,
     * video, photo B] gives [A, B].
     */
    private List<MediaModel> filterImageMedia() {
        List<MediaModel> temp = new ArrayList<MediaModel>();
        for (MediaModel m : media) {
            if (m.getMediaType() == AttachmentType.Photo.getId() || m.getMediaType() == AttachmentType.Feedback.getId()) {
                temp.add(m);
            }
        }
        return temp;
    }

    /**
     * Gives code outside the adapter access to the controller that all video rows share.
     */
    public VideoPlayerController getPlayerHelper() {
        return playerHelper;
    }

    @Override
    public int getItemCount() {
        return media.size();
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        MediaModel item = media.get(position);

        // Every branch sets the visibility of the view groups it uses, because one holder can be
        // recycled across media types.
        if (item.getMediaType() == AttachmentType.Photo.getId() || item.getMediaType() == AttachmentType.Feedback.getId()) {
            holder.youtubeThumbnail.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
            holder.videoImage.setVisibility(View.VISIBLE);
            holder.linkPreviewWrapper.setVisibility(View.GONE);
            holder.playerContainer.setVisibility(View.GONE);
            // Passes both URLs; loadThumbnail prefers the thumbnail URL and falls back to the
            // media link.
            loadThumbnail(holder.videoImage, item.getMediaLink(),item.getThumbUrl());
        } else if (item.getMediaType() == AttachmentType.YouTubeVideo.getId()) {
            holder.youtubeThumbnail.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.videoImage.setVisibility(View.GONE);
            holder.playerContainer.setVisibility(View.GONE);
            holder.linkPreviewWrapper.setVisibility(View.GONE);

            // Stores the id before reading the state. If initialization is still running (state
            // 2), the success callback reads this id and loads it.
            holder.youtubeThumbnail.setTag(R.id.youtube_video_id, item.getMediaId());
            int state = ((Integer) (holder.youtubeThumbnail.getTag(R.id.youtube_initialize)));
            // After a failure the holder starts initialization over, and that new attempt reads
            // the id just stored.
            if (state == 1) {
                holder.initYouTube();
            } else if (state == 3) {
                // State 3 guarantees the loader tag was set by the success callback, so the cast
                // finds a loader here.
                YouTubeThumbnailLoader loader = (YouTubeThumbnailLoader) holder.youtubeThumbnail.getTag(R.id.youtube_thumbnail_loader);
                loader.setVideo(item.getMediaId());
            }
        } else if (item.getMediaType() == AttachmentType.Video.getId()) {
            holder.youtubeThumbnail.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
            holder.videoImage.setVisibility(View.GONE);
            holder.playerContainer.setVisibility(View.VISIBLE);
            holder.linkPreviewWrapper.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.VISIBLE);

            // Only the preview picture loads at bind time; the player is not touched until the
            // thumbnail is tapped.
            if (activity != null) {
                Glide.with(activity)
                        .load(item.getMediaPicture())
                        .into(holder.thumbnail);
            }

            // The video starts collapsed to its thumbnail. A tap swaps in the player frame, wires
            // its controls and starts playback from position 0 through the shared controller.
            holder.mediaFrame.setVisibility(View.GONE);
            holder.thumbnail.setOnClickListener(v -> {
                holder.thumbnail.setVisibility(View.GONE);
                holder.mediaFrame.setVisibility(View.VISIBLE);
                bindFullscreenControls(holder, item.getMediaLink());
                if (activity != null) {
                    playerHelper.play(activity, holder.playerView, 0L, item.getMediaLink(), holder.progressBar);
                }
            });
        } else if (item.getMediaType() == AttachmentType.LinkPreview.getId()) {
            holder.youtubeThumbnail.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
            holder.playerContainer.setVisibility(View.GONE);
            holder.videoImage.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.GONE);
            holder.mediaFrame.setVisibility(View.GONE);

            // The card is only filled in when the media id is non-empty; that id is also what the
            // card shows as its title.
            if (!TextUtils.isEmpty(item.getMediaId())) {
                holder.linkPreviewWrapper.setVisibility(View.VISIBLE);
                holder.linkPreviewLayout.setVisibility(View.VISIBLE);

                // Loads the preview picture as a bitmap, so that PositionedCropTransformation can
                // be applied with the values 0.3f and 0.3f. The big placeholder covers both
                // loading and failure.
                com.bumptech.glide.BitmapRequestBuilder request = Glide.with(activity)
                        .load(item.getMediaPicture())
                        .asBitmap();
                request.skipMemoryCache(false);
                request.error(R.drawable.ic_big_placeholder);
                request.transform(new BitmapTransformation[]{new PositionedCropTransformation(activity, 0.3f, 0.3f)});
                request.placeholder(R.drawable.ic_big_placeholder);
                request.into(holder.linkPreviewImage);

                holder.linkPreviewTitle.setText(item.getMediaId());
                holder.linkPreviewDesc.setText(item.getMediaContent());
                holder.linkPreviewLink.setText(item.getMediaLink());
                holder.linkPreviewLayout.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        // Opens the link with a plain ACTION_VIEW intent, leaving the system to
                        // pick the app that handles it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getMediaLink())));
                    }
                });
            }
            // Returns early, so no row-wide click listener is set during this bind of a link
            // preview.
            return;
        }

        // The action is chosen by media type at tap time, from the item captured in this bind.
        holder.itemView.setOnClickListener(v -> {
            if (item.getMediaType() == AttachmentType.YouTubeVideo.getId()) {
                AppUtils.openYoutube(activity, item.getMediaId());
            } else if (item.getMediaType() == AttachmentType.Photo.getId() || item.getMediaType() == AttachmentType.Feedback.getId()) {
                // A photo or feedback item with no media link does not open the detail screen.
                if (!AppUtils.isNullOrEmpty(item.getMediaLink())) {
                    // Passes this item's index within the list of photos and feedback only.
                    List<MediaModel> images = filterImageMedia();
                    ImageDetailActivity.start(activity, images, images.indexOf(item),this.sourceId);
                }
            } else if (item.getMediaType() == AttachmentType.LinkPreview.getId()) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(activity.getResources().getColor(android.R.color.white));
                builder.setShowTitle(true);
                builder.build().launchUrl(activity, Uri.parse(item.getMediaLink()));
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public MediaAdapter.MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_media_item, parent, false);
        return new MediaViewHolder(view);
    }

    private void loadThumbnail(ImageView thumbnail, String mediaUrl,String thumbnailUrl) {
        // Skips the load when there is no activity or it is destroyed, since Glide cannot start a
        // load for a destroyed activity.
        if (activity != null && !activity.isDestroyed()) {
            String mediaUrlPng = AppUtils.svgToPng(mediaUrl);
            // Uses the thumbnail URL when it is present; otherwise it uses the media URL after
            // AppUtils.svgToPng.
            String finalThumbnail = (thumbnailUrl == null || thumbnailUrl.isEmpty()) ? mediaUrlPng : thumbnailUrl;
            DrawableTypeRequest<String> request = Glide.with(activity).load(finalThumbnail);
            request.error(R.drawable.ic_big_placeholder);
            request.placeholder(R.drawable.ic_big_placeholder);

            // Requests a tenth-size version first as a quick preview, and caches both the original
            // and the resized images on disk.
            request.thumbnail(0.1f);
            request.skipMemoryCache(false);
            request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

            request.into(thumbnail);
        }
    }

    private void bindFullscreenControls(MediaViewHolder holder, String videoUrl) {
        // Reads the shared controller's position before pausing it, so VideoActivity receives the
        // point playback had reached, along with the same URL.
        holder.playerView.findViewById(R.id.exo_fullscreen_button).setOnClickListener(v -> {
            Intent i = new Intent(activity, VideoActivity.class);
            i.putExtra("currentPosition", playerHelper.getCurrentPosition());
            i.putExtra("videoUrl", videoUrl);
            playerHelper.pause();
            activity.startActivity(i);
        });

        // The previous button hides itself on its first tap and restarts the video through the
        // shared controller.
        holder.playerView.findViewById(R.id.exo_prev).setOnClickListener(v -> {
            holder.playerView.findViewById(R.id.exo_prev).setVisibility(View.GONE);
            playerHelper.replay();
        });
    }
}
