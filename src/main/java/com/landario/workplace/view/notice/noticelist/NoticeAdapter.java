/*
 * RecyclerView adapter that shows a list of notices, one NoticeViewHolder per item. When a row is
 * bound, its click listener reports the notice id, and the item's display creation time is
 * formatted from its timestamp. Callers add pages with appendItems, which grows the same list the
 * adapter reads and redraws everything.
 */
package com.landario.workplace.view.notice.noticelist;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.communicationmessage.CommunicationMessage;

import app.databinding2.ItemNoticeBinding;

import app.core.common.extensions.InputLayoutUtils;

import java.util.Date;
import java.util.List;

/**
 * Adapter for notice list
 */
public final class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed in is used as is, so changes made by the caller or by appendItems show up on
     * the next bind.
     */
    private final List<CommunicationMessage> items;
    private OnNoticeClickListener clickListener;

    public interface OnNoticeClickListener {
        void onNoticeClick(int id);
    }

    public NoticeAdapter(List<CommunicationMessage> list, OnNoticeClickListener click) {
        this.items = list;
        this.clickListener = click;
    }

    public OnNoticeClickListener getClickListener() {
        return clickListener;
    }

    public List<CommunicationMessage> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NoticeViewHolder) {
            ((NoticeViewHolder) holder).bind(items.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Uses the position captured when the row was bound, and converts the item's
                    // numeric id to int for the listener.
                    clickListener.onNoticeClick(((Number) items.get(position).id).intValue());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ignores viewType, so every row uses the item_notice layout.
        ItemNoticeBinding binding = ItemNoticeBinding.bind(InputLayoutUtils.inflate(parent, R.layout.item_notice));

        return new NoticeViewHolder(binding);
    }

    /**
     * Appends to the shared list and refreshes every row, because notifyDataSetChanged does not
     * report which rows were added.
     */
    public final void appendItems(List<CommunicationMessage> newDatas) {
        items.addAll(newDatas);

        notifyDataSetChanged();
    }

    public final class NoticeViewHolder extends RecyclerView.ViewHolder {

        private final ItemNoticeBinding binding;

        public NoticeViewHolder(ItemNoticeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Writes the formatted date back into the item before binding it, so the layout reads the
         * display text from the model.
         */
        public void bind(CommunicationMessage data) {
            Date itemDate = new Date(data.getCreationTimestamp());
            data.setCreationTime(AppUtils.formatDate(itemDate, "dd MMMM yyyy", binding.getRoot().getContext()));
            binding.setCommunicationMessage(data);
        }
    }
}
