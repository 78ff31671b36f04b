/*
 * Binds a single chat message item: the message text goes into messageText and its creation
 * timestamp into timeText through the app's showTime adapter. The Message is a plain object that
 * is never observed, so a rebind happens only after setMessage or invalidateAll, each of which
 * sets a dirty bit that executeBindings reads and clears.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.landario.workplace.common.ui.ViewBindingAdapters;
import com.landario.workplace.offline.message.Message;

import java.util.Date;

public class ItemMessageBindingImpl extends ItemChatMeTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    private final FrameLayout frameRoot;
    static {
        sIncludes = null;
        // No id lookups are needed: every view in the layout is found by its binding tag.
        sViewsWithIds = null;
    }

    public ItemMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root frame, messageText and timeText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields; changes inside the Message are never watched.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.frameRoot = (FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.messageText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and 0x1 the message bit; executeBindings checks both
                // as 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMessage(Message Message) {
        // The message is stored without registration, so only a new call or a full invalidation
        // refreshes the views.
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Only variable id 2 is accepted; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setMessage((Message) variable);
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared under the lock, so a setMessage arriving mid-pass is
            // not lost.
            mDirtyFlags = 0;
        }
        String messageMessage = null;
        Date messageCreationTimestamp = null;
        Message message = mMessage;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null message leaves both values null, and both views are then given null.
                if (message != null) {
                    // read Message.message
                    messageMessage = message.getMessage();
                    // read Message.creationTimestamp
                    messageCreationTimestamp = message.getCreationTimestamp();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, messageMessage);
            // The timestamp reaches showTime as a Date, which is null when there is no message or
            // no timestamp.
            ViewBindingAdapters.showTime(this.timeText, messageCreationTimestamp);
        }
    }

}
