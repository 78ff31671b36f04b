/*
 * Binds a SkillSetFragmentViewModel to a screen with a header background color, a chip group of
 * selected skills, and a button, divider and title whose visibility follows the view state. Four
 * observable slots are used: slot 3 for the view model, set in setViewModel, and slots 0, 1 and 2
 * for its state field, header color field and skills LiveData. Slots 0 to 2 are registered again
 * in executeBindings. Each source sets its own dirty bit (1, 2, 4 or 8) and invalidateAll sets 32,
 * so executeBindings redoes only the views whose masks match the changed bits.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.chip.ChipGroup;
import com.landario.workplace.R;
import com.landario.workplace.common.ui.ChipGroupBindingAdapters;
import com.landario.workplace.common.ui.ViewBindingAdapters;
import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.model.response.endorsement.Skill;
import com.landario.workplace.view.skillset.SkillSetFragmentViewModel;

import java.util.List;

public class SkillSetFragmentBindingImpl extends SkillSetFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 state, 2 header color, 4 skills, 8 view model, 32 full rebind.
     */
    private long mDirtyFlags = -1;
    /**
     * Header view at slot 1, whose background takes the header color.
     */
    private final View mboundView1;
    private final NestedScrollView mboundView2;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Views without bound data get slots 6 to 9 here, while slots 0 to 5 come from layout
        // tags.
        sparseIntArray.put(R.id.rltvSearchHeader, 6);
        sViewsWithIds.put(R.id.ic_search, 7);
        sViewsWithIds.put(R.id.searchEt, 8);
        sViewsWithIds.put(R.id.closeButton, 9);
    }

    public SkillSetFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 10 slots in total, one more than the highest index, 9.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the view model, and any other id returns false.
        if (9 == variableId) {
            setViewModel((SkillSetFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int index, Object observable, int fieldId) {
        switch (index) {
            case 0:
                return onChangeViewModelState((ObservableField) observable, fieldId);
            case 1:
                return onChangeViewModelSearchText((ObservableField) observable, fieldId);
            case 2:
                return onChangeViewModelSkills((LiveData) observable, fieldId);
            case 3:
                return onChangeViewModel((SkillSetFragmentViewModel) observable, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelState(ObservableField<ViewState> stateObservable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Slot 1 holds the header color field registered in executeBindings, so a change to it sets
     * bit 2.
     */
    private boolean onChangeViewModelSearchText(ObservableField<String> headerColorObservable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Slot 2 is the selected-skills LiveData; its emissions arrive with field id 0, so they pass
     * the check and set bit 4.
     */
    private boolean onChangeViewModelSkills(LiveData<List<Skill>> skillsObservable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModel(SkillSetFragmentViewModel viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public void setViewModel(SkillSetFragmentViewModel viewModel) {
        // Moves the slot-3 listener to the new view model before storing it, or removes it when
        // the model is null.
        updateRegistration(3, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        boolean fromState;
        boolean fromState2;
        String viewModelHeaderColor;
        long dirtyFlags;
        List<Skill> viewModelSkills;
        synchronized (this) {
            // Read and reset under the lock, so changes that arrive mid-pass set new bits and
            // trigger another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SkillSetFragmentViewModel viewModel = this.viewModel;
        List<Skill> viewModelSkills2 = null;
        String viewModelHeaderColor2 = null;
        // 47 is 32+8+4+2+1, so any bit qualifies; each sub-mask adds 32 and 8 to its own source
        // bit, so a full rebind or a new view model refreshes all three reads.
        if ((47 & dirtyFlags) != 0) {
            if ((dirtyFlags & 41) != 0) {
                ObservableField<ViewState> state = viewModel != null ? viewModel.getState() : null;
                // Registering again on each pass keeps slot 0 on the current model's state field,
                // and with a null model the listener is removed.
                updateRegistration(0, state);
                ViewState viewState = state != null ? state.get() : null;
                // Example: CONTENT shows the button and divider and hides the title, EMPTY shows
                // only the title, and any other or null state hides all three.
                fromState = viewState == ViewState.CONTENT;
                fromState2 = viewState == ViewState.EMPTY;
            } else {
                fromState2 = false;
                fromState = false;
            }
            if ((dirtyFlags & 42) != 0) {
                ObservableField<String> headerColor = viewModel != null ? viewModel.getHeaderColor() : null;
                updateRegistration(1, headerColor);
                if (headerColor != null) {
                    // A null field leaves the color null, and that null is passed on to
                    // setBackgroundColor.
                    viewModelHeaderColor2 = headerColor.get();
                }
                viewModelHeaderColor = viewModelHeaderColor2;
            } else {
                viewModelHeaderColor = null;
            }
            if ((dirtyFlags & 44) != 0) {
                LiveData<List<Skill>> skills = viewModel != null ? viewModel.getSelectedSkills() : null;
                // LiveData is registered with updateLiveDataRegistration, which observes it
                // through the binding's lifecycle owner rather than through a property callback.
                updateLiveDataRegistration(2, skills);
                if (skills != null) {
                    // getValue can return null before the first value is set, and that null
                    // reaches the chip adapter.
                    viewModelSkills2 = skills.getValue();
                }
                viewModelSkills = viewModelSkills2;
            } else {
                viewModelSkills = null;
            }
        } else {
            fromState2 = false;
            fromState = false;
            viewModelSkills = null;
            viewModelHeaderColor = null;
        }
        // Mask 41 (32+8+1) means the state, the view model or a full rebind changed.
        if ((dirtyFlags & 41) != 0) {
            ViewBindingAdapters.setVisible(this.button, fromState);
            ViewBindingAdapters.setVisible(this.divider, fromState);
            ViewBindingAdapters.setVisible(this.titleText, fromState2);
        }
        // Mask 44 (32+8+4) redraws the chips when the skills, the view model or everything
        // changed.
        if ((dirtyFlags & 44) != 0) {
            ChipGroupBindingAdapters.setSkills(this.chipGroup, viewModelSkills, viewModel);
        }
        // Mask 42 (32+8+2) repaints the header when the color, the view model or everything
        // changed.
        if ((dirtyFlags & 42) != 0) {
            ViewBindingAdapters.setBackgroundColor(this.mboundView1, viewModelHeaderColor);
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
            // 32 is part of every mask, so the next pass recomputes all three groups.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    private SkillSetFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 4 observable slots; view indices follow sViewsWithIds for slots 6 to 9 and the layout
        // tags for the rest.
        super(bindingComponent, view, 4, (AppCompatButton) bindings[5], (ChipGroup) bindings[2], (ImageButton) bindings[9], (ImageView) bindings[7], (View) bindings[4], (RelativeLayout) bindings[6], (AutoCompleteTextView) bindings[8], (AppCompatTextView) bindings[3]);
        this.button.setTag((Object) null);
        this.chipGroup.setTag((Object) null);
        this.divider.setTag((Object) null);
        NestedScrollView nestedScrollView = (NestedScrollView) bindings[0];
        this.mboundView2 = nestedScrollView;
        nestedScrollView.setTag((Object) null);
        View boundView = (View) bindings[1];
        this.mboundView1 = boundView;
        boundView.setTag((Object) null);
        this.titleText.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }
}
