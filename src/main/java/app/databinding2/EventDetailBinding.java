/*
 * Binds the event detail layout, whose only mapped view is a RelativeLayout root, and observes one
 * object, an EventDetailViewModel, as local field 0. The constructor locates the root, clears its
 * tag, marks everything dirty and requests a rebind. A change of the observed model sets a dirty
 * bit, and executeBindings only clears the bits without writing to any view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.view.event.eventdetail.EventDetailViewModel;

public class EventDetailBinding extends EventDetailBaseBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 is the observed model and bit 0x2 is invalidate all; it starts with every bit set
     * and the constructor's invalidateAll call narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;
    public EventDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private EventDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);

        // Slot 0 is the root; its tag is cleared once mapBindings has located it.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set, for example 0x2 from construction until the first
        // executeBindings.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables, so none is taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((EventDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(EventDetailViewModel Model, int fieldId) {
        // Field id 0 means the whole object changed; any other property id returns false, so no
        // rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
