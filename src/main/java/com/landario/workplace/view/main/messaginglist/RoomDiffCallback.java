/*
 * DiffUtil callback for cached rooms, shared as a single instance through a private constructor.
 */
package com.landario.workplace.view.main.messaginglist;

import androidx.recyclerview.widget.DiffUtil;

import com.landario.workplace.offline.message.Room;

import kotlin.jvm.internal.Intrinsics;

public final class RoomDiffCallback extends DiffUtil.ItemCallback<Room> {
    public static final RoomDiffCallback instance = new RoomDiffCallback();

    private RoomDiffCallback() {
    }

    @Override
    public boolean areItemsTheSame(Room oldItem, Room newItem) {
        // A room whose last message changed counts as a different item, so the list removes and
        // reinserts it instead of rebinding it in place.
        return Intrinsics.areEqual(oldItem.getRoomId(), newItem.getRoomId()) && oldItem.getLastMessage().equals(newItem.getLastMessage());
    }

    @Override
    public boolean areContentsTheSame(Room oldItem, Room newItem) {
        return oldItem.equals(newItem);
    }
}
