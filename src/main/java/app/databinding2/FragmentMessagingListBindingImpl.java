/*
 * Binds the messaging list screen to a MessagingListViewModel. The view model's header colour
 * field and view state field are observed in listener slots 0 and 1 and the view model in slot 2,
 * each mapped to one dirty bit. executeBindings takes the bits, re-reads only what changed,
 * colours a header strip from the header colour, and turns the single view state into flags for
 * the error title, list, progress bar and two empty layouts. A null view model or null state
 * leaves every state flag false.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landario.workplace.R;

public class FragmentMessagingListBindingImpl extends FragmentMessagingListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by layout id take slots 7 to 14 of the bindings array; slots 0 to 6 are the
     * tagged views that receive values.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.coordinatorLayout, 7);
        sViewsWithIds.put(R.id.appBarLayout, 8);
        sViewsWithIds.put(R.id.ic_search, 9);
        sViewsWithIds.put(R.id.searchEt, 10);
        sViewsWithIds.put(R.id.closeButton, 11);
        sViewsWithIds.put(R.id.fragmentMessagingSearchFAB, 12);
        sViewsWithIds.put(R.id.searchEmptyText, 13);
        sViewsWithIds.put(R.id.searchNullText, 14);
    }
    /**
     * Bits: 0x1 the header colour field, 0x2 the view state field, 0x4 the view model, 0x10 full
     * invalidation; -1 marks everything pending until the constructor's invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.view.View searchStateView;

    public FragmentMessagingListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the layout into 15 view slots, 0 to 14, in one pass over the tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentMessagingListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 covers observable slots 0 (header colour), 1 (view state) and 2 (view model).
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.ImageButton) bindings[11]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[14]
            );
        this.titleView.setTag(null);
        // Slot 0 is the root ConstraintLayout and slot 1 the header strip view, cast here because
        // the superclass constructor does not take them.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchStateView = (android.view.View) bindings[1];
        this.searchStateView.setTag(null);
        this.recyclerView.setTag(null);
        this.progressBar.setTag(null);
        this.emptyLayout.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in both masks executeBindings checks, 0x15 and 0x16, so every value is
                // recomputed.
                mDirtyFlags = 0x10L;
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
    public void setViewModel(@Nullable com.landario.workplace.view.main.messaginglist.MessagingListViewModel ViewModel) {
        // Moves slot 2 to the new view model and drops the listener on the old one; null only
        // removes it.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks, so a new view model re-reads header colour and view state and
            // moves slots 0 and 1 to its fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 9 is the only variable; other ids return false, and a value that is not a
        // MessagingListViewModel fails the cast.
        if (9 == variableId) {
            setViewModel((com.landario.workplace.view.main.messaginglist.MessagingListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the header colour field, handled by onChangeViewModelSearchText, slot 1 the
        // view state field and slot 2 the view model; true schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSearchText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelViewState((androidx.databinding.ObservableField<com.landario.workplace.common.state.ViewState>) object, fieldId);
            case 2 :
                return onChangeViewModel((com.landario.workplace.view.main.messaginglist.MessagingListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearchText(androidx.databinding.ObservableField<java.lang.String> ViewModelSearchText, int fieldId) {
        // Only field id 0, the whole-value change ObservableField.set reports, sets a bit; other
        // ids return false. The next two handlers follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewState(androidx.databinding.ObservableField<com.landario.workplace.common.state.ViewState> ViewModelViewState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.landario.workplace.view.main.messaginglist.MessagingListViewModel ViewModel, int fieldId) {
        // A view model notification with id 0 reloads both fields like setViewModel; specific
        // property ids are ignored.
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
            // Takes and clears the bits under the lock, so changes arriving mid-bind set new bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelViewStateViewStateEMPTY = false;
        com.landario.workplace.common.state.ViewState viewModelViewStateGet = null;
        // Every state flag starts false, so a missing view model or state gives none of the
        // state-driven views a true flag.
        com.landario.workplace.view.main.messaginglist.MessagingListViewModel viewModel = mViewModel;
        boolean viewModelViewStateViewStateCONTENTEMPTY = false;
        boolean viewModelViewStateViewStateLOADING = false;
        boolean viewModelViewStateViewStateCONTENT = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelSearchText = null;
        boolean viewModelViewStateViewStateERROR = false;
        androidx.databinding.ObservableField<com.landario.workplace.common.state.ViewState> viewModelViewState = null;
        java.lang.String viewModelSearchTextGet = null;
        boolean viewModelViewStateContentOrLoading = false;

        // 0x15 is header colour (0x1), view model (0x4) and all (0x10).
        if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read viewModel.headerColor
                    viewModelSearchText = viewModel.getHeaderColor();
                }
                // Registering even a null field drops the listener on a previous view model's
                // header colour.
                updateRegistration(0, viewModelSearchText);


                if (viewModelSearchText != null) {
                    // read viewModel.searchText.get()
                    viewModelSearchTextGet = viewModelSearchText.get();
                }
        }
        // 0x16 is the view state bit, the view model bit and full invalidation.
        if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    // read viewModel.viewState
                    viewModelViewState = viewModel.getViewState();
                }
                updateRegistration(1, viewModelViewState);


                // With a null field or view model the state stays null, so every equality test
                // below is false.
                if (viewModelViewState != null) {
                    // read viewModel.viewState.get()
                    viewModelViewStateGet = viewModelViewState.get();
                }


                // read viewModel.viewState.get() == ViewState.EMPTY
                viewModelViewStateViewStateEMPTY = (viewModelViewStateGet) == (com.landario.workplace.common.state.ViewState.EMPTY);
                // read viewModel.viewState.get() == ViewState.CONTENT_EMPTY
                viewModelViewStateViewStateCONTENTEMPTY = (viewModelViewStateGet) == (com.landario.workplace.common.state.ViewState.CONTENT_EMPTY);
                // read viewModel.viewState.get() == ViewState.LOADING
                viewModelViewStateViewStateLOADING = (viewModelViewStateGet) == (com.landario.workplace.common.state.ViewState.LOADING);
                // read viewModel.viewState.get() == ViewState.CONTENT
                viewModelViewStateViewStateCONTENT = (viewModelViewStateGet) == (com.landario.workplace.common.state.ViewState.CONTENT);
                // read viewModel.viewState.get() == ViewState.ERROR
                viewModelViewStateViewStateERROR = (viewModelViewStateGet) == (com.landario.workplace.common.state.ViewState.ERROR);
            if((dirtyFlags & 0x16L) != 0) {
                if(viewModelViewStateViewStateCONTENT) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // the list is shown while loading as well as with content
            viewModelViewStateContentOrLoading = viewModelViewStateViewStateCONTENT ? true : viewModelViewStateViewStateLOADING;
        }

        if ((dirtyFlags & 0x15L) != 0) {
            // The header strip takes the view model's header colour, null included.
            com.landario.workplace.common.ui.ViewBindingAdapters.setBackgroundColor(this.searchStateView, viewModelSearchTextGet);
        }
        // Each view gets one flag from the state. Example: CONTENT_EMPTY gives emptyLayout true
        // and titleView, recyclerView, progressBar and contentLayout false; ERROR gives only
        // titleView true.
        if ((dirtyFlags & 0x16L) != 0) {
            com.landario.workplace.common.ui.ViewBindingAdapters.setVisible(this.titleView, viewModelViewStateViewStateERROR);
            // The list goes through setViewState rather than setVisible, with the combined
            // content-or-loading flag.
            com.landario.workplace.common.ui.ViewBindingAdapters.setViewState(this.recyclerView, viewModelViewStateContentOrLoading);
            com.landario.workplace.common.ui.ViewBindingAdapters.setVisible(this.progressBar, viewModelViewStateViewStateLOADING);
            com.landario.workplace.common.ui.ViewBindingAdapters.setVisible(this.emptyLayout, viewModelViewStateViewStateCONTENTEMPTY);
            com.landario.workplace.common.ui.ViewBindingAdapters.setVisible(this.contentLayout, viewModelViewStateViewStateEMPTY);
        }
    }
}
