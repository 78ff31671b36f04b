/*
 * Drives the user search screen from a UserSearchViewModel. Its view state field decides which of
 * the error, list, loading, load-more, empty and content-empty views are visible. A string field
 * from getHeaderColor sets a View's background colour. The view model itself is observed as well
 * as its two fields, so any of three sources can mark dirty bits. Setters and listeners only set
 * bits under a lock; executeBindings takes them, refetches the affected field, re-registers its
 * listener and writes the views.
 */
package app.databinding2;

import android.view.View;

import com.landario.workplace.R;
import com.landario.workplace.common.ui.ViewBindingAdapters;
import com.landario.workplace.view.main.usersearch.UserSearchViewModel;

public class SearchUserBindingImpl extends SearchUserBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 8 to 13 are found by view id. Slots 0 to 7 are not listed, and mapBindings makes
     * fourteen slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.topBar, 8);
        sViewsWithIds.put(R.id.ic_search, 9);
        sViewsWithIds.put(R.id.searchUserEt, 10);
        sViewsWithIds.put(R.id.closeUserButton, 11);
        sViewsWithIds.put(R.id.searchEmptyText, 12);
        sViewsWithIds.put(R.id.searchNullText, 13);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View mboundView1;

    public SearchUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SearchUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are three observable local fields: 0 is the header-colour string field, 1 the view
        // state field and 2 the view model.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            );
        this.errorView.setTag(null);
        // Clears the binding tags on the views bound without an id; setRootTag then records this
        // binding on the root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.userList.setTag(null);
        this.loadingBar.setTag(null);
        this.loadMoreBar.setTag(null);
        this.contentEmptyLayout.setTag(null);
        this.emptyLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is a full rebind. It is part of both masks 0xd and 0xe, so every view is
                // rewritten.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the view model; any other id returns false.
        if (9 == variableId) {
            setViewModel((UserSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(UserSearchViewModel ViewModel) {
        // Registers the new view model, or unregisters on null, before storing it, so its own
        // property changes reach onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 refetches both fields on the next pass, since a new view model may hold
            // different field objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when a bit was marked, which makes the base schedule a rebind. The
        // bits are 0x1 for the title, 0x2 for the view state and 0x4 for the view model.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelViewState((androidx.databinding.ObservableField<com.landario.workplace.common.state.ViewState>) object, fieldId);
            case 2 :
                return onChangeViewModel((com.landario.workplace.view.main.usersearch.UserSearchViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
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
    private boolean onChangeViewModel(com.landario.workplace.view.main.usersearch.UserSearchViewModel ViewModel, int fieldId) {
        // Only fieldId 0 counts; a change to any other view model property is ignored and does not
        // rebind.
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
        // Takes and clears the flags under the lock, so a change during this pass sets bits for
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleValue = null;
        boolean viewViewStateCONTENT = false;
        boolean isLoading = false;
        boolean viewViewStateEMPTY = false;
        boolean viewViewStateLOADINGMORE = false;
        boolean viewViewStateERROR = false;
        boolean viewViewStateCONTENTViewViewStateLOADINGMORE = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<com.landario.workplace.common.state.ViewState> viewModelViewState = null;
        boolean viewViewStateCONTENTEMPTY = false;
        com.landario.workplace.view.main.usersearch.UserSearchViewModel viewModel = mViewModel;
        com.landario.workplace.common.state.ViewState viewModelViewStateInt0 = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1, 0x4 and 0x8, so a view state change alone (0x2) leaves the colour
            // untouched.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    viewModelTitle = viewModel.getHeaderColor();
                }
                // Re-registers slot 0 on the current field, so the field of a replaced view model
                // is the one observed.
                updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    titleValue = viewModelTitle.get();
                }
            }
            // 0xe is 0x2, 0x4 and 0x8, so a title change alone (0x1) skips the visibility work.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        viewModelViewState = viewModel.getViewState();
                    }
                    updateRegistration(1, viewModelViewState);


                    if (viewModelViewState != null) {
                        viewModelViewStateInt0 = viewModelViewState.get();
                    }


                    // These are identity checks on the enum. A null view model, field or value
                    // makes all six flags false, and every view below gets false.
                    viewViewStateEMPTY = (viewModelViewStateInt0) == (com.landario.workplace.common.state.ViewState.EMPTY);
                    viewViewStateCONTENTEMPTY = (viewModelViewStateInt0) == (com.landario.workplace.common.state.ViewState.CONTENT_EMPTY);
                    isLoading = (viewModelViewStateInt0) == (com.landario.workplace.common.state.ViewState.LOADING);
                    viewViewStateLOADINGMORE = (viewModelViewStateInt0) == (com.landario.workplace.common.state.ViewState.LOADING_MORE);
                    viewViewStateCONTENT = (viewModelViewStateInt0) == (com.landario.workplace.common.state.ViewState.CONTENT);
                    viewViewStateERROR = (viewModelViewStateInt0) == (com.landario.workplace.common.state.ViewState.ERROR);
                // Bits 0x10 and 0x20 mark whether the state is CONTENT, and they are set only in
                // the local copy.
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewViewStateCONTENT) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }
        }

        if ((dirtyFlags & 0xeL) != 0) {

                // The list stays visible while more items are loading.
                viewViewStateCONTENTViewViewStateLOADINGMORE = viewViewStateCONTENT || viewViewStateLOADINGMORE;
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Example: ERROR gives true only for errorView, and LOADING gives true only for
            // loadingBar.
            ViewBindingAdapters.setVisible(this.errorView, viewViewStateERROR);
            ViewBindingAdapters.setVisible(this.userList, viewViewStateCONTENTViewViewStateLOADINGMORE);
            ViewBindingAdapters.setVisible(this.loadingBar, isLoading);
            ViewBindingAdapters.setVisible(this.loadMoreBar, viewViewStateLOADINGMORE);
            ViewBindingAdapters.setVisible(this.contentEmptyLayout, viewViewStateCONTENTEMPTY);
            ViewBindingAdapters.setVisible(this.emptyLayout, viewViewStateEMPTY);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null field or value passes a null string to setBackgroundColor.
            ViewBindingAdapters.setBackgroundColor(this.mboundView1, titleValue);
        }
    }

    /**
     * All bits start set, and the constructor's invalidateAll narrows this to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
