/*
 * Binds the feedback item layout, which has no variables or expressions. The constructor maps the
 * root and two ID-mapped views, passes the icon and text to the base class, and triggers one pass.
 * The dirty-flag methods only track whether that pass has run, since executeBindings has nothing
 * to update.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;

public class FeedbackItemBinding extends FeedbackItemBaseBinding {

    // region --------------------------- VIEW ID ATTRIBUTES ---------------------------

    private static final ViewDataBinding.IncludedLayouts NO_INCLUDE_LAYOUT;

    /**
     * Slots 1 and 2 are the icon and text found by ID; slot 0 is the tagged root.
     */
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        NO_INCLUDE_LAYOUT = null;
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.itemFeedBackIv, 1);
        VIEW_ID_MAP.put(R.id.itemFeedBackTv, 2);
    }

    // endregion --------------------------- VIEW ID ATTRIBUTES ---------------------------

    // region --------------------------- PROPERTIES ---------------------------

    private final LinearLayout rootLayout;

    /**
     * Starts at -1, so hasPendingBindings is true until the first pass clears it.
     */
    private long dirtyFlags = -1L;

    // endregion --------------------------- PROPERTIES ---------------------------

    // region --------------------------- INITIALIZATION ---------------------------

    public FeedbackItemBinding(DataBindingComponent bindingComponent, View view) {
        // 3 slots: the root plus the two ID-mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, NO_INCLUDE_LAYOUT, VIEW_ID_MAP));
    }

    private FeedbackItemBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0, (AppCompatImageView) views[1], (AppCompatTextView) views[2]);
        this.rootLayout = (LinearLayout) views[0];
        // Clears the tag mapBindings used to find the root.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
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
        // No expressions exist, so a pass only clears the flags and leaves the views as inflated.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
        }

        if (flags != 0L) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value would do here, since executeBindings resets the flags to 0
            // whichever bit is set.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    // endregion --------------------------- OVERRIDES ---------------------------
}
