/*
 * Renders one CommunityGroupUserModel into a member row: the avatar, the full name, and the title
 * text together with its visibility. setModel stores the model, sets dirty bit 1 and asks for a
 * rebind, while invalidateAll sets bit 2. executeBindings takes and clears the flags under the
 * lock, then applies all four view updates when either bit is set (mask 3). No observable slots
 * are used, so a change inside the model is not redrawn until setModel is called again.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.landario.workplace.R;
import com.landario.workplace.common.binding.ImageBindingAdapter;
import com.landario.workplace.common.ui.ViewBindingAdapters;
import com.landario.workplace.common.view.CircleAvatar;
import com.landario.workplace.model.response.community.CommunityGroupUserModel;

public class ItemMembersBindingImpl extends ItemMembersBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the views that have no bound data to slots 4 to 10; the root at 0 and the avatar, name
     * and title at 1 to 3 come from the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.centerLayout, 4);
        sViewsWithIds.put(R.id.accept_buttons_ll, 5);
        sViewsWithIds.put(R.id.itemMemberAcceptBtn, 6);
        sViewsWithIds.put(R.id.itemMemberDeclineBtn, 7);
        sViewsWithIds.put(R.id.barrierRight, 8);
        sViewsWithIds.put(R.id.icMessagingText, 9);
        sViewsWithIds.put(R.id.icMore, 10);
    }

    public ItemMembersBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 11 slots in all: the root, three bound views and the seven id-mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 2 is the id this layout uses for its model variable, and any other id is refused by
        // returning false.
        if (2 == variableId) {
            setModel((CommunityGroupUserModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int index, Object observable, int fieldId) {
        return false;
    }

    @Override
    public void setModel(CommunityGroupUserModel model) {
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies property 2 so that observers of this binding see that the model was replaced.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String modelTitle;
        String userFullName;
        synchronized (this) {
            // Flags are read and cleared together under the lock, so a setModel that arrives
            // during the pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean titleRequestFocus = false;
        CommunityGroupUserModel model = this.model;
        // Mask 3 covers bit 1 from setModel and bit 2 from invalidateAll.
        if ((dirtyFlags & 3) != 0) {
            String modelLastName = null;
            if (model != null) {
                modelLastName = model.getLastName();
                modelTitle = model.getTitle();
                userFullName = model.getName();
            } else {
                modelTitle = null;
                userFullName = null;
            }
            if (modelTitle != null) {
                // The title shows only when it has text; a null title hides it.
                titleRequestFocus = !modelTitle.isEmpty();
            }
            // Example: a name of "Al" with a last name of "Bo" gives "Al Bo".
            userFullName = userFullName + " " + modelLastName;
        } else {
            modelTitle = null;
            userFullName = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // The avatar adapter receives the whole model, including when it is null.
            ImageBindingAdapter.loadAvatar(this.avatar, model);
            TextViewBindingAdapter.setText(this.nameText, userFullName);
            ViewBindingAdapters.setVisible(this.titleText, titleRequestFocus);
            TextViewBindingAdapter.setText(this.titleText, modelTitle);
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
            // Bit 2 lies inside mask 3, so the next executeBindings redoes every view update.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    private ItemMembersBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 0 observable slots; the casts follow the slot numbers in sViewsWithIds and the layout
        // tags.
        super(bindingComponent, view, 0, (LinearLayout) bindings[5], (Barrier) bindings[8], (LinearLayout) bindings[4], (CircleAvatar) bindings[1], (ImageView) bindings[9], (ImageView) bindings[10], (Button) bindings[6], (Button) bindings[7], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3]);
        // Clears the binding tags that mapBindings read on the bound views and the root, before
        // setRootTag attaches this binding to the view.
        this.avatar.setTag((Object) null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag((Object) null);
        this.nameText.setTag((Object) null);
        this.titleText.setTag((Object) null);
        setRootTag(view);
        // Makes the first pass fill every view even if setModel has not been called yet, in which
        // case it renders with a null model.
        invalidateAll();
    }
}
