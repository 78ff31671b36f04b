/*
 * RecyclerView diff rules for Message items, shared through the single INSTANCE. Two messages
 * count as the same item when their getMessage values are equal, so two entries with equal text
 * are matched as one. Contents are compared with Message.equals. areEqual is null-safe.
 */
package com.landario.workplace.view.main.chat;

import androidx.recyclerview.widget.DiffUtil;

import com.landario.workplace.offline.message.Message;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter diffs callback
 */
public final class MessageDiffCallback extends DiffUtil.ItemCallback<Message> {

    public static final MessageDiffCallback INSTANCE = new MessageDiffCallback();

    private MessageDiffCallback() {

    }

    @Override
    public boolean areItemsTheSame(Message oldItem, Message newItem) {
        return Intrinsics.areEqual(oldItem.getMessage(), newItem.getMessage());
    }

    @Override
    public boolean areContentsTheSame(Message oldItem, Message newItem) {
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
