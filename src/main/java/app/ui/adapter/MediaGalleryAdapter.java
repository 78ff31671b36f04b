/*
 * Shows a list of media items as zoomable PhotoView pages, loading each item's media link through
 * AppUtils with a placeholder. Every item reports taps through one OnMediaClickListener that
 * receives no position or item, so the listener cannot tell which image was tapped. The item list
 * is held by reference, so changes its owner makes show only after a notify call on the adapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.landario.workplace.R;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.Media.MediaModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class MediaGalleryAdapter extends RecyclerView.Adapter<MediaGalleryAdapter.PhotoViewHolder> {

    private final List<MediaModel> mediaItems;
    private final Context context;
    private final OnMediaClickListener listener;

    public MediaGalleryAdapter(@NotNull Context context,
                               @NotNull List<MediaModel> items,
                               @NotNull OnMediaClickListener listener) {
        super();
        this.context = context;
        this.mediaItems = items;
        this.listener = listener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_gallery, parent, false);

        return new PhotoViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // The image is loaded again on each bind, so a recycled holder gets the new link before it
        // is shown.
        AppUtils.loadImageWithPlaceholder(context, holder.getPhotoView(), mediaItems.get(position).getMediaLink());
        // Taps are caught on the PhotoView itself rather than on the row view.
        holder.getPhotoView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                listener.onMediaClick();
            }
        });
    }

    public final OnMediaClickListener getListener() {
        return listener;
    }

    @Override
    public int getItemCount() {
        return mediaItems.size();
    }

    public interface OnMediaClickListener {
        /**
         * Called with no arguments when any image is tapped.
         */
        void onMediaClick();
    }

    /**
     * The type Photo view holder.
     */
    public static final class PhotoViewHolder extends RecyclerView.ViewHolder {
        private PhotoView photoView;

        public PhotoViewHolder(View parent) {
            super(parent);
            View findViewById = parent.findViewById(R.id.image);
            // The cast requires the view with id image in item_image_gallery to be a PhotoView.
            this.photoView = (PhotoView) findViewById;
        }

        /**
         * Gets photo view.
         *
         * @return the photo view
         */
        public final PhotoView getPhotoView() {
            return this.photoView;
        }
    }
}
