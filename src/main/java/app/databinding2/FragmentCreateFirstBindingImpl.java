/*
 * Binds the group creation first-step layout to a GroupCreateFirstFragment. It shows exactly one
 * of contentView, errorView or loadingView according to the ViewState held in the fragment's state
 * holder. The fragment itself is set explicitly, while its state holder field is observed through
 * slot 0, so a state change marks the binding dirty and the next executeBindings pass recomputes
 * all three visibilities.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.landario.workplace.R;
import com.landario.workplace.common.ui.ViewBindingAdapters;
import com.landario.workplace.common.state.ViewState;
import com.priravia.android.GroupCreateFirstFragment;

public class FragmentCreateFirstBindingImpl extends FragmentCreateFirstBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 0x1 state holder field changed, 0x2 fragment replaced, 0x4 full rebind; it
     * starts at -1 so the first pass binds everything.
     */
    private long mDirtyFlags = -1L;

    private final RelativeLayout rootLayout;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views reached by id, each mapped to its slot in the 17-entry bindings array; slots 0 to
        // 3 hold the tagged root, loadingView, contentView and errorView.
        sViewsWithIds.put(R.id.fragmentCreateSv, 4);
        sViewsWithIds.put(R.id.appCompatImageView6, 5);
        sViewsWithIds.put(R.id.titleText, 6);
        sViewsWithIds.put(R.id.fragmentCreateGroupNameTL, 7);
        sViewsWithIds.put(R.id.fragmentCreateGroupNameEt, 8);
        sViewsWithIds.put(R.id.fragmentCreateGroupDescTL, 9);
        sViewsWithIds.put(R.id.fragmentCreateGroupDescEt, 10);
        sViewsWithIds.put(R.id.fragmentCreateGroupTagTL, 11);
        sViewsWithIds.put(R.id.fragmentCreateGroupTagEt, 12);
        sViewsWithIds.put(R.id.fragmentCreateGroupTagPb, 13);
        sViewsWithIds.put(R.id.fragmentCreateGroupTagsCg, 14);
        sViewsWithIds.put(R.id.bottomPanel, 15);
        sViewsWithIds.put(R.id.fragmentCreteNext, 16);
    }

    public FragmentCreateFirstBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 slots: the four tagged views plus the thirteen id-mapped ones listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentCreateFirstBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0 holds the fragment's state holder field.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[5]
            , (LinearLayout) bindings[15]
            , (TextInputEditText) bindings[10]
            , (TextInputLayout) bindings[9]
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (TextInputEditText) bindings[8]
            , (ProgressBar) bindings[1]
            , (TextInputLayout) bindings[7]
            , (AutoCompleteTextView) bindings[12]
            , (ProgressBar) bindings[13]
            , (TextInputLayout) bindings[11]
            , (ChipGroup) bindings[14]
            , (ScrollView) bindings[4]
            , (AppCompatTextView) bindings[16]
            , (AppCompatTextView) bindings[6]
            );
        // Clears the binding tags on the views that carry expressions, now that they are held in
        // fields.
        this.contentView.setTag(null);
        this.errorView.setTag(null);
        this.loadingView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; any of the three bits triggers the same complete
                // pass.
                mDirtyFlags = 0x4L;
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

    /**
     * Unlike its state holder, the fragment is not registered as an observable, so only an
     * explicit call sets bit 0x2. Property id 3 matches the id setVariable accepts.
     */
    @Override
    public void setFragment(GroupCreateFirstFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Only variable id 3 is handled; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setFragment((GroupCreateFirstFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Slot 0 is the only observed slot; its changes set bit 0x1 and return true so the base class
     * schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentState((ObservableField<ViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentState(ObservableField<ViewState> FragmentState, int fieldId) {
        // Only field id 0 sets the bit; any other id returns false.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the bits and clears them under the lock, so changes made during the pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<ViewState> fragmentState = null;
        boolean fragmentStateEqualsObjectContent = false;
        boolean fragmentStateEqualsObjectError = false;
        boolean fragmentStateEqualsObjectLoading = false;
        ViewState fragmentStateGet = null;
        GroupCreateFirstFragment fragment = this.fragment;

        // There is one observable and three derived flags, so any dirty bit recomputes all three.
        if ((dirtyFlags & 0x7L) != 0) {

                if (fragment != null) {
                    // read fragment.getStateHolder()
                    fragmentState = fragment.getStateHolder();
                }
                // Follows the current fragment's state holder; with no fragment the slot is left
                // unobserved and the state reads as null.
                updateRegistration(0, fragmentState);

                if (fragmentState != null) {
                    // read fragment.getStateHolder().get()
                    fragmentStateGet = fragmentState.get();
                }

                // read fragment.getStateHolder().get() == ViewState.CONTENT
                fragmentStateEqualsObjectContent = (fragmentStateGet) == (ViewState.CONTENT);
                // read fragment.getStateHolder().get() == ViewState.ERROR
                fragmentStateEqualsObjectError = (fragmentStateGet) == (ViewState.ERROR);
                // read fragment.getStateHolder().get() == ViewState.LOADING
                fragmentStateEqualsObjectLoading = (fragmentStateGet) == (ViewState.LOADING);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The comparisons test identity on the enum. With state ERROR the flags are false,
            // true and false, so only errorView shows; with a null state all three are false and
            // all three views are hidden.
            ViewBindingAdapters.setVisible(this.contentView, fragmentStateEqualsObjectContent);
            ViewBindingAdapters.setVisible(this.errorView, fragmentStateEqualsObjectError);
            ViewBindingAdapters.setVisible(this.loadingView, fragmentStateEqualsObjectLoading);
        }
    }

}
