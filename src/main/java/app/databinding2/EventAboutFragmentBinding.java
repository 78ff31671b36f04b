/*
 * Connects the event details layout, rooted in a NestedScrollView, to the EventAboutBinding fields
 * without binding any data. mapBindings fills ten slots: the root plus the nine ids in
 * sViewsWithIds. The private constructor hands slots 1 to 9 to the base class in its parameter
 * order.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landario.workplace.R;

public class EventAboutFragmentBinding extends EventAboutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragmentEventAboutShareCv, 1);
        sViewsWithIds.put(R.id.fragmentEventAboutShareTv, 2);
        sViewsWithIds.put(R.id.fragmentEventAboutTitle, 3);
        sViewsWithIds.put(R.id.fragmentEventAboutTv, 4);
        sViewsWithIds.put(R.id.fragmentAboutDatesLl, 5);
        sViewsWithIds.put(R.id.fragmentAboutStartDateTv, 6);
        // The end date id takes slot 7 and the start date slot 6. The constructor passes slot 7
        // before slot 6 to match the base class's end-then-start parameter order.
        sViewsWithIds.put(R.id.fragmentAboutEndDateTv, 7);
        sViewsWithIds.put(R.id.fragmentEventPrivacyLl, 8);
        sViewsWithIds.put(R.id.fragmentEventPrivacyTv, 9);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mRootScroll;

    public EventAboutFragmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private EventAboutFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observable slots: nothing in this layout is observed, and onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        this.mRootScroll = (androidx.core.widget.NestedScrollView) bindings[0];
        // Only the root's tag is cleared; the nine views are reached through their ids.
        this.mRootScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        synchronized(this) {
            // A single invalidate-all bit is the only flag, so hasPendingBindings is true from
            // construction until the first pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
        // The pass writes nothing to the views and only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
