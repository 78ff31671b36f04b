/*
 * Shows a RecyclerView of media attachments, picking the row layout and holder from each item's
 * media type: photos, inline videos, link previews and YouTube thumbnails. Every holder first runs
 * its type-specific bindMedia and then wires the shared remove button. That button deletes the
 * item from the adapter's list, tells the MediaListener and animates the removal. Video rows share
 * one adapter-wide VideoPlayerController, so starting one video releases the player of the
 * previous one. YouTube rows keep their initialization state, thumbnail loader and wanted video ID
 * in view tags, which the asynchronous initialization callbacks read back later.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.landario.workplace.R;
import com.landario.workplace.common.VideoPlayerController;
import com.landario.workplace.common.state.AttachmentType;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.Media.MediaModel;
import com.landario.workplace.view.VideoActivity;
import com.wang.avi.AVLoadingIndicatorView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.List;

public class MediaPreviewAdapter extends RecyclerView.Adapter<MediaPreviewAdapter.MediaViewHolder> {
    /**
     * Stored as passed in, so the remove button's removals also change the caller's list. It must
     * not be null, because getItemCount reads its size directly.
     */
    private List<MediaModel> mediaList;
    private final MediaListener listener;
    private Context context;

    /**
     * Null until the first video tap. After that it holds the controller of the most recently
     * tapped video, which getVideoPlayer hands to the owner.
     */
    private VideoPlayerController videoPlayer;

    /**
     * Black backs a YouTube thumbnail view while the wanted video's thumbnail is not loaded or has
     * failed. Transparent is set once the thumbnail for the wanted video has loaded.
     */
    private static final int BLACK_COLOR = Color.parseColor("#FF000000");
    private static final int TRANSPARENT_COLOR = Color.parseColor("#00000000");

    // Thumbnail initialization states stored under R.id.youtube_initialize
    private static final int STATE_FAILED = 1;
    /**
     * The tag holds these values as boxed Integers, and bindMedia unboxes them with an int cast.
     * The tag must therefore exist before the first bind; the YouTube holder's constructor sets it
     * through initializeThumbnail.
     */
    private static final int STATE_INITIALIZING = 2;
    private static final int STATE_READY = 3;

    public VideoPlayerController getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * Callbacks to the owner. onRemove runs after the item has left the list but before the
     * adapter is notified. onRetry runs after a photo's error flag has been cleared.
     */
    public interface MediaListener {
        void onRetry(@NonNull MediaModel model);

        void onRemove(@NonNull MediaModel model);
    }

    /**
     * Base for every row type. Each inflated layout must contain the videoImageRemoveButton view,
     * since bind sets its click listener without checking.
     */
    public abstract class MediaViewHolder extends RecyclerView.ViewHolder {
        final AppCompatImageView removeButton;
        protected int adapterPosition;
        private Context context;

        MediaViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            removeButton = itemView.findViewById(R.id.videoImageRemoveButton);
        }

        public abstract void bindMedia(MediaModel model, Context context);
        public void bind(MediaModel model) {
            // The position is captured at bind time, and the remove click reads it again, since
            // earlier removals may have shifted it before this row rebinds.
            adapterPosition = getAdapterPosition();
            bindMedia(model, context);
            removeButton.setOnClickListener(v -> {
                adapterPosition = getAdapterPosition();
                // NO_POSITION means the row is no longer tied to an adapter slot, for example
                // while its removal animates, so a repeated tap at that time removes nothing.
                if (adapterPosition != RecyclerView.NO_POSITION && mediaList != null && mediaList.size() > 0) {
                    // The index is read at click time, so it matches the row's current place.
                    mediaList.remove(adapterPosition);
                    listener.onRemove(model);
                    // notifyItemRemoved animates the row away, and notifyItemRangeChanged rebinds
                    // the rows from that index on. Example: removing index 0 from three items
                    // leaves a size of 2, so rows 0 and 1 are rebound with their shifted items.
                    notifyItemRemoved(adapterPosition);
                    notifyItemRangeChanged(adapterPosition, mediaList.size());
                }
            });
        }
    }

    public MediaPreviewAdapter(Context context, List<MediaModel> mediaList, MediaListener listener) {
        this.context = context;
        this.mediaList = mediaList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the raw media type ID, which onCreateViewHolder maps back with
        // AttachmentType.fromId.
        return mediaList.get(position).getMediaType();
    }

    /**
     * Swaps in the new list reference and rebinds every row. The new list is then edited in place
     * by removals, like the constructor's list.
     */
    public void updateMedia(List<MediaModel> updatedMediaList) {
        mediaList = updatedMediaList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        MediaViewHolder holder;
        // Photo, Video, LinkPreview and YouTubeVideo each get their own holder; any other type
        // falls to the default branch.
        switch (AttachmentType.fromId(viewType)) {
            case Photo:
                holder = new PhotoViewHolder(inflater.inflate(R.layout.layout_media_preview_image_item, parent, false), context, listener);
                break;
            case Video:
                holder = new VideoViewHolder(inflater.inflate(R.layout.layout_media_preview_video_item, parent, false), context);
                break;
            case LinkPreview:
                holder = new LinkPreviewViewHolder(inflater.inflate(R.layout.layout_media_link_preview_item, parent, false), context);
                break;
            case YouTubeVideo:
                holder = new YouTubeViewHolder(inflater.inflate(R.layout.layout_media_preview_youtube_item, parent, false), context);
                break;
            // Other types reuse the YouTube layout with an empty bindMedia. Only the shared remove
            // button is wired, and the thumbnail view is never initialized.
            default:
                holder = new MediaViewHolder(inflater.inflate(R.layout.layout_media_preview_youtube_item, parent, false), context) {
                    @Override
                    public void bindMedia(MediaModel model, Context context) {}
                };
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        holder.bind(mediaList.get(position));
    }

    /**
     * Shows a thumbnail with a play icon until tapped, then swaps in the player frame and plays
     * the item's link inline.
     */
    public class VideoViewHolder extends MediaViewHolder {
        private final PlayerView playerView;
        private final ImageView thumbnail;
        private final ImageView playIcon;
        private final ProgressBar progressBar;
        private final RelativeLayout mediaFrame;
        private final Context adapterContext;
        /**
         * Compared by reference, so a different model object with the same content still counts as
         * a new item and resets the row to its thumbnail.
         */
        private MediaModel boundItem;

        VideoViewHolder(@NonNull View itemView, Context context) {
            super(itemView, context);
            thumbnail = itemView.findViewById(R.id.tumbNailSrc);
            mediaFrame = itemView.findViewById(R.id.main_media_frame);
            playerView = itemView.findViewById(R.id.player_view);
            progressBar = itemView.findViewById(R.id.video_progress);
            playIcon=itemView.findViewById(R.id.imgPlayIcon);
            this.adapterContext=context;
        }

        @Override
        public void bindMedia(MediaModel item, Context context) {
            // The player is created only on tap, not on bind, so scrolling does not start any
            // playback.
            // A holder bound to another video starts from its thumbnail; a rebind of the same item
            // keeps a running inline player shown.
            if (boundItem != item) {
                boundItem = item;
                thumbnail.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                mediaFrame.setVisibility(View.GONE);
            }
            // Set again on every bind, so the tap plays the item bound now and not the one the
            // holder first showed.
            thumbnail.setOnClickListener(listener -> {
                thumbnail.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                mediaFrame.setVisibility(View.VISIBLE);
                // Each tap makes a new controller and overwrites the adapter-wide field, so the
                // one it replaces is released first.
                if (videoPlayer != null) {
                    videoPlayer.release();
                }
                videoPlayer = new VideoPlayerController(adapterContext);
                // Playback starts at position 0 on every tap, and the row's progress bar is passed
                // to the controller.
                videoPlayer.play(adapterContext, playerView, 0L, item.getMediaLink(), progressBar);
                // Passes the current playback position and the link to VideoActivity as extras,
                // and pauses the inline player before starting the activity.
                playerView.findViewById(R.id.exo_fullscreen_button).setOnClickListener(listener1 -> {
                    Intent intent = new Intent(adapterContext, VideoActivity.class);
                    intent.putExtra("currentPosition", videoPlayer.getCurrentPosition());
                    intent.putExtra("videoUrl", item.getMediaLink());
                    videoPlayer.pause();
                    adapterContext.startActivity(intent);
                });
                // Hides the previous button once it is pressed and restarts the video through the
                // controller.
                playerView.findViewById(R.id.exo_prev).setOnClickListener(listener1 -> {
                    playerView.findViewById(R.id.exo_prev).setVisibility(View.GONE);
                    videoPlayer.replay();
                });
            });
        }
    }

    /**
     * Shows the photo from its link, plus either a loading indicator or retry controls chosen from
     * the model's flags.
     */
    public class PhotoViewHolder extends MediaViewHolder {
        private final ImageView photoView;
        private final AVLoadingIndicatorView loadingIndicator;
        private final TextView againText;
        private final ImageView againButton;

        private final MediaListener listener;


        PhotoViewHolder(@NonNull View itemView, Context context, MediaListener mediaListener) {
            super(itemView, context);
            photoView = itemView.findViewById(R.id.videoImageViewPhoto);
            loadingIndicator = itemView.findViewById(R.id.avi);
            againText = itemView.findViewById(R.id.txtAgaind);
            againButton = itemView.findViewById(R.id.imgAgain);
            listener = mediaListener;
        }

        @Override
        public void bindMedia(MediaModel item, Context context) {
            // Glide fetches the image from the media link, keeps it in the memory cache and caches
            // it on disk with DiskCacheStrategy.ALL. The options are set on the builder before
            // into starts loading into photoView.
            DrawableTypeRequest<String> imageHolder = Glide
                    .with(context)
                    .load(item.getMediaLink());
            imageHolder.skipMemoryCache(false);
            imageHolder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            imageHolder.into(photoView);

            // The indicator follows isPost, but the error branch below hides it again. An item
            // with both flags set therefore shows only the retry controls.
            loadingIndicator.setVisibility(item.isPost() ? View.VISIBLE : View.GONE);

            if (item.isError()) {
                loadingIndicator.setVisibility(View.GONE);
                againText.setVisibility(View.VISIBLE);
                againButton.setVisibility(View.VISIBLE);
            } else {
                againText.setVisibility(View.GONE);
                againButton.setVisibility(View.GONE);
            }

            // The error flag is cleared before notifyItemChanged, so the rebind hides the retry
            // controls and shows the indicator again if isPost is set. onRetry receives the item
            // already marked error-free.
            againButton.setOnClickListener(v -> {
                item.setError(false);
                listener.onRetry(item);
                notifyItemChanged(getAdapterPosition());
            });
        }
    }

    /**
     * Starts YouTube thumbnail initialization once per holder in its constructor, so a recycled
     * holder reuses the same loader across binds.
     */
    public class YouTubeViewHolder extends MediaViewHolder {
        private final YouTubeThumbnailView youTubeThumbnail;
        private Context adapterContext;

        YouTubeViewHolder(@NonNull View itemView, Context context) {
            super(itemView, context);
            adapterContext = context;
            youTubeThumbnail = itemView.findViewById(R.id.youTubeThumbnailView);
            initializeThumbnail();
        }

        @Override
        public void bindMedia(MediaModel item, Context context) {
            // The wanted ID is stored first. An initialization still running then picks it up in
            // its success callback, and the loaded-listener can tell a thumbnail for an older ID
            // from the current one.
            youTubeThumbnail.setTag(R.id.youtube_video_id, item.getMediaId());
            int youtubeState = (int) youTubeThumbnail.getTag(R.id.youtube_initialize);
            // After a failed initialization, each bind starts a new attempt. While initialization
            // is still running nothing is loaded here, because the success callback reads the ID
            // tag set above.
            if (youtubeState == STATE_FAILED) {
                initializeThumbnail();
            } else if (youtubeState == STATE_READY) {
                YouTubeThumbnailLoader loader =
                        (YouTubeThumbnailLoader) youTubeThumbnail.getTag(R.id.youtube_thumbnail_loader);
                loader.setVideo(item.getMediaId());
            }

            // The click opens the video by ID through AppUtils.openYoutube only when the item's
            // type is YouTubeVideo; for other types the click does nothing.
            itemView.setOnClickListener(v -> {
                if (item.getMediaType() == AttachmentType.YouTubeVideo.getId()) {
                    AppUtils.openYoutube(adapterContext, item.getMediaId());
                }
            });
        }

        /**
         * Resets all three tags and paints the view black before the asynchronous initialize call,
         * so binds made while it runs see STATE_INITIALIZING and no loader.
         */
        private void initializeThumbnail() {
            youTubeThumbnail.setBackgroundColor(BLACK_COLOR);
            youTubeThumbnail.setTag(R.id.youtube_initialize, STATE_INITIALIZING);
            youTubeThumbnail.setTag(R.id.youtube_thumbnail_loader, null);
            youTubeThumbnail.setTag(R.id.youtube_video_id, "");

            youTubeThumbnail.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(
                        YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader thumbnailLoader) {

                    youTubeThumbnail.setTag(R.id.youtube_initialize, STATE_READY);
                    youTubeThumbnail.setTag(R.id.youtube_thumbnail_loader, thumbnailLoader);

                    // Set once per loader. The holder may have been rebound while a thumbnail was
                    // loading, so the loaded ID is compared with the wanted ID, and only a match
                    // clears the black background.
                    thumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                        @Override
                        public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
                            if (((String) youTubeThumbnail.getTag(R.id.youtube_video_id)).equals(videoId)) {
                                youTubeThumbnail.setBackgroundColor(TRANSPARENT_COLOR);
                            } else {
                                youTubeThumbnail.setBackgroundColor(BLACK_COLOR);
                            }
                        }

                        @Override
                        public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason errorReason) {
                            youTubeThumbnail.setBackgroundColor(BLACK_COLOR);
                        }
                    });

                    // Loads the video that a bind stored during initialization. An empty ID means
                    // no bind has happened since the tags were reset.
                    String videoId = (String) youTubeThumbnail.getTag(R.id.youtube_video_id);
                    if (videoId != null && !videoId.isEmpty()) {
                        thumbnailLoader.setVideo(videoId);
                    }
                }

                @Override
                public void onInitializationFailure(YouTubeThumbnailView thumbnailView, YouTubeInitializationResult errorReason) {
                    // Marking the state as failed makes the next bindMedia call run
                    // initializeThumbnail again.
                    thumbnailView.setTag(R.id.youtube_initialize, STATE_FAILED);
                    youTubeThumbnail.setBackgroundColor(BLACK_COLOR);
                }
            });
        }
    }

    /**
     * Shows a link card with an image, title, link and description. The title text is the item's
     * media ID.
     */
    class LinkPreviewViewHolder extends MediaViewHolder {

        private final ImageView linkImage;
        private final TextView titleText;
        private final TextView linkText;
        private final TextView descText;
        private final Context adapterContext;

        LinkPreviewViewHolder(@NonNull View itemView, Context context) {
            super(itemView, context);
            linkImage = itemView.findViewById(R.id.linkPreviewIv);
            titleText = itemView.findViewById(R.id.linkPreviewTitleTv);
            linkText = itemView.findViewById(R.id.linkPreviewLinkTv);
            descText = itemView.findViewById(R.id.linkPreviewDescTv);
            adapterContext = context;
        }

        @Override
        public void bindMedia(MediaModel item, Context context) {
            // Binding happens only when the media ID is non-empty.
            if (!TextUtils.isEmpty(item.getMediaId())) {
                itemView.setVisibility(View.VISIBLE);

                // Loads getMediaPicture as a bitmap, with the same placeholder shown while loading
                // and when the load fails.
                BitmapRequestBuilder bitmapHolder = Glide
                        .with(adapterContext)
                        .load(item.getMediaPicture())
                        .asBitmap();
                bitmapHolder.skipMemoryCache(false);
                bitmapHolder.error(R.drawable.ic_big_placeholder);
                bitmapHolder.placeholder(R.drawable.ic_big_placeholder);
                bitmapHolder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                bitmapHolder.into(linkImage);

                titleText.setText(item.getMediaId());
                descText.setText(item.getMediaContent());
                linkText.setText(item.getMediaLink());
            }
        }
    }

}
