/*
 * Binds a chat screen to a ChatViewModel. The message input is two-way bound to the view model's
 * chat text field. The send button gets a shared click listener that forwards to sendMessage, and
 * the input layout's visibility follows the typing state field. The setters and onFieldChange
 * record what changed as bits in mDirtyFlags, and executeBindings later takes and clears those
 * bits and updates only the views whose bit group is set. Typed text travels back through
 * inverseTextListener into the same field, which marks the text bit dirty again.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.landario.workplace.R;
import com.landario.workplace.common.ui.ViewBindingAdapters;
import com.landario.workplace.view.main.chat.ChatViewModel;

public class ChatFragmentBindingImpl extends ChatFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created lazily on the first bind and then reused; later rebinds only retarget it at the
     * current view model.
     */
    private ChatClickListener mOnClickListener;
    /**
     * Dirty bits: 0x1 typing state field changed, 0x2 view model set or changed as a whole, 0x4
     * chat text field changed, 0x8 full rebind requested. It starts as -1 so every bit is set, and
     * all reads and writes happen under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    private final CoordinatorLayout rootLayout;
    static {
        sIncludes = null;
        // Only recyclerView is looked up by id, into slot 4; the bound views in slots 0 to 3 are
        // located through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // Writes the typed text back into viewModel.getChatText()
    private InverseBindingListener inverseTextListener = new InverseBindingListener(){
        @Override
        public void onChange(){
                // Reads the input's current text as a String; if the view model or its chat text
                // field is null, the text is dropped and nothing is written.
                String callbackArg_0 = TextViewBindingAdapter.getTextString(messageInput);
            ChatViewModel viewModel = ChatFragmentBindingImpl.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getChatText()
            ObservableField<String> viewModelInput = null;
            // viewModel.getChatText() != null
            boolean viewModelInputJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelInput = viewModel.getChatText();

                viewModelInputJavaLangObjectNull = (viewModelInput) != (null);
                if (viewModelInputJavaLangObjectNull) {

                    // Setting the field notifies its observers, which reaches
                    // onChangeViewModelInput and sets bit 0x4. The following rebind calls setText
                    // with the same text, which TextViewBindingAdapter leaves unapplied, so the
                    // round trip stops there.
                    viewModelInput.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * setValue returns null for a null view model, so the caller installs no listener rather than
     * one whose onClick would call sendMessage on null.
     */
    public static class ChatClickListener implements android.view.View.OnClickListener{
        private ChatViewModel value;
        public ChatClickListener setValue(ChatViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.sendMessage(arg0);
        }
    }
    public ChatFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root layout, inputLayout, messageInput, sendButton and the id-mapped
        // recyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChatFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable local fields: slot 0 the typing state field, slot 1 the view model, slot 2
        // the chat text field.
        super(bindingComponent, root, 3
            , (AppCompatImageView) bindings[3]
            , (TextInputEditText) bindings[2]
            , (RecyclerView) bindings[4]
            , (RelativeLayout) bindings[1]
            );
        // The binding tags that let mapBindings find these views are cleared once the views are
        // held in fields.
        this.sendButton.setTag(null);
        this.messageInput.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x8 alone is enough for a full pass, because every mask tested in
                // executeBindings (0xf, 0xe, 0xb, 0x8) includes that bit.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Any set bit, including the initial -1, means executeBindings still has views to update.
     */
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
    public void setViewModel(ChatViewModel ViewModel) {
        // Registers the new view model in slot 1, replacing whatever was observed there, so its
        // whole-object notifications reach onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 9 is the same variable id that setVariable accepts for the view model.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Only variable id 9 is known; any other id returns false and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Maps each observed slot to its dirty bit: slot 0 to 0x1, slot 1 to 0x2, slot 2 to 0x4. A
     * true result makes the base class schedule a rebind, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelEnabled((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModel((ChatViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelInput((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelEnabled(ObservableField<Boolean> ModelEnabled, int fieldId) {
        // Only field id 0 is acted on; any other field id returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ChatViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInput(ObservableField<String> ViewModelInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change that arrives while views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatViewModel viewModel = mViewModel;
        boolean viewModelEnabledVar = false;
        ChatClickListener viewModelOnSendMessageAndroidViewViewAndroidViewViewOnClickListener;
        String viewModelInputGet;
        boolean viewModelInputGetInt0;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xe means the view model, the chat text or a full rebind changed; these inputs feed
            // the send button and the message text.
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<String> viewModelInput;
                if (viewModel != null) {
                    viewModelOnSendMessageAndroidViewViewAndroidViewViewOnClickListener = ((mOnClickListener == null) ? (mOnClickListener = new ChatClickListener()) : mOnClickListener).setValue(viewModel);
                    // read viewModel.getChatText()
                    viewModelInput = viewModel.getChatText();
                }
                else {
                    viewModelOnSendMessageAndroidViewViewAndroidViewViewOnClickListener = null;
                    viewModelInput = null;
                }
                // Moves slot 2 to the current chat text field, so later edits to that field set
                // bit 0x4; a null field leaves the slot unobserved.
                updateRegistration(2, viewModelInput);

                if (viewModelInput != null) {
                    // read viewModel.getChatText().get()
                    viewModelInputGet = viewModelInput.get();
                }
                else {
                    viewModelInputGet = null;
                }

                // the send button is clickable only when some text was entered
                viewModelInputGetInt0 = ((viewModelInputGet) != null ? viewModelInputGet.length() : 0) > 0;
            }
            else {
                viewModelOnSendMessageAndroidViewViewAndroidViewViewOnClickListener = null;
                viewModelInputGet = null;
                viewModelInputGetInt0 = false;
            }
            // 0xb means the typing state, the view model or a full rebind changed; only these
            // affect inputLayout.
            if ((dirtyFlags & 0xbL) != 0) {
                ObservableField<Boolean> viewModelTypingState;
                if (viewModel != null) {
                    // read viewModel.getTypingState()
                    viewModelTypingState = viewModel.getTypingState();
                }
                else {
                    viewModelTypingState = null;
                }
                // Slot 0 now follows the current typing state field, so changes to it set bit 0x1.
                updateRegistration(0, viewModelTypingState);

                // read viewModel.getTypingState().get(), null as false
                viewModelEnabledVar = safeUnbox(viewModelTypingState != null ? viewModelTypingState.get() : null);
            }
        }
        else {
            viewModelOnSendMessageAndroidViewViewAndroidViewViewOnClickListener = null;
            viewModelInputGet = null;
            viewModelInputGetInt0 = false;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // setOnClick sets the listener and the clickable flag together, so with no view model
            // the button has neither a listener nor clickability.
            ViewBindingAdapter.setOnClick(this.sendButton, viewModelOnSendMessageAndroidViewViewAndroidViewViewOnClickListener, viewModelInputGetInt0);
            TextViewBindingAdapter.setText(this.messageInput, viewModelInputGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The watcher is attached only on a full rebind; once attached it calls
            // inverseTextListener on each text change, so it is not re-added on every pass.
            TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, null, inverseTextListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            ViewBindingAdapters.setVisible(this.inputLayout, viewModelEnabledVar);
        }
    }
}
