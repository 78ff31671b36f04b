/*
 * Resolves the group member picker layout into its views and hands them to the base class. It
 * binds no data, so its executeBindings only clears the dirty flags. Each view is found through
 * sViewsWithIds, which maps every view id to a slot in the array from mapBindings. The constructor
 * then casts each slot to the type the base constructor expects.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landario.workplace.R;

public class CreateGroupMemberBinding extends CreateGroupMemberBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the indexes read in the private constructor. For example,
        // fragmentCreteBack goes to slot 12 and is passed as the tenth view, which the base class
        // stores as backButton.
        sViewsWithIds.put(R.id.appCompatImageView6, 1);
        sViewsWithIds.put(R.id.topPanel2, 2);
        sViewsWithIds.put(R.id.topPanel, 3);
        sViewsWithIds.put(R.id.fragmentCreateGroupMemberEt, 4);
        sViewsWithIds.put(R.id.fragmentCreateGroupMemberPb, 5);
        sViewsWithIds.put(R.id.fragmentCreateMemberPb, 6);
        sViewsWithIds.put(R.id.fragmentCreateMemberCv, 7);
        sViewsWithIds.put(R.id.fragmentCreateMemberRv, 8);
        sViewsWithIds.put(R.id.fragmentCreateMemberTitleTv, 9);
        sViewsWithIds.put(R.id.fragmentCreateGroupMemberCg, 10);
        sViewsWithIds.put(R.id.bottomPanel, 11);
        sViewsWithIds.put(R.id.fragmentCreteBack, 12);
        sViewsWithIds.put(R.id.fragmentCreteFinish, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;

    public CreateGroupMemberBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots cover the root at slot 0 and the thirteen ids mapped above at slots 1 to
        // 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private CreateGroupMemberBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (com.google.android.material.chip.ChipGroup) bindings[10]
            , (android.widget.AutoCompleteTextView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        // Only the root's tag is cleared; every other view comes from the id map.
        this.mRootLayout.setTag(null);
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
            // With no variables there is a single invalidate-all bit, so hasPendingBindings stays
            // true until the next executeBindings.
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
        // Nothing is written to the views. The pass only resets the flags, so hasPendingBindings
        // returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
