/*
 * Concrete binding for a bottom-sheet panel layout that binds no variables. The public constructor
 * has mapBindings scan the inflated tree into a six-slot array. The private one casts the slots
 * and hands them to ShimmerListBinding, then clears view tags, links the binding to the root and
 * schedules a first pass. Because no expressions exist, each pass only clears the dirty flags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;

public class BottomSheetPanelBindingImpl extends ShimmerListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 and 1 are absent here and
        // are filled by mapBindings from the layout's own tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topPanel, 2);
        sViewsWithIds.put(com.landario.workplace.R.id.bottomSheetTv, 3);
        sViewsWithIds.put(com.landario.workplace.R.id.bottomSheetShm, 4);
        sViewsWithIds.put(com.landario.workplace.R.id.bottomSheetRv, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public BottomSheetPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BottomSheetPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is not passed up; it is kept below as mboundView0.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.landario.shared.common.other.WorkplaceShimmer) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the single flag in the mapping below.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so a pass just resets the flags and hasPendingBindings
            // turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
