/*
 * Concrete RadioOptionsBinding for a screen with a header image, a three-option radio group and
 * back/next buttons; it binds no variables. mapBindings collects nine views by id, and the private
 * constructor passes them to the superclass in its parameter order. Each pass only clears the
 * dirty flag because there are no expressions.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;

public class EventTypeBindingImpl extends RadioOptionsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0, kept as mboundView0, is not listed; mapBindings fills it from the layout's
        // tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appCompatImageView6, 1);
        sViewsWithIds.put(R.id.fragmentCreateRg, 2);
        sViewsWithIds.put(R.id.fragmentCreatePublicRb, 3);
        sViewsWithIds.put(R.id.fragmentCreateClosedRb, 4);
        sViewsWithIds.put(R.id.fragmentCreateHiddenRb, 5);
        sViewsWithIds.put(R.id.bottomPanel, 6);
        sViewsWithIds.put(R.id.fragmentCreteBack, 7);
        sViewsWithIds.put(R.id.fragmentCreteNext, 8);
    }
    // views
    private final RelativeLayout mboundView0;

    public EventTypeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the array size, covering slots 0 through 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EventTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The radio buttons are passed as slots 4, 5, 3, the views with ids
        // fragmentCreateClosedRb, fragmentCreateHiddenRb and fragmentCreatePublicRb, so the
        // superclass's order differs from slot order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioGroup) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag so hasPendingBindings is true and a rebind runs.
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
        // No variable is stored; true comes back for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // A pass only clears the flag; no view is changed.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
