/*
 * Fills a community-user row from a CommunityUserModel. setUser stores the model and raises a
 * dirty bit. executeBindings later reads that bit, pulls the name, last name, company name and
 * title from the model and writes them to the views. A bitmask in mDirtyFlags, guarded by
 * synchronized(this), records what changed between passes. invalidateAll forces a full pass, and
 * the constructor runs it once so the row is filled on the first pass.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landario.workplace.common.binding.ImageBindingAdapter;
import com.landario.workplace.common.ui.ViewBindingAdapters;

/**
 * Binds a CommunityUserModel into an avatar, the full name, the company name and the title.
 */
public class CommunityUserItemBindingImpl extends CommunityUserItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public CommunityUserItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for five slots, the root plus four views. With sViewsWithIds null, no
        // view is located through an id map, and the private constructor reads slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CommunityUserItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observable slots because the model is read once per pass and never observed.
        // Slot 1 is the avatar, slot 3 nameText, slot 2 companyText and slot 4 titleText; slot 0
        // is the root layout.
        super(bindingComponent, root, 0
            , (com.landario.workplace.common.view.CircleAvatar) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.avatar.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.nameText.setTag(null);
        this.companyText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings pass fills every view even if
        // setUser is never called.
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setUser(@Nullable com.landario.workplace.model.response.communityuser.CommunityUserModel User) {
        this.mUser = User;
        synchronized(this) {
            // Marks only the user bit. executeBindings treats it the same as invalidate-all
            // because its mask 0x3 covers both bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts only the id that setUser also announces through notifyPropertyChanged. Any other
        // id returns false and leaves the binding unchanged.
        if (2 == variableId) {
            setUser((com.landario.workplace.model.response.communityuser.CommunityUserModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setUser that runs during this pass sets
        // a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.landario.workplace.model.response.communityuser.CommunityUserModel user = mUser;
        java.lang.String userCompanyName = null;
        java.lang.String userLastName = null;
        java.lang.String userTitle = null;
        java.lang.String adapterStringUserNameAdapterStringConditionEmployeeEmployee = null;
        if ((dirtyFlags & 0x3L) != 0) {
                if (user != null) {
                    // read user.companyName
                    userCompanyName = user.getCompanyName();
                    // read user.lastName
                    userLastName = user.getLastName();
                    // read user.title
                    userTitle = user.getTitle();
                    // read user.name
                    adapterStringUserNameAdapterStringConditionEmployeeEmployee = user.getName();
                }
                // user.name + " " + user.lastName
                adapterStringUserNameAdapterStringConditionEmployeeEmployee = adapterStringUserNameAdapterStringConditionEmployeeEmployee + " ";
                // Builds the shown name as name, a space, then last name; for name "A" and last
                // name "B" the text is "A B".
                adapterStringUserNameAdapterStringConditionEmployeeEmployee = adapterStringUserNameAdapterStringConditionEmployeeEmployee + userLastName;

            // The avatar adapter receives the whole model, which may be null, rather than a single
            // field.
            ImageBindingAdapter.bindAvatar(this.avatar, user);
            ViewBindingAdapters.setCompanyText(this.companyText, userCompanyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, adapterStringUserNameAdapterStringConditionEmployeeEmployee);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, userTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
