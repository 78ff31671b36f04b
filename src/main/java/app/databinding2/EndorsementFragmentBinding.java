/*
 * Drives the visibility of an endorsement screen from an EndorseViewModel's load state.
 * setViewModel registers the view model in observable slot 1, and each executeBindings pass
 * registers its loadState ObservableField in slot 0. A change to either one sets a dirty bit
 * through onFieldChange and schedules a new pass. The pass reads the current ViewState and passes
 * true to setVisible for at most one of four views: the view for ERROR, CONTENT, LOADING or
 * CONTENT_EMPTY.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landario.workplace.R;
import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.common.ui.ViewBindingAdapters;
import com.landario.workplace.view.endorsement.EndorseViewModel;

public class EndorsementFragmentBinding extends EndorseFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.itemEndorsementRv, 5);
        // Maps the RecyclerView and searchNullText to slots 5 and 6; slots 1 to 4 have no id entry
        // here.
        sViewsWithIds.put(R.id.searchNullText, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public EndorsementFragmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private EndorsementFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes two observable slots, matching the loadState and viewModel registrations that
        // onFieldChange dispatches on.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.titleText.setTag(null);
        this.itemEndorseMentRv.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.loadingIndicator.setTag(null);
        this.contentLayout.setTag(null);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable EndorseViewModel ViewModel) {
        // Registering before storing moves the slot-1 listener from any previous view model to
        // this one, so only the current model's changes reach onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Sets the viewModel bit. executeBindings then re-reads loadState and re-registers
            // slot 0 for the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((EndorseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the loadState field and slot 1 the view model. An unknown slot returns false,
        // so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoadState((androidx.databinding.ObservableField<ViewState>) object, fieldId);
            case 1 :
                return onChangeViewModel((EndorseViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoadState(androidx.databinding.ObservableField<ViewState> viewModelLoadState, int fieldId) {
        // Only fieldId 0 marks the state bit; other field ids on the ObservableField are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(EndorseViewModel viewModel, int fieldId) {
        // The view model bit is set only for fieldId 0, so property changes reported with other
        // ids do not trigger a pass.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelLoadStateEmpty = false;
        boolean viewModelLoadStateLoading = false;
        androidx.databinding.ObservableField<com.landario.workplace.common.state.ViewState> viewModelLoadState = null;
        boolean viewModelLoadStateError = false;
        boolean viewModelLoadStateContent = false;
        com.landario.workplace.view.endorsement.EndorseViewModel viewModel = this.viewModel;
        ViewState viewModelLoadStateGet = null;
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loadState
                    viewModelLoadState = viewModel.getLoadState();
                }
            // Runs even when viewModel is null, passing null so that slot 0 stops following the
            // old loadState field.
            updateRegistration(0, viewModelLoadState);

            if (viewModelLoadState != null) {
                // read viewModel.loadState.get()
                viewModelLoadStateGet = viewModelLoadState.get();
            }
            // At most one of the four flags is true, and with no view model or a null state all
            // four stay false. For example, setting loadState to LOADING marks bit 0x1; the pass
            // then finds viewModelLoadStateLoading true, and only loadingIndicator gets true.
            viewModelLoadStateEmpty = viewModelLoadStateGet == ViewState.CONTENT_EMPTY;
            viewModelLoadStateLoading = viewModelLoadStateGet == ViewState.LOADING;
            viewModelLoadStateContent = viewModelLoadStateGet == ViewState.CONTENT;
            if (viewModelLoadStateGet == ViewState.ERROR) {
                viewModelLoadStateError = true;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The pairing is fixed here: ERROR drives titleText, CONTENT the RecyclerView, LOADING
            // loadingIndicator and CONTENT_EMPTY contentLayout.
            ViewBindingAdapters.setVisible(this.titleText, viewModelLoadStateError);
            ViewBindingAdapters.setVisible((View) this.itemEndorseMentRv, viewModelLoadStateContent);
            ViewBindingAdapters.setVisible(this.loadingIndicator, viewModelLoadStateLoading);
            ViewBindingAdapters.setVisible(this.contentLayout, viewModelLoadStateEmpty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loadState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
