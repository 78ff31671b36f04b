/*
 * Grid adapter for picking images: an optional leading camera tile, then one tile per item, each
 * loaded with Glide from the path returned by a() and tinted to show selection. Selection lives in
 * the selectedItems list, matched by comparing a() values and capped at maxSelection. A tap either
 * toggles selection in place or goes to the Listener, depending on mode, clickToSelect and whether
 * a listener is set. The listener hears every selection change and every camera tap.
 */
package com.landario.workplace.common.multiimagepicker;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.util.UiHelper;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AppCompatActivity context;

    private Listener listener;

    private boolean showCamera = true;
    private boolean clickToSelect = true;
    /**
     * Mode 2 hides the check mark, and when a listener is set, every tile tap goes to onItemClick.
     */
    private int mode = 1;
    private List<g.p.a.i.a> items = new ArrayList<>();
    private List<g.p.a.i.a> selectedItems = new ArrayList<>();
    private int maxSelection;

    public PickerAdapter(AppCompatActivity context, int maxSelection, int mode, boolean showCamera, boolean clickToSelect, List<g.p.a.i.a> selectedItems) {
        this.context = context;
        this.mode = mode;
        this.maxSelection = maxSelection;
        this.showCamera = showCamera;
        this.clickToSelect = clickToSelect;
        // A null list keeps the empty default; otherwise the caller's list is kept and later
        // changed in place by toggleSelection.
        if (selectedItems != null) {
            this.selectedItems = selectedItems;
        }
    }

    @Override
    public int getItemCount() {
        // The camera tile shifts items by one: with 3 items and the camera shown there are 4
        // positions, and position 2 binds items.get(1).
        return showCamera ? items.size() + 1 : items.size();
    }

    // 1 is the camera tile, 2 a picture
    @Override
    public int getItemViewType(int position) {
        return (showCamera && position == 0) ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            ((CameraViewHolder) holder).cameraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCameraClick();
                    }
                }
            });
        } else {
            PictureViewHolder pictureHolder = (PictureViewHolder) holder;
            final g.p.a.i.a item = items.get(showCamera ? position - 1 : position);
            DrawableTypeRequest<File> request = Glide.with(context).load(new File(item.a()));
            request.centerCrop();
            request.thumbnail(0.5f);
            request.placeholder(R.drawable.image_placeholder);
            request.error(R.drawable.image_placeholder);
            request.dontAnimate();
            request.into(pictureHolder.pictureView);

            if (mode == 2) {
                pictureHolder.checkView.setVisibility(View.GONE);
            }

            // Selection is recomputed from selectedItems on each bind, because a recycled holder's
            // check view still holds the state of the item it showed last.
            setSelected(pictureHolder, isSelected(item));

            if (clickToSelect) {
                pictureHolder.checkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleSelection(pictureHolder, item);
                    }
                });
            }

            pictureHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Toggles directly when no listener exists, or when mode is not 2 and
                    // check-mark selection is off. Otherwise the listener gets the item and its
                    // index in items, not the adapter position.
                    if ((mode != 2 && !clickToSelect) || listener == null) {
                        toggleSelection(pictureHolder, item);
                    } else {
                        listener.onItemClick(item, showCamera ? position - 1 : position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera, parent, false);
            return new CameraViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false);
            return new PictureViewHolder(view);
        }
    }

    /**
     * Keeps the given list itself and rebinds every tile; when shown, the camera tile stays at
     * position 0.
     */
    public void setItems(List<g.p.a.i.a> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Unlike toggleSelection, this skips the maxSelection check, so a longer list is accepted as
     * it is.
     */
    public void setSelectedItems(List<g.p.a.i.a> selectedItems) {
        this.selectedItems = selectedItems;
        notifyDataSetChanged();
        //notify listener
        if (listener != null) {
            listener.onSelectionChanged(this.selectedItems);
        }
    }

    private void toggleSelection(PictureViewHolder holder, g.p.a.i.a item) {
        // The check view's selected state decides whether this tap adds or removes.
        boolean selected = holder.checkView.isSelected();

        // Only adding is capped. With maxSelection 3 and 3 items selected, tapping an unselected
        // tile shows a snackbar and changes nothing, while tapping a selected one still removes
        // it. A maxSelection of 4 picks a different message resource.
        if (selectedItems.size() >= maxSelection && !selected) {
            if (maxSelection == 4)
                UiHelper.showSnackbar(context, context.getString(R.string.max_five_photo_and_video), 1);
            else
                UiHelper.showSnackbar(context, context.getString(R.string.max_five_photo), 1);

        } else {
            if (selected) {
                for (g.p.a.i.a selectedItem : selectedItems) {
                    // Items match by a() rather than by identity. The loop stops right after
                    // removing, because continuing the for-each over the changed list can throw
                    // ConcurrentModificationException.
                    if (selectedItem.a().equals(item.a())) {
                        selectedItems.remove(selectedItem);
                        break;
                    }
                }
            } else {
                selectedItems.add(item);
            }

            // Updates only this holder's look instead of notifying the adapter, so no other tile
            // is rebound.
            setSelected(holder, !selected);

            if (listener != null) {
                listener.onSelectionChanged(selectedItems);
            }
        }
    }

    /**
     * Both getters return the live lists, so a caller's changes affect what the adapter binds.
     */
    public List<g.p.a.i.a> getItems() {
        return items;
    }

    public List<g.p.a.i.a> getSelectedItems() {
        return selectedItems;
    }

    public boolean isSelected(g.p.a.i.a item) {
        for (g.p.a.i.a selectedItem : selectedItems) {
            if (selectedItem.a().equals(item.a())) {
                return true;
            }
        }
        return false;
    }

    public void setSelected(PictureViewHolder holder, boolean isSelected) {
        holder.checkView.setSelected(isSelected);

        // Selected and unselected tiles both get a SRC_ATOP tint, differing only in the overlay
        // colour resource.
        if (isSelected) {
            holder.pictureView.setColorFilter(
                    this.context.getResources().getColor(R.color.image_overlay2), PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.pictureView.setColorFilter(
                    this.context.getResources().getColor(R.color.image_overlay), PorterDuff.Mode.SRC_ATOP);
        }

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSelectionChanged(List<g.p.a.i.a> selectedItems);

        void onItemClick(g.p.a.i.a item, int position);

        void onCameraClick();
    }

    /**
     * Looks up the picture and check ids inside the item_picture layout; itemView receives clicks
     * on the whole tile.
     */
    static class PictureViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView pictureView;
        ImageView checkView;

        public PictureViewHolder(View view) {
            super(view);
            this.itemView = view;
            pictureView = (ImageView) view.findViewById(R.id.picture);
            checkView = (ImageView) view.findViewById(R.id.check);
        }
    }

    static class CameraViewHolder extends RecyclerView.ViewHolder {

        View cameraView;

        public CameraViewHolder(View view) {
            super(view);
            this.cameraView = view;
        }
    }
}
