/*
 * Abstract data binding base for a chat text item layout: it holds the message and date text views
 * and the Message that a subclass binds, and offers static bind helpers for a view inflated from
 * item_chat_text.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;
import com.landario.workplace.offline.message.Message;

public abstract class ItemChatTextBinding extends ViewDataBinding {

    public final AppCompatTextView messageText;

    public final AppCompatTextView dateText;

    /**
     * Stays null until a subclass's setMessage assigns it; getMessage returns the current value.
     */
    protected Message message;

    protected ItemChatTextBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatTextView messageText, AppCompatTextView dateText) {
        super(bindingComponent, root, localFieldCount);
        this.messageText = messageText;
        this.dateText = dateText;
    }
    public abstract void setMessage(Message message);

    public Message getMessage() {
        return message;
    }

    /**
     * Uses the data binding default component, which may be null if none was set.
     */
    public static ItemChatTextBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemChatTextBinding bind(View view, Object bindingComponent) {
        // The cast relies on the view being the root of an item_chat_text layout.
        return ((ItemChatTextBinding)bind(bindingComponent, view, R.layout.item_chat_text));
    }
}
