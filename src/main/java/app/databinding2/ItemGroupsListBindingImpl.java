/*
 * Binds one group list item to a CommunityGroupModel that is not observed. setGroup stores the
 * model, sets a dirty bit and schedules a rebind, and executeBindings later copies its name,
 * subscriber count and photo into the views. A join container's visibility comes from the
 * subscription type and the private flag, and the privacy text is set from the whole model.
 * Changes inside the model reach the views only after another setGroup or invalidateAll.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landario.workplace.R;

public class ItemGroupsListBindingImpl extends ItemGroupsListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 10 are views found by id; slots 0 to 5 are the tagged views that take bound
     * values.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageCard, 6);
        sViewsWithIds.put(R.id.imageView4, 7);
        sViewsWithIds.put(R.id.textView11, 8);
        sViewsWithIds.put(R.id.btnJoin, 9);
        sViewsWithIds.put(R.id.progressView, 10);
    }
    /**
     * 0x1 means the group changed and 0x2 full invalidation; 0x4 and 0x8 appear only in
     * executeBindings' local copy to record whether the group counts as public.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout joinContainer;

    public ItemGroupsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the item into 11 view slots, 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemGroupsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, because the only variable is a plain model object.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.groupImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 2 is the join container whose visibility is bound; it is held only here, not in the
        // abstract class.
        this.joinContainer = (android.widget.RelativeLayout) bindings[2];
        this.joinContainer.setTag(null);
        this.nameText.setTag(null);
        this.privacyText.setTag(null);
        this.subscriberCountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is inside the 0x3 mask executeBindings checks, so every value is recomputed.
                mDirtyFlags = 0x2L;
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
    public void setGroup(@Nullable com.landario.workplace.model.response.community.CommunityGroupModel Group) {
        // No listener is registered on the model, so later edits to it are not seen until the next
        // rebind.
        this.mGroup = Group;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 5 is the same id setVariable routes to setGroup.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setGroup((com.landario.workplace.model.response.community.CommunityGroupModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int groupSubscriptionType = 0;
        boolean groupNotPrivate = false;
        boolean publicVALUE = false;
        boolean joinContainerVisible = false;
        java.lang.Boolean groupPrivate = null;
        java.lang.Integer groupSubscriptionType1 = null;
        java.lang.String groupPhotoUrl = null;
        java.lang.Integer groupSubscriberCount = null;
        java.lang.String groupSubscriberCountToString = null;
        com.landario.workplace.model.response.community.CommunityGroupModel group = mGroup;
        java.lang.String groupName = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null group every value read here stays null, and the subscription type
                // then unboxes to 0.
                if (group != null) {
                    // read group.subscriptionType
                    groupSubscriptionType1 = group.getSubscriptionType();
                    // read group.subscriberCount
                    groupSubscriberCount = group.getSubscriberCount();
                    // read group.photoUrl
                    groupPhotoUrl = group.getPhotoUrl();
                    // read group.name
                    groupName = group.getName();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(group.subscriptionType)
                groupSubscriptionType = androidx.databinding.ViewDataBinding.safeUnbox(groupSubscriptionType1);
                if (groupSubscriberCount != null) {
                    // read group.subscriberCount.toString()
                    groupSubscriberCountToString = groupSubscriberCount.toString();
                }
                // read (androidx.databinding.ViewDataBinding.safeUnbox(group.subscriptionType)) == (0)
                publicVALUE = (groupSubscriptionType) == (0);
            // Records in the local bits which path was taken, 0x8 for public and 0x4 otherwise, so
            // the private flag is read only for public groups.
            if((dirtyFlags & 0x3L) != 0) {
                if(publicVALUE) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // Example: type 0 with private false gives notPrivate true and the container flag false.
        // Type 0 with private true, or any other type, where notPrivate stays false, gives true. A
        // null group counts as public and its private flag unboxes to false, so it gets false.
        if ((dirtyFlags & 0x8L) != 0) {


                if (group != null) {
                    // read group.private
                    groupPrivate = group.getPrivate();
                }
                // read !(androidx.databinding.ViewDataBinding.safeUnbox(group.private))
                groupNotPrivate = !androidx.databinding.ViewDataBinding.safeUnbox(groupPrivate);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // hidden only for a public group that is not private
            joinContainerVisible = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!(publicVALUE ? groupNotPrivate : false)));
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // All item views refresh together; bindGroupText receives the whole model, null
            // included.
            com.landario.workplace.common.binding.ImageBindingAdapter.loadImage((android.widget.ImageView) this.groupImage, groupPhotoUrl);
            com.landario.workplace.common.ui.ViewBindingAdapters.setVisible(this.joinContainer, joinContainerVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, groupName);
            com.landario.workplace.common.binding.SkillTextBinder.bindGroupText(this.privacyText, group);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subscriberCountText, groupSubscriberCountToString);
        }
    }
}
