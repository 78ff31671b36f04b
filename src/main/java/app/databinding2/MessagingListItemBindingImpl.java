/*
 * Binds one messaging list row to a Room. setRoom stores the room and marks it dirty, and
 * executeBindings reads the room name, last message, unread count and last update time. From these
 * it sets the texts, the relative time, the avatar and the unread marker. The count also picks the
 * row background colour: the unread colour when the count is above zero, white otherwise.
 * setMessage only stores its value and does not request a rebind, so the display is driven by the
 * room alone.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.landario.workplace.R;
import com.landario.workplace.common.binding.ImageBindingAdapter;
import com.landario.workplace.common.ui.ViewBindingAdapters;
import com.landario.workplace.common.view.CircleAvatar;
import com.landario.workplace.offline.message.Message;
import com.landario.workplace.offline.message.Room;

import java.util.Date;

public class MessagingListItemBindingImpl extends MessagingListItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With no id table, mapBindings fills the six slots by its own rules; the constructor
        // expects the root in 0 and the views in slots 1 to 5.
        sViewsWithIds = null;
    }

    private final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 marks a new room and 0x4 a full invalidate; the mask 5 used in executeBindings
     * covers both.
     */
    private long mDirtyFlags = -1L;

    public MessagingListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MessagingListItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[5],
                (CircleAvatar) bindings[1],
                (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[2]);
        // Each bound view's tag is cleared after mapping, and the root is then tagged with this
        // binding.
        this.avatarUnread.setTag(null);
        this.avatarView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dateTextView.setTag(null);
        this.messageTextView.setTag(null);
        this.nameTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setRoom(Room Room) {
        this.mRoom = Room;
        synchronized (this) {
            // Setting the room, even to null or the same object, marks bit 0x1 and schedules a
            // rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setMessage(Message Message) {
        // Only the field is set: no dirty bit or rebind follows, so a message change alone does
        // not update the row.
        this.mMessage = Message;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean roomHasNewNotification = false;
        Room room = this.mRoom;
        String roomName = null;
        Date lastUpdate = null;
        String lastMessage = null;
        int roomNotificationIsReadCount = 0;
        int roomNotificationBackgroundColor = 0;

        // Runs on a new room or a full invalidate; otherwise every view keeps its last value.
        if ((dirtyFlags & 5) != 0) {
            // A null room leaves the defaults: null texts and date, a count of 0 and therefore a
            // white background.
            if (room != null) {
                roomName = room.getRoomName();
                lastMessage = room.getLastMessage();
                roomNotificationIsReadCount = room.getUnReadCount();

                lastUpdate = room.getLastUpdate();
            }
            if ((dirtyFlags & 5) != 0) {
                // A count above zero means unread. For example, 3 gives true and the unread
                // colour, while 0 or a negative value gives false and white.
                if (roomNotificationIsReadCount > 0) {
                    roomHasNewNotification = true;
                } else {
                    roomHasNewNotification = false;
                }
                if ((dirtyFlags & 5) != 0) {
                    if (roomHasNewNotification) {
                        // Bits 16 and 8 are set only on the local copy, to record which colour
                        // branch was taken; mDirtyFlags is not touched.
                        dirtyFlags |= 16;
                    } else {
                        dirtyFlags |= 8;
                    }
                }
            }
            // The colour is looked up from resources through the root view's context.
            roomNotificationBackgroundColor = ViewDataBinding.getColorFromResource(this.mboundView0,
                    roomHasNewNotification ? R.color.notification_unreaded : R.color.white);
        }
        if ((dirtyFlags & 5) != 0) {
            // The same boolean drives both the unread marker and the background colour, so the two
            // always agree.
            ViewBindingAdapters.setViewStateInvisible(this.avatarUnread, roomHasNewNotification);
            // The room itself is passed even when it is null; how a null room is drawn depends on
            // the adapter.
            ImageBindingAdapter.setRoomAvatar(this.avatarView, room);
            ViewBindingAdapter.setBackground(this.mboundView0,
                    Converters.convertColorToDrawable(roomNotificationBackgroundColor));
            ViewBindingAdapters.setTimeAgo(this.dateTextView, lastUpdate);
            TextViewBindingAdapter.setText(this.messageTextView, lastMessage);
            TextViewBindingAdapter.setText(this.nameTextView, roomName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full invalidate sets only 0x4, which still satisfies the mask 5, so every view is
            // refreshed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted, and it goes to setRoom; the message cannot be set
        // through this path.
        if (2 == variableId) {
            setRoom((Room) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes inside a Room do not trigger a rebind; only calling
        // setRoom again does.
        return false;
    }
}
