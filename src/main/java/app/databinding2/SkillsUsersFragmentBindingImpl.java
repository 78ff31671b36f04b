/*
 * Drives a paged list screen from SkillsUsersViewModel. One state value picks which of the error
 * text, list, loading bar, loading-more bar and empty container is visible, and the selected
 * skill's text fills a text view. Slot 1 tracks the view model (bit 2) and slot 0 its load-state
 * field (bit 1), with slot 0 registered again on every pass, and invalidateAll sets bit 4.
 * Visibility is redone when any of the three bits is set (mask 7), but the skill text only for
 * mask 6, so a state change alone leaves the text as it was.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.landario.workplace.R;
import com.landario.workplace.common.ui.ViewBindingAdapters;
import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.model.response.endorsement.Skill;
import com.landario.workplace.view.search.skillsusers.SkillsUsersViewModel;

public class SkillsUsersFragmentBindingImpl extends SkillsUsersFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 load state, 2 view model, 4 full rebind.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 7 to 10 come from ids, and slots 0 to 6 come from layout tags.
        sparseIntArray.put(R.id.coordinatorLayout, 7);
        sViewsWithIds.put(R.id.appBarLayout, 8);
        sViewsWithIds.put(R.id.topBar, 9);
        sViewsWithIds.put(R.id.searchNullText, 10);
    }

    public SkillsUsersFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 11 slots, indices 0 through 10.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((SkillsUsersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int index, Object observable, int fieldId) {
        // Slot 0 is the load-state field and slot 1 the view model; other slots are ignored.
        if (index == 0) {
            return onChangeViewModelState((ObservableField) observable, fieldId);
        }
        if (index != 1) {
            return false;
        }
        return onChangeViewModel((SkillsUsersViewModel) observable, fieldId);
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

    private boolean onChangeViewModel(SkillsUsersViewModel viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void setViewModel(SkillsUsersViewModel viewModel) {
        // Moves slot 1's listener to the new model before storing it, and a null model removes the
        // listener.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // 9 is BR.viewModel, the id that every binding's viewModel variable shares.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        boolean vmStateIsContentEmptyGetValue;
        boolean vmStateIsLoadingMoreGetValue;
        boolean vmStateIsLoadingGetValue;
        boolean vmStateIsErrorGetValue;
        int vmStateIsContentGetValueViewVISIBLEViewGONE;
        String vmSelectedSkillText;
        long dirtyFlags;
        synchronized (this) {
            // Taken and zeroed under the lock, so changes during the pass schedule a new one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SkillsUsersViewModel viewModel = this.viewModel;
        if ((7 & dirtyFlags) != 0) {
            // The selected skill has no observable slot, so a new skill appears only after
            // setViewModel or invalidateAll.
            if ((dirtyFlags & 6) != 0) {
                Skill vmSelectedSkill = viewModel != null ? viewModel.getSelectedSkill() : null;
                vmSelectedSkillText = vmSelectedSkill != null ? vmSelectedSkill.getText() : null;
            } else {
                vmSelectedSkillText = null;
            }
            // The state is read on every pass under mask 7 and registered again so slot 0 follows
            // the current model.
            ObservableField<ViewState> vmState = viewModel != null ? viewModel.getLoadState() : null;
            updateRegistration(0, vmState);
            ViewState vmStateGetValue = vmState != null ? vmState.get() : null;
            vmStateIsContentEmptyGetValue = vmStateGetValue == ViewState.CONTENT_EMPTY;
            vmStateIsLoadingMoreGetValue = false;
            vmStateIsLoadingGetValue = vmStateGetValue == ViewState.LOADING;
            if (vmStateGetValue == ViewState.LOADING_MORE) {
                vmStateIsLoadingMoreGetValue = true;
            }
            if (vmStateGetValue == ViewState.CONTENT) {
                // Holds 1 for CONTENT and 0 otherwise, and is used as a flag below.
                vmStateIsContentGetValueViewVISIBLEViewGONE = 1;
            } else {
                vmStateIsContentGetValueViewVISIBLEViewGONE = 0;
            }
            vmStateIsErrorGetValue = vmStateGetValue == ViewState.ERROR;
            if ((7 & dirtyFlags) != 0) {
                if (vmStateIsContentGetValueViewVISIBLEViewGONE != 0) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
        } else {
            vmSelectedSkillText = null;
            vmStateIsContentEmptyGetValue = false;
            vmStateIsErrorGetValue = false;
            vmStateIsLoadingGetValue = false;
            vmStateIsLoadingMoreGetValue = false;
            vmStateIsContentGetValueViewVISIBLEViewGONE = 0;
        }
        // The list stays visible while content is shown or more items are loading
        boolean vmStateIsContentGetValue = true;
        if ((7 & dirtyFlags) == 0) {
            vmStateIsContentGetValue = false;
        } else if (vmStateIsContentGetValueViewVISIBLEViewGONE == 0) {
            vmStateIsContentGetValue = vmStateIsLoadingMoreGetValue;
        }
        // ERROR, LOADING, CONTENT_EMPTY and CONTENT each show exactly one of these five views,
        // LOADING_MORE shows both the list and the loading-more bar, and any other or null state
        // hides all five.
        if ((dirtyFlags & 7) != 0) {
            ViewBindingAdapters.setVisible(this.errorText, vmStateIsErrorGetValue);
            ViewBindingAdapters.setVisible(this.recyclerView, vmStateIsContentGetValue);
            ViewBindingAdapters.setVisible(this.loadingProgress, vmStateIsLoadingGetValue);
            ViewBindingAdapters.setVisible(this.loadingMoreProgress, vmStateIsLoadingMoreGetValue);
            ViewBindingAdapters.setVisible(this.emptyContainer, vmStateIsContentEmptyGetValue);
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.skillText, vmSelectedSkillText);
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
            // 4 falls inside both mask 7 and mask 6, so the next pass refreshes every view.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    private SkillsUsersFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 2 observable slots; the app bar, coordinator layout and top bar come from id slots 8, 7
        // and 9.
        super(bindingComponent, view, 2, (AppBarLayout) bindings[8], (CoordinatorLayout) bindings[7], (AppCompatTextView) bindings[5], (TextView) bindings[1], (RecyclerView) bindings[2], (ProgressBar) bindings[3], (ProgressBar) bindings[4], (LinearLayout) bindings[6], (TextView) bindings[10], (RelativeLayout) bindings[9]);
        this.errorText.setTag((Object) null);
        this.skillText.setTag((Object) null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag((Object) null);
        this.recyclerView.setTag((Object) null);
        this.loadingProgress.setTag((Object) null);
        this.loadingMoreProgress.setTag((Object) null);
        this.emptyContainer.setTag((Object) null);
        setRootTag(view);
        // Sets bit 4 so that the first pass fills every view, even before a view model is set.
        invalidateAll();
    }
}
