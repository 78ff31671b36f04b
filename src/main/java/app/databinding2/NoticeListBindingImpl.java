/*
 * Shows either a notice list or an empty-state text, depending on the view state held by the
 * model. Two observable slots are tracked: slot 1 is the model itself, registered in setModel, and
 * slot 0 is its state field. Slot 0 is registered again on each executeBindings, so it follows
 * whichever field the current model returns. Changes set bit 1 (state), bit 2 (model) or bit 4
 * (invalidateAll), and any of them (mask 7) reruns the whole visibility update.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.common.ui.ViewBindingAdapters;
import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.view.notice.noticelist.NoticeListViewModel;

public class NoticeListBindingImpl extends NoticeListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 means the state field changed, 2 means the model changed, and 4 requests a full
     * rebind.
     */
    private long mDirtyFlags = -1;

    static {
        // No views are found by id, so mapBindings locates all three through the layout's binding
        // tags.
        sViewsWithIds = null;
    }

    public NoticeListBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setModel(NoticeListViewModel model) {
        // Registering before storing the model moves the slot-1 listener from the old model to the
        // new one, or removes it when the model is null.
        updateRegistration(1, model);
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setModel((NoticeListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int index, Object observable, int fieldId) {
        // index is the slot passed to updateRegistration: 0 for the state field and 1 for the
        // model.
        switch (index) {
            case 0:
                return onChangeViewModelState((ObservableField) observable, fieldId);
            case 1:
                return onChangeViewModel((NoticeListViewModel) observable, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelState(ObservableField<ViewState> state, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModel(NoticeListViewModel viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        boolean isEmpty;
        long dirtyFlags;
        boolean isContent = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        NoticeListViewModel model = this.model;
        if ((dirtyFlags & 7) != 0) {
            ObservableField<ViewState> stateData = model != null ? model.getStateData() : null;
            // Registering again here keeps slot 0 on the current model's state field, and a null
            // field removes the listener.
            updateRegistration(0, stateData);
            ViewState viewState = stateData != null ? stateData.get() : null;
            // Example: CONTENT shows only the list, CONTENT_EMPTY shows only the count text, and
            // any other state or a null model hides both.
            isEmpty = viewState == ViewState.CONTENT_EMPTY;
            if (viewState == ViewState.CONTENT) {
                isContent = true;
            }
        } else {
            isEmpty = false;
        }
        if ((dirtyFlags & 7) != 0) {
            ViewBindingAdapters.setVisible(this.noticeRecyclerView, isContent);
            ViewBindingAdapters.setVisible(this.noticeCountText, isEmpty);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    private NoticeListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 2 observable slots; bindings[0] is the root, [1] the count text and [2] the list, all
        // found through tags.
        super(bindingComponent, view, 2, (RelativeLayout) bindings[0], (RecyclerView) bindings[2], (AppCompatTextView) bindings[1]);
        this.rootLayout.setTag((Object) null);
        this.noticeRecyclerView.setTag((Object) null);
        this.noticeCountText.setTag((Object) null);
        setRootTag(view);
        // Sets bit 4 so the first pass evaluates the state with whatever model is set by then.
        invalidateAll();
    }
}
