/*
 * Binds the group list layout to its RecyclerView and two loading indicators, with no variables or
 * expressions. The static table assigns each view id a slot in the array filled by mapBindings.
 * The private constructor casts those slots into the GroupListBinding fields, then marks the
 * binding dirty and schedules a rebind. Executing the bindings only clears the dirty state.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.wang.avi.AVLoadingIndicatorView;

public class GroupListBindingImpl extends GroupListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root ConstraintLayout, so rvGroups takes 1, fragmentGroupListMorePb 2 and
        // fragmentGroupListPb 3; the constructor reads them back in those positions.
        sViewsWithIds.put(R.id.rvGroups, 1);
        sViewsWithIds.put(R.id.fragmentGroupListMorePb, 2);
        sViewsWithIds.put(R.id.fragmentGroupListPb, 3);
    }

    private final ConstraintLayout mboundView0;
    /**
     * All bits start set; invalidateAll in the constructor replaces this with 0x1.
     */
    private long mDirtyFlags = -1L;

    public GroupListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 4 here is the root plus three mapped views; a new id would need a larger count.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GroupListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the GroupListBinding constructor, not slot order: slot 2,
        // then 3, then 1.
        super(bindingComponent, root, 0,
                (ProgressBar) bindings[2],
                (AVLoadingIndicatorView) bindings[3],
                (RecyclerView) bindings[1]
        );
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        // setRootTag ties the root view to this binding after the root's own tag is cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing bound, executing only resets the dirty bits, so hasPendingBindings
            // becomes false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any variable id is reported as accepted, but the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change can ever trigger a rebind.
        return false;
    }
}
