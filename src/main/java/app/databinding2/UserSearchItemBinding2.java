/*
 * Binds one user search result row to a UserSearchResponseModel, writing the avatar, full name,
 * title and company name into four views. It registers no observables, so onFieldChange returns
 * false and only setUser or invalidateAll marks the row dirty. Bit 0x1 comes from setUser and 0x2
 * from invalidateAll. executeBindings clears both under the lock and rewrites all four views
 * whenever either was set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;
import com.landario.workplace.model.kotlin.usersearch.UserSearchResponseModel;

public class UserSearchItemBinding2 extends UserSearchItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 7 of the 8-slot bindings array are views found by id only; slots 0 to 4 are
        // the tagged root, avatar and three text views.
        sViewsWithIds.put(R.id.barrierRight, 5);
        sViewsWithIds.put(R.id.icMessagingText, 6);
        sViewsWithIds.put(R.id.icMessagingVideo, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // State change flag
    private long mDirtyFlags = -1L;

    public UserSearchItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private UserSearchItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since this binding registers no observable.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[5]
                , (com.landario.workplace.common.view.CircleAvatar) bindings[1]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
        // Each tagged view has its tag reset once captured.
        this.avatarView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameTextView.setTag(null);
        this.positionTextView.setTag(null);
        this.statusTextView.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and queues the first bind; until setUser runs, the user is null.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
    /**
     * Only variable id 2 is accepted and cast to UserSearchResponseModel; any other id returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setUser((UserSearchResponseModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No observable slot exists, so every field-change callback is declined.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Changes made inside the same user object show up only after setUser or invalidateAll is
     * called again.
     */
    @Override
    public void setUser(UserSearchResponseModel user) {
        this.mUser = user;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock so a setUser during binding queues another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserSearchResponseModel user = mUser;
        String userNameUserLastName = null;
        String userCompanyName;
        String userTitle;
        // With a null user every field read gives null, yet the name is still built by string
        // concatenation.
        if ((dirtyFlags & 0x3L) != 0) {
                String userName;
                String userLastName;
                if (user != null) {
                    userCompanyName = user.getCompanyName();
                    userLastName = user.getLastName();
                    userTitle = user.getTitle();
                    userName = user.getName();
                } else {
                    userCompanyName = null;
                    userLastName = null;
                    userTitle = null;
                    userName = null;
                }

                // read user.name + " " + user.lastName
                String userNameSpace = userName + " ";
                // Java turns a null part into the text "null": name Jo with last name null gives
                // "Jo null", and a null user gives "null null".
                userNameUserLastName = userNameSpace + userLastName;
        } else {
            userCompanyName = null;
            userTitle = null;
        }
        // bindAvatar receives the whole user, which may be null, while the three text views get
        // the strings read above.
        if ((dirtyFlags & 0x3L) != 0) {
            com.landario.workplace.common.binding.ImageBindingAdapter.bindAvatar(this.avatarView, user);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, userNameUserLastName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.positionTextView, userTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTextView, userCompanyName);
        }
    }
}
