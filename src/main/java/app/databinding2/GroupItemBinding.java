/*
 * Binds a group item layout whose only mapped view is its root LinearLayout. Nothing is displayed
 * from data: executeBindings only clears dirtyFlags. onFieldChange marks the binding dirty when a
 * GroupViewModel in observable slot 0 reports a whole-object change.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.view.group.GroupViewModel;

public class GroupItemBinding extends GroupBaseBinding {

    // region --------------------------- VIEW ID ATTRIBUTES ---------------------------

    private static final ViewDataBinding.IncludedLayouts NO_INCLUDE_LAYOUT;

    private static final SparseIntArray VIEW_ID_MAP;

    static {
        NO_INCLUDE_LAYOUT = null;
        // With a null map, mapBindings finds views by binding tag only, so the single slot holds
        // the tagged root.
        VIEW_ID_MAP = null;
    }

    // endregion --------------------------- VIEW ID ATTRIBUTES ---------------------------

    // region --------------------------- PROPERTIES ---------------------------

    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    // endregion --------------------------- PROPERTIES ---------------------------

    // region --------------------------- INITIALIZATION ---------------------------

    public GroupItemBinding(DataBindingComponent bindingComponent, View view) {
        // One slot, for the root view.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, NO_INCLUDE_LAYOUT, VIEW_ID_MAP));
    }

    private GroupItemBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // fieldCount 1 reserves observable slot 0, the slot onFieldChange treats as a
        // GroupViewModel.
        super(bindingComponent, view, 1);
        this.rootLayout = (LinearLayout) objects[0];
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
    protected boolean onFieldChange(int i, Object object, int fieldId) {
        switch (i) {
            case 0:
                // Slot 0 is cast to GroupViewModel, and the third argument is passed on so that
                // only whole-object changes count.
                return this.onGroupChanged((GroupViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onGroupChanged(GroupViewModel obj, int i) {
        // 0 is the property id an observable sends when all its properties change; other ids
        // return false and request no rebind.
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }

            return true;
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist, so a pass just clears the flags.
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

        // Non-zero covers the initial -1 and the bits set by onGroupChanged or invalidateAll.
        if (flags != 0L) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 differs from the bit 1 that onGroupChanged sets, but either one keeps
            // hasPendingBindings true until the next pass.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    // endregion --------------------------- OVERRIDES ---------------------------

}
