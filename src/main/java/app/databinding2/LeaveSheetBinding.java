/*
 * Binds the leave bottom sheet layout, which has no variables. The constructor maps five views,
 * hands all of them to the base class, and triggers one pass. executeBindings only clears
 * dirtyFlags, so hasPendingBindings just reports whether a pass has run since the last
 * invalidateAll.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;

public class LeaveSheetBinding extends LeaveSheetBaseBinding {

    // region --------------------------- VIEW ID ATTRIBUTES ---------------------------

    private static final ViewDataBinding.IncludedLayouts NO_INCLUDE_LAYOUT;

    /**
     * Slots 1 to 4 are found by ID; slot 0 is the tagged root.
     */
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        NO_INCLUDE_LAYOUT = null;
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.topPanel, 1);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.bottomSheetTv, 2);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.bottomSheetLeaveLl, 3);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.bottomSheetLeaveTv, 4);
    }

    // endregion --------------------------- VIEW ID ATTRIBUTES ---------------------------

    // region --------------------------- PROPERTIES ---------------------------

    private long dirtyFlags = -1L;

    // endregion --------------------------- PROPERTIES ---------------------------

    // region --------------------------- INITIALIZATION ---------------------------

    public LeaveSheetBinding(DataBindingComponent bindingComponent, View view) {
        // 5 slots: the root and the four ID-mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, NO_INCLUDE_LAYOUT, VIEW_ID_MAP));
    }

    private LeaveSheetBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0, (LinearLayout) views[3], (TextView) views[4], (LinearLayout) views[0], (TextView) views[2], (android.view.View) views[1]);
        // Clears the tag mapBindings used to locate this view.
        this.leaveButtonLayout.setTag(null);
        this.setRootTag(view);
        // Schedules the first pass, which with no expressions only resets dirtyFlags.
        this.invalidateAll();
    }

    // endregion --------------------------- INITIALIZATION ---------------------------

    // region --------------------------- OVERRIDES ---------------------------

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object variable, int bindingComponent) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist, so a pass only resets the flags.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
        }

        // Non-zero includes the initial -1 and the 2 set by invalidateAll.
        if (flags != 0L) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks work as pending; the next executeBindings clears 2 like any
            // other value.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    // endregion --------------------------- OVERRIDES ---------------------------
}
