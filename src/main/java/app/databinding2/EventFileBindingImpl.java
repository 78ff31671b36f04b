/*
 * Holds the views of a list screen for the ContentRecyclerBinding base: a loading bar, the list, a
 * load-more bar and a scroll view, all inside a RelativeLayout root. There are no variables or
 * observable fields, so each rebind only clears the pending flag and sets no view state.
 */
package app.databinding2;

import android.view.View;

import com.landario.workplace.R;

public class EventFileBindingImpl extends ContentRecyclerBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 are found by view id. Slot 0, the root, is not listed and is kept in
     * mboundView0.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.eventFilePb, 1);
        sViewsWithIds.put(R.id.eventFileRv, 2);
        sViewsWithIds.put(R.id.loadMorePb, 3);
        sViewsWithIds.put(R.id.eventFileEmptyTv, 4);
    }
    private final android.widget.RelativeLayout mboundView0;

    public EventFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EventFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observable local fields. Slot 4 is cast to NestedScrollView and passed
        // first to the base.
        super(bindingComponent, root, 0
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses; any nonzero value makes
                // hasPendingBindings return true.
                mDirtyFlags = 0x1L;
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
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x1 before
     * any rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
