/*
 * Shows a chat message's text and creation time. setMessage stores the Message and sets a dirty
 * bit. executeBindings writes the body to messageText and passes the timestamp to
 * ViewBindingAdapters.showTime for dateText. The binding observes nothing, so a changed Message
 * reaches the views only when setMessage or invalidateAll is called again.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landario.workplace.common.ui.ViewBindingAdapters;

public class MessageItemBinding extends ItemChatTextBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mRootFrame;

    public MessageItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for three slots: the root FrameLayout at slot 0 and two text views at slots 1 and
        // 2. With sViewsWithIds null, no view comes from an id map, and all three have their tags
        // cleared below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MessageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed first and slot 1 second, so the base class's first view parameter
        // receives the view at slot 2.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mRootFrame = (android.widget.FrameLayout) bindings[0];
        this.mRootFrame.setTag(null);
        this.messageText.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setMessage(@Nullable com.landario.workplace.offline.message.Message Message) {
        this.message = Message;
        synchronized(this) {
            // Sets the message bit, which the 0x3 mask in executeBindings treats like
            // invalidate-all.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts only the id that setMessage announces; any other id returns false.
        if (2 == variableId) {
            setMessage((com.landario.workplace.offline.message.Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock keeps a setMessage that arrives mid-pass from being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.landario.workplace.offline.message.Message messageMessage = message;
        String messageBody = null;
        java.util.Date messageCreationTimestamp = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // With no message both values stay null and are still passed to both adapters, so
            // whatever they do with null replaces the previous values.
            if (messageMessage != null) {
                // read message.message
                messageBody = messageMessage.getMessage();
                // read message.creationTimestamp
                messageCreationTimestamp = messageMessage.getCreationTimestamp();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, messageBody);
            ViewBindingAdapters.showTime(this.dateText, messageCreationTimestamp);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
