/*
 * Binds a community groups screen to a GroupsViewModel. The view model's ObservableField of
 * ViewState sets the visibility of the groups list, the empty text and the title text. Slot 0
 * observes that field and slot 1 the view model; their changes set bits 0x1 and 0x2, invalidateAll
 * sets 0x4, and each path ends in requestRebind. executeBindings takes and clears the bits under
 * the lock, then passes one shared boolean to all three views.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;
import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.view.community.groups.GroupsViewModel;

public class GroupsFragmentBinding extends GroupsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 11 of the 12-slot bindings array are views found by id; slots 0 to 3 are the
        // tagged views.
        sViewsWithIds.put(R.id.topView, 4);
        sViewsWithIds.put(R.id.fragmentGroupsCreateTv, 5);
        sViewsWithIds.put(R.id.fragmentGroupsMyGroupsTv, 6);
        sViewsWithIds.put(R.id.txtAllGroups, 7);
        sViewsWithIds.put(R.id.rvAllGroups, 8);
        sViewsWithIds.put(R.id.fragmentGroupsAllPb, 9);
        sViewsWithIds.put(R.id.txtAllGroupsAll, 10);
        sViewsWithIds.put(R.id.fragmentGroupsSuggestedPb, 11);
    }
    // views
    private final NestedScrollView scrollRoot;

    // State change flag
    private long mDirtyFlags = -1L;

    public GroupsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 12 slots, which the private constructor casts and forwards to the
        // superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private GroupsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, matching slots 0 and 1 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (com.wang.avi.AVLoadingIndicatorView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (com.wang.avi.AVLoadingIndicatorView) bindings[11]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        this.scrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        // Tagged views have their tag reset once captured.
        this.scrollRoot.setTag(null);
        this.groupsRecycler.setTag(null);
        this.emptyText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Flags become 0x4 and a first bind is queued. With no view model the state reads as null,
        // which is not EMPTY, so true is passed to setVisible for all three views.
        invalidateAll();
    }

    /**
     * True while any dirty bit remains set.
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
    /**
     * 0x4 alone passes the 0x7 test, so one call forces a full recompute.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
    /**
     * Only id 9 is taken, cast to GroupsViewModel; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((GroupsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Slot 0 is the view-state field and slot 1 the view model; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadState((androidx.databinding.ObservableField<ViewState>) object, fieldId);
            case 1 :
                return onChangeModel((GroupsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification marks bit 0x1; other field ids are ignored.
     */
    private boolean onChangeLoadState(androidx.databinding.ObservableField<ViewState> LoadState, int fieldId) {
        if (fieldId == com.landario.workplace.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the view model, with bit 0x2.
     */
    private boolean onChangeModel(GroupsViewModel viewModel, int fieldId) {
        if (fieldId == com.landario.workplace.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(GroupsViewModel viewModel) {
        // Registration in slot 1 must match the case 1 handler in onFieldChange, or view model
        // changes would be routed to the wrong handler.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock so bits set during the pass are kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupsViewModel viewModel = this.viewModel;

        boolean viewModelLoadStateLoadStateEMPTYViewModelLoadStateLoadState = false;
        // Re-reads viewState on any bit and re-registers it in slot 0, so a replaced field object
        // is the one observed from then on.
        if ((dirtyFlags & 0x7L) != 0) {
                androidx.databinding.ObservableField<ViewState> viewModelLoadState;
                // read viewModel.viewState
                if (viewModel != null) {
                    viewModelLoadState = viewModel.getViewState();
                } else {
                    viewModelLoadState = null;
                }
                updateRegistration(0, viewModelLoadState);

                // read viewModel.viewState.get() != ViewState.EMPTY
                if ((viewModelLoadState != null ? viewModelLoadState.get() : null) != ViewState.EMPTY) {
                    // Example: a state of LOADING, ERROR or null differs from EMPTY and yields
                    // true; only EMPTY leaves the flag false.
                    viewModelLoadStateLoadStateEMPTYViewModelLoadStateLoadState = true;
                }
        }
        // The same boolean goes to all three setVisible calls, so the list, the empty text and the
        // title text receive one value in each pass.
        if ((dirtyFlags & 0x7L) != 0) {
            com.landario.workplace.common.ui.ViewBindingAdapters.setVisible(this.groupsRecycler, viewModelLoadStateLoadStateEMPTYViewModelLoadStateLoadState);
            com.landario.workplace.common.ui.ViewBindingAdapters.setVisible(this.emptyText, viewModelLoadStateLoadStateEMPTYViewModelLoadStateLoadState);
            com.landario.workplace.common.ui.ViewBindingAdapters.setVisible(this.titleText, viewModelLoadStateLoadStateEMPTYViewModelLoadStateLoadState);
        }
    }
}
