/*
 * Abstract binding for one row of a messaging list. It holds an unread marker, the avatar and
 * three text views for date, message and name, plus slots for a Room and a Message. The static
 * bind methods attach the binding to an already inflated view of the messaging list item layout.
 * Subclasses implement the two setters, and the getters simply return the stored fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;
import com.landario.workplace.common.view.CircleAvatar;
import com.landario.workplace.offline.message.Message;
import com.landario.workplace.offline.message.Room;

public abstract class MessagingListItemBinding extends ViewDataBinding {
    public final ImageView avatarUnread;
    public final CircleAvatar avatarView;
    public final AppCompatTextView dateTextView;
    public final AppCompatTextView messageTextView;
    public final AppCompatTextView nameTextView;
    protected Room mRoom;
    protected Message mMessage;

    protected MessagingListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView avatarUnread, CircleAvatar avatarView,
            AppCompatTextView dateTextView, AppCompatTextView messageTextView,
            AppCompatTextView nameTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarUnread = avatarUnread;
        this.avatarView = avatarView;
        this.dateTextView = dateTextView;
        this.messageTextView = messageTextView;
        this.nameTextView = nameTextView;
    }

    @Deprecated
    public static MessagingListItemBinding bindWith(View view,
            Object _bindingComponent) {
        // The view is checked against the item_messaging_list layout id, and the result is cast to
        // this type.
        return (MessagingListItemBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.item_messaging_list);
    }

    public static MessagingListItemBinding bind(View view) {
        // This overload uses the default binding component that DataBindingUtil holds.
        return bindWith(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Whether setting a message causes a rebind is up to the implementation.
     */
    public abstract void setMessage(Message message);

    /**
     * Returns whatever the implementation stored in mMessage, or null if nothing was stored.
     */
    public Message getMessage() {
        return mMessage;
    }

    public abstract void setRoom(Room room);

    public Room getRoom() {
        return mRoom;
    }
}
