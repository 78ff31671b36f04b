/*
 * Binds the event programme layout to its three views, with no variables or expressions. The
 * static table maps view ids to slots in the array filled by mapBindings. The private constructor
 * casts each slot to its view type and passes it to EventProgramBinding. It then marks the binding
 * dirty and requests a rebind. Because nothing is bound, executing only clears the dirty state.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;

public class EventProgramBindingImpl extends EventProgramBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root view, so the ids take slots 1 to 3; for example eventProgramEmptyTv
        // goes to slot 3, which the constructor casts to NestedScrollView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.eventProgramPb, 1);
        sViewsWithIds.put(R.id.recyclerViewProgram, 2);
        sViewsWithIds.put(R.id.eventProgramEmptyTv, 3);
    }

    private final RelativeLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1, so
     * hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public EventProgramBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 4 covers the root plus the three id-mapped views; it must match the highest
        // slot number plus one.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EventProgramBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (NestedScrollView) bindings[3],
                (ProgressBar) bindings[1],
                (RecyclerView) bindings[2]
        );
        mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's tag after mapping, then tagging the root with this binding through
        // setRootTag, lets the view be matched back to its binding.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to apply, so executing just resets the dirty bits.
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
        // No variable is handled, yet every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever marks this binding dirty.
        return false;
    }
}
