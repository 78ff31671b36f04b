/*
 * Binds a bottom sheet layout holding a list, a shimmer view and an add button to one Boolean
 * loading variable. setLoading stores the value in mLoading and sets bit 1. executeBindings later
 * reads it and sets the add button's visibility. dirtyFlags is only touched while synchronized on
 * this binding, and each pass snapshots and clears it before doing any work.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.shared.common.other.WorkplaceShimmer;

/**
 * Bottom sheet binding: maps the views and shows the add-persons button when loading is true.
 */
public class ShimmerSheetBinding extends BottomSheetBinding {

    // region --------------------------- VIEW ID ATTRIBUTES ---------------------------

    private static final ViewDataBinding.IncludedLayouts NO_INCLUDE_LAYOUT;

    /**
     * Slots 2 to 6 are found by ID; slots 0 and 1 are the tagged root and inner LinearLayout.
     */
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        NO_INCLUDE_LAYOUT = null;
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.topPanel, 2);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.bottomSheetTv, 3);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.bottomSheetAddIv, 4);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.bottomSheetShm, 5);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.bottomSheetRv, 6);
    }

    // endregion --------------------------- VIEW ID ATTRIBUTES ---------------------------

    // region --------------------------- PROPERTIES ---------------------------

    private final LinearLayout rootLayout;

    /**
     * Bit 1 means loading changed and bit 2 a full invalidation; starting at -1 leaves work
     * pending until the first pass.
     */
    private long dirtyFlags = -1L;

    /**
     * Null until setLoading runs; executeBindings treats null as false.
     */
    private Boolean mLoading;

    // endregion --------------------------- PROPERTIES ---------------------------

    // region --------------------------- INITIALIZATION ---------------------------

    public ShimmerSheetBinding(DataBindingComponent bindingComponent, View view) {
        // 7 slots, for the two tagged layouts and the five ID-mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, NO_INCLUDE_LAYOUT, VIEW_ID_MAP));
    }

    private ShimmerSheetBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0, (AppCompatImageView) views[4], (LinearLayout) views[0], (RecyclerView) views[6], (WorkplaceShimmer) views[5], (TextView) views[3], (View) views[2]);
        // Clears the tags mapBindings used to find the two tagged layouts.
        this.contentPanel.setTag(null);
        this.rootLayout = (LinearLayout) views[1];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    // endregion --------------------------- INITIALIZATION ---------------------------

    // region --------------------------- OVERRIDES ---------------------------

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 7 is the same id setLoading reports through notifyPropertyChanged; any other id returns
        // false.
        if (7 == variableId) {
            setLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object variable, int bindingComponent) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Zeroing the flags in the same locked step keeps a setLoading during this pass from
            // being lost, because it sets bit 1 again and schedules another pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        java.lang.Boolean loading = mLoading;
        int loadingViewVISIBLEViewGONE = 0;

        if ((flags & 0x3L) != 0) {
            // safeUnbox maps null and false to GONE, which removes the button from layout, and
            // true to VISIBLE; for example, a fresh binding with no setLoading call hides the
            // button.
            loadingViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(loading) ? View.VISIBLE : View.GONE;
            this.addPersonButton.setVisibility(loadingViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
        }

        // Non-zero includes the initial -1 and any bit set since the last pass.
        if (flags != 0L) {
            return true;
        }

        return false;
    }

    /**
     * 0x2 falls inside executeBindings' 0x3 mask, so a full pass also applies loading.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    // endregion --------------------------- OVERRIDES ---------------------------

    // region --------------------------- METHODS ---------------------------

    @Override
    public void setLoading(Boolean loading) {
        this.mLoading = loading;
        synchronized (this) {
            // Bit 1 is set under the lock before the rebind request, so the scheduled pass picks
            // up the new value.
            this.dirtyFlags |= 0x1L;
        }
        // Lets observers of this binding learn that variable 7 changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    // endregion --------------------------- METHODS ---------------------------
}
