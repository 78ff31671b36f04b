/*
 * Binds the create-event form layout to a CreateEventFirstFragment held as formState, and switches
 * three indicator views from that fragment's observable ViewState. setFormState and changes to the
 * observed field set bits in dirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits, re-registers on the current ViewState field, and passes true to the view
 * matching LOADING, ERROR or CONTENT, or to none when no state is set. After construction,
 * dirtyFlags is only read or written while synchronized on this binding.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.landario.workplace.common.ui.ViewBindingAdapters;
import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.view.event.eventcreate.base.CreateEventFirstFragment;

public class CreateEventBinding extends CreateEventFormBinding {

    // region --------------------------- VIEW ID ATTRIBUTES ---------------------------

    private static final ViewDataBinding.IncludedLayouts NO_INCLUDE_LAYOUT;

    /**
     * Maps the layout IDs of views without binding expressions to their slots in the 21-entry
     * array built by mapBindings; slots 0 to 3 are kept for the root and the tagged views that
     * expressions update.
     */
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        NO_INCLUDE_LAYOUT = null;
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(com.landario.workplace.R.id.fragmentCreateSv, 4);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.appCompatImageView6, 5);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.titleText, 6);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.fragmentCreateEventNameTL, 7);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.fragmentCreateEventNameEt, 8);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.fragmentCreateEventDescTL, 9);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.fragmentCreateEventDescEt, 10);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.fragmentCreateEventLocationTL, 11);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.fragmentCreateEventLocationEt, 12);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.fragmentCreateEventRoomTL, 13);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.fragmentCreateEventRoomEt, 14);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.fragmentCreateEventStartDateTL, 15);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.fragmentCreateEventStartDateEt, 16);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.fragmentCreateEventEndDateTL, 17);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.fragmentCreateEventEndDateEt, 18);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.bottomPanel, 19);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.fragmentCreteNext, 20);
    }

    // endregion --------------------------- VIEW ID ATTRIBUTES ---------------------------

    // region --------------------------- PROPERTIES ---------------------------

    private final RelativeLayout rootLayout;

    /**
     * Bit 1 marks a change inside the observed ViewState field, bit 2 a new formState and bit 4 a
     * full invalidation; starting at -1 sets every bit, so hasPendingBindings is true until the
     * first pass.
     */
    private long dirtyFlags = -1L;

    // endregion --------------------------- PROPERTIES ---------------------------

    // region --------------------------- INITIALIZATION ---------------------------

    public CreateEventBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated view tree once and fills 21 slots, using VIEW_ID_MAP for
        // ID-only views and binding tags for the rest.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 21, NO_INCLUDE_LAYOUT, VIEW_ID_MAP));
    }

    private CreateEventBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // The 1 is the number of observable slots this binding can register, matching the single
        // updateRegistration(0, ...) in executeBindings.
        super(bindingComponent, view, 1, (AppCompatImageView) views[5], (LinearLayout) views[19], (TextInputEditText) views[10], (TextInputLayout) views[9], (TextInputEditText) views[18], (TextInputLayout) views[17], (TextInputEditText) views[12], (TextInputLayout) views[11], (AppCompatImageView) views[2], (AppCompatImageView) views[3], (TextInputEditText) views[8], (ProgressBar) views[1], (TextInputLayout) views[7], (TextInputEditText) views[14], (TextInputLayout) views[13], (TextInputEditText) views[16], (TextInputLayout) views[15], (ScrollView) views[4], (AppCompatTextView) views[20], (AppCompatTextView) views[6]);
        // Clears the tags that mapBindings used to find these expression-bound views.
        this.dateIcon.setTag(null);
        this.timeIcon.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    // endregion --------------------------- INITIALIZATION ---------------------------

    // region --------------------------- OVERRIDES ---------------------------

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3 is the same variable id that setFormState reports through notifyPropertyChanged; any
        // other id returns false, so the caller can tell the variable does not belong to this
        // layout.
        if (3 == variableId) {
            setFormState((CreateEventFirstFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object variable, int bindingComponent) {
        switch (fieldId) {
            case 0:
                // Slot 0 is the ViewState field registered in executeBindings, which only ever
                // puts an ObservableField<ViewState> there, so the cast holds.
                return onLoadStateChanged((ObservableField<ViewState>) variable, bindingComponent);
        }
        return false;
    }

    private boolean onLoadStateChanged(ObservableField<ViewState> state, int bindingComponent) {
        // A bindingComponent of 0 means the whole observed value changed, which is what
        // ObservableField sends on set; other ids return false and request no rebind.
        if (bindingComponent == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean getFormState_state_b_isContent = false;
        boolean getFormState_state_b_isLoading = false;
        ObservableField<ViewState> state;
        boolean getFormState_state_b_isError = false;
        long dirtyFlags;
        CreateEventFirstFragment _formState;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a change arriving during this
            // pass sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        _formState = this.formState;
        // Mask 7 covers all three bits, so a field change, a new formState or invalidateAll each
        // recompute the visibility flags.
        if ((dirtyFlags & 7L) != 0) {
            state = null;
            if (_formState != null) {
                state = _formState.getViewState();
            }
            // Re-registering moves the change listener to the current fragment's field and off any
            // earlier one; with a null state the slot is cleared and later changes are not
            // observed.
            updateRegistration(0, state);

            // A null formState or null field value leaves all three booleans false; for example,
            // LOADING makes only the progress bar's flag true.
            final ViewState stateB = (state != null) ? state.get() : null;
            getFormState_state_b_isLoading = (stateB == ViewState.LOADING);
            getFormState_state_b_isError = (stateB == ViewState.ERROR);
            getFormState_state_b_isContent = (stateB == ViewState.CONTENT);
        }

        if ((dirtyFlags & 7L) != 0) {

            // dateIcon follows CONTENT and timeIcon follows ERROR, so at most one of the three
            // views receives true.
            ViewBindingAdapters.setVisible(this.dateIcon, getFormState_state_b_isContent);
            ViewBindingAdapters.setVisible(this.timeIcon, getFormState_state_b_isError);
            ViewBindingAdapters.setVisible(this.progressBar, getFormState_state_b_isLoading);

        }
    }

    @Override
    public boolean hasPendingBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
        }

        if (dirtyFlags != 0L) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 replaces any pending bits instead of adding to them, which is enough
            // because mask 7 recomputes everything.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    // endregion --------------------------- OVERRIDES ---------------------------

    // region --------------------------- METHODS ---------------------------

    @Override
    public void setFormState(CreateEventFirstFragment formState) {
        this.formState = formState;
        synchronized (this) {
            // Bit 2 is set under the lock before the rebind request, so the scheduled pass is sure
            // to see it.
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    // endregion --------------------------- METHODS ---------------------------
}
