/*
 * Binds the group detail layout to a GroupViewModel. The view model is observed as slot 0 and its
 * header color field as slot 1, each with its own dirty bit. executeBindings reads the color
 * string and hands it to the app's background color adapter. Any change to the group or to its
 * color field redoes that single binding.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.landario.workplace.R;
import com.landario.workplace.common.ui.ViewBindingAdapters;
import com.landario.workplace.view.group.GroupViewModel;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the group detail layout; the only bound expression is the header color applied as the
 * background of fragmentCreateStepLl.
 */
public class GroupDetailBindingImpl extends GroupFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 0x1 group set or changed, 0x2 header color field changed, 0x4 full rebind; all
     * are tested together as 0x7.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout rootLayout;
    static {
        sIncludes = null;
        // Maps the view ids to slots in the bindings array; slots 0 and 1 are the root and
        // fragmentCreateStepLl, which are found by tag rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragmentCreateFirstStepTv, 2);
        sViewsWithIds.put(R.id.fragmentCreateSecondStepTv, 3);
        sViewsWithIds.put(R.id.fragmentCreateThirdStepTv, 4);
        sViewsWithIds.put(R.id.fragmentCreateFourthStepView, 5);
        sViewsWithIds.put(R.id.fragmentCreateFourthStepTv, 6);
        sViewsWithIds.put(R.id.viewpager, 7);
        sViewsWithIds.put(R.id.updatePanel, 8);
        sViewsWithIds.put(R.id.firstFragment, 9);
        sViewsWithIds.put(R.id.secondFragment, 10);
        sViewsWithIds.put(R.id.thirdFragment, 11);
        sViewsWithIds.put(R.id.fourthFragment, 12);
        sViewsWithIds.put(R.id.fragmentCreteDelete, 13);
        sViewsWithIds.put(R.id.fragmentCreteUpdate, 14);
        sViewsWithIds.put(R.id.invitePanel, 15);
        sViewsWithIds.put(R.id.inviteFragment, 16);
        sViewsWithIds.put(R.id.fragmentInvite, 17);
        sViewsWithIds.put(R.id.fragmentCreatePb, 18);
        sViewsWithIds.put(R.id.avi, 19);
    }

    public GroupDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 20 slots: the tagged root and fragmentCreateStepLl, plus the eighteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private GroupDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable local fields: slot 0 the group and slot 1 its header color field. The view
        // arguments are taken by slot number, in the order the superclass constructor expects
        // them, not in id order.
        super(bindingComponent, root, 2
            , (AVLoadingIndicatorView) bindings[19]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[12]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[6]
            , (View) bindings[5]
            , (RelativeLayout) bindings[18]
            , (AppCompatTextView) bindings[3]
            , (LinearLayout) bindings[1]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[14]
            , (AppCompatTextView) bindings[17]
            , (LinearLayout) bindings[16]
            , (RelativeLayout) bindings[15]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (NestedScrollView) bindings[8]
            , (ViewPager2) bindings[7]
            );
        // Only fragmentCreateStepLl carries an expression, so apart from the root it is the only
        // view whose binding tag is cleared.
        this.fragmentCreateStepLl.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind; the single binding check uses 0x7, which includes it.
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

    @Override
    public void setGroup(GroupViewModel Group) {
        // Registers the new group in slot 0, replacing any earlier one, so its whole-object
        // notifications set bit 0x1.
        updateRegistration(0, Group);
        this.mGroup = Group;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Only variable id 9 is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setGroup((GroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((GroupViewModel) object, fieldId);
            case 1 :
                // Slot 1 holds the header color field that executeBindings registers.
                return onChangeModelName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(GroupViewModel Group, int fieldId) {
        // Only field id 0 marks the group dirty; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelName(ObservableField<String> ModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock before any view is touched.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> modelName = null;
        String modelNameGet = null;
        GroupViewModel group = mGroup;

        if ((dirtyFlags & 0x7L) != 0) {

                if (group != null) {
                    // read group.getHeaderColor()
                    modelName = group.getHeaderColor();
                }
                // Re-points slot 1 at the current group's header color field, or leaves it
                // unobserved when there is no group.
                updateRegistration(1, modelName);

                if (modelName != null) {
                    // read group.getHeaderColor().get()
                    modelNameGet = modelName.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The color reaches the adapter as a String, which is null when the group, its field
            // or the field's value is missing.
            ViewBindingAdapters.setBackgroundColor(this.fragmentCreateStepLl, modelNameGet);
        }
    }

}
