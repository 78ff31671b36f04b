/*
 * Concrete binding for a RelativeLayout root that finds its list, message and progress views by id
 * and tracks one dirty-flag word for a single observable slot. The public constructor lets
 * mapBindings collect four views into an array, and the private constructor casts them by index
 * into the base fields. onFieldChange accepts only slot 0 with field id 0, which sets bit 1.
 * executeBindings writes nothing to the views and only clears the flags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.view.event.eventdetail.EventDetailViewModel;

public class EventDetailBindingImpl extends EventDetailBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array: the list at 1, the message at 2 and the
     * progress bar at 3, with slot 0 left for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, and the private constructor's invalidateAll then replaces it with
     * 2.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.noResultMessage, 2);
        sViewsWithIds.put(R.id.membersPb, 3);
    }

    public EventDetailBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 4 is the size of the array that mapBindings returns: one slot for the root plus the
        // three id-mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int index, Object observable, int fieldId) {
        // Only slot 0 is handled, and changes on any other slot report no change.
        if (index != 0) {
            return false;
        }
        return onChangeViewModel((EventDetailViewModel) observable, fieldId);
    }

    private boolean onChangeViewModel(EventDetailViewModel viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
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
            // 2 is the full-rebind bit, so hasPendingBindings reports true until executeBindings
            // sets the flags back to zero.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    private EventDetailBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 1 reserves one observable slot, and the array indices match the entries in
        // sViewsWithIds.
        super(bindingComponent, view, 1, (ProgressBar) bindings[3], (AppCompatTextView) bindings[2], (RecyclerView) bindings[1]);
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.rootLayout = relativeLayout;
        // Clears the tag on the root view before setRootTag links this binding to it.
        relativeLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }
}
