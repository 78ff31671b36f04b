/*
 * Binds an event list screen to an EventListViewModel. The view model's ObservableField of
 * ViewState drives the empty text, the error text, and the SwipeRefreshLayout's refreshing and
 * enabled state. Setting the view model, or a change reported by either observed object, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under
 * the lock and recomputes every bound view from the current state. Slot 0 observes the load-state
 * field and slot 1 the view model, and bit 0x4 comes from invalidateAll.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;
import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.view.event.eventlist.EventListViewModel;

public class EventListFragmentBinding extends EventListBinding  {

    /**
     * No included layouts are declared, so mapBindings resolves only views inside this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no bound expression to bindings slots 4 and 5; slots 0 to 3
     * hold the tagged views bound in executeBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvEvents, 4);
        sViewsWithIds.put(R.id.fabCreateEvent, 5);
    }
    // views
    private final RelativeLayout rootLayout;
    /**
     * Receives the CONTENT_EMPTY test as its visibility value, so a plain EMPTY state passes false
     * here.
     */
    private final AppCompatTextView emptyText;
    private final AppCompatTextView errorText;

    // State change flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a six-slot array, indices 0 to 5, which the private
     * constructor casts and unpacks.
     */
    public EventListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private EventListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the local field count, matching the two slots used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 2
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Views found through their binding tag have that tag reset to null once captured.
        this.rootLayout.setTag(null);
        this.emptyText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.emptyText.setTag(null);
        this.errorText = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.errorText.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x4 and queues a first bind, so the views are
        // filled even before any view model is set.
        invalidateAll();
    }

    /**
     * True while any dirty bit is set; the read takes the same lock the setters use.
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
     * Overwrites the flags with exactly 0x4, which on its own already passes every 0x7 test in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
    /**
     * Only variable id 9 is accepted and cast to EventListViewModel, so a value of another type
     * throws ClassCastException. Any other id changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((EventListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Called for changes reported by a registered observable. The slot number picks the handler,
     * and an unknown slot returns false so no rebind is queued.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadState((androidx.databinding.ObservableField<ViewState>) object, fieldId);
            case 1 :
                return onChangeModel((EventListViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only when the change arrives as BR._all; any other field id returns false and
     * is ignored.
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
     * Same rule as onChangeLoadState, but for the view model itself, marking bit 0x2.
     */
    private boolean onChangeModel(EventListViewModel viewModel, int fieldId) {
        if (fieldId == com.landario.workplace.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(EventListViewModel viewModel) {
        // Registers the new view model in slot 1 so that its later notifications reach
        // onFieldChange case 1.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Announces variable 9 to listeners of this binding, then schedules executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. Bits set by another thread while binding
        // runs then stay for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventListViewModel viewModel = this.viewModel;
        boolean notIsReachedEnded = false;
        boolean viewModelLoadingLiveDataLoadStateEMPTYViewModelLoadingLiveDataLoadState;
        boolean viewModelLoadingLiveDataLoadStateCONTENTEMPTYViewModelLoadingLiveDataLoadStateEMPTYViewModelLoadingLiveDataLoadStateCONTENTEMPTYViewModelLoadingLiveDataLoadStateEMPTYViewModelLoadingLiveDataLoadState;
        boolean isLoadingData;
        boolean viewModelLoadingLiveDataLoadStateERROR;
        // Any of the three bits means the load state must be re-read. With a null view model or a
        // null field the state stays null, and every comparison below yields false.
        if ((dirtyFlags & 0x7L) != 0) {
                ViewState viewModelLoadingLiveDataLoadState = null;
                androidx.databinding.ObservableField<ViewState> viewModelLoadingLiveData;
                // read viewModel.loadingLiveData
                if (viewModel != null) {
                    viewModelLoadingLiveData = viewModel.getLoadingLiveData();
                } else {
                    viewModelLoadingLiveData = null;
                }
                // Registers in slot 0 whichever ObservableField the view model holds now, so a new
                // value set on it marks bit 0x1 and rebinds.
                updateRegistration(0, viewModelLoadingLiveData);
                if (viewModelLoadingLiveData != null) {
                    // read viewModel.loadingLiveData.get()
                    viewModelLoadingLiveDataLoadState = viewModelLoadingLiveData.get();
                }

                // read viewModel.loadingLiveData.get() == ViewState.EMPTY
                viewModelLoadingLiveDataLoadStateEMPTYViewModelLoadingLiveDataLoadState = viewModelLoadingLiveDataLoadState == ViewState.EMPTY;
                // read viewModel.loadingLiveData.get() == ViewState.CONTENT_EMPTY
                viewModelLoadingLiveDataLoadStateCONTENTEMPTYViewModelLoadingLiveDataLoadStateEMPTYViewModelLoadingLiveDataLoadStateCONTENTEMPTYViewModelLoadingLiveDataLoadStateEMPTYViewModelLoadingLiveDataLoadState = viewModelLoadingLiveDataLoadState == ViewState.CONTENT_EMPTY;
                // read viewModel.loadingLiveData.get() == ViewState.LOADING
                isLoadingData = viewModelLoadingLiveDataLoadState == ViewState.LOADING;
                // read viewModel.loadingLiveData.get() == ViewState.ERROR
                viewModelLoadingLiveDataLoadStateERROR = viewModelLoadingLiveDataLoadState == ViewState.ERROR;

            // Marks only the local copy, with 0x40 when the state is EMPTY and 0x20 otherwise;
            // mDirtyFlags stays cleared.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelLoadingLiveDataLoadStateEMPTYViewModelLoadingLiveDataLoadState) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        } else {
            viewModelLoadingLiveDataLoadStateEMPTYViewModelLoadingLiveDataLoadState = false;
            viewModelLoadingLiveDataLoadStateERROR = false;
            viewModelLoadingLiveDataLoadStateCONTENTEMPTYViewModelLoadingLiveDataLoadStateEMPTYViewModelLoadingLiveDataLoadStateCONTENTEMPTYViewModelLoadingLiveDataLoadStateEMPTYViewModelLoadingLiveDataLoadState = false;
            isLoadingData = false;
        }
        // state is EMPTY or CONTENT_EMPTY
        boolean emptyOrContentEmpty;
        // EMPTY and CONTENT_EMPTY collapse into one flag, and the local copy gains 0x10 when it
        // holds and 0x8 otherwise.
        if ((dirtyFlags & 0x7L) != 0) {
            emptyOrContentEmpty = (((viewModelLoadingLiveDataLoadStateEMPTYViewModelLoadingLiveDataLoadState)) ? (true) : (viewModelLoadingLiveDataLoadStateCONTENTEMPTYViewModelLoadingLiveDataLoadStateEMPTYViewModelLoadingLiveDataLoadStateCONTENTEMPTYViewModelLoadingLiveDataLoadStateEMPTYViewModelLoadingLiveDataLoadState));
            if((dirtyFlags & 0x7L) != 0) {
                if(emptyOrContentEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        } else {
            emptyOrContentEmpty = false;
        }
        // Example: LOADING gives emptyOrContentEmpty false and error false, so notIsReachedEnded
        // is true. EMPTY, CONTENT_EMPTY or ERROR each make it false, while a null state leaves it
        // true.
        if ((dirtyFlags & 0x7L) != 0) {
            // read !(EMPTY || CONTENT_EMPTY || ERROR)
            notIsReachedEnded = !(emptyOrContentEmpty ? true : viewModelLoadingLiveDataLoadStateERROR);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Trace for ERROR: emptyText gets false, errorText true, refreshing false and enabled
            // false. For LOADING, only refreshing and enabled get true; for CONTENT_EMPTY,
            // emptyText gets true and enabled false.
            com.landario.workplace.common.ui.ViewBindingAdapters.setVisible(this.emptyText, viewModelLoadingLiveDataLoadStateCONTENTEMPTYViewModelLoadingLiveDataLoadStateEMPTYViewModelLoadingLiveDataLoadStateCONTENTEMPTYViewModelLoadingLiveDataLoadStateEMPTYViewModelLoadingLiveDataLoadState);
            com.landario.workplace.common.ui.ViewBindingAdapters.setVisible(this.errorText, viewModelLoadingLiveDataLoadStateERROR);
            com.landario.workplace.common.ui.ViewBindingAdapters.setRefresing(this.swipeRefresh, isLoadingData);
            com.landario.workplace.common.ui.ViewBindingAdapters.setEnabled(this.swipeRefresh, notIsReachedEnded);
        }
    }
}
