/*
 * Fills a group list item from one CommunityGroupModel. The photo, name and subscriber count go
 * straight to views, and a RelativeLayout's visibility is worked out from the group's subscription
 * type and private flag. setGroup records a dirty bit and requests a rebind, and executeBindings
 * reads the group once and writes all four views whenever any bit is set. No fields are observed,
 * so edits inside the group show only after setGroup or invalidateAll runs again.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;
import com.landario.workplace.common.binding.ImageBindingAdapter;
import com.landario.workplace.common.ui.ViewBindingAdapters;
import com.landario.workplace.model.response.community.CommunityGroupModel;

public class ItemHorizontalGroupBindingImpl extends ItemHorizontalGroupBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 8 are found by view id. Slots 0 to 4 (the root card, photo, name, count and the
     * RelativeLayout) are not listed, giving nine slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageView3, 5);
        sViewsWithIds.put(R.id.textView7, 6);
        sViewsWithIds.put(R.id.btnJoin, 7);
        sViewsWithIds.put(R.id.progressView, 8);
    }
    private final androidx.cardview.widget.CardView mboundView0;
    private final android.widget.RelativeLayout mboundView4;

    public ItemHorizontalGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemHorizontalGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observable local fields. Slot 6 is passed as textView7 and slot 2 as
        // groupName.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.groupPhoto.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.groupName.setTag(null);
        this.subscriberCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is a full rebind and 0x1 a new group; executeBindings treats both alike
                // through mask 0x3.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the group. Any other id is left alone and returns false.
        if (5 == variableId) {
            setGroup((CommunityGroupModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroup(CommunityGroupModel Group) {
        this.mGroup = Group;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, then computes outside it, so a setGroup
        // during this pass marks the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupSubscriberCountToString = null;
        boolean groupSubscriptionTypeEquals0 = false;
        java.lang.String groupPhotoUrl = null;
        java.lang.String groupName = null;
        com.landario.workplace.model.response.community.CommunityGroupModel group = mGroup;
        java.lang.Boolean isPrivate = null;
        boolean isPitrivate = false;
        boolean visibilityProgress = false;
        java.lang.Integer groupSubscriberCount = null;
        java.lang.Integer groupSubscriptionType = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null group leaves every value null, so the photo, name and count are bound to
                // null.
                if (group != null) {
                    groupSubscriberCount = group.getSubscriberCount();
                    groupSubscriptionType = group.getSubscriptionType();
                    groupPhotoUrl = group.getPhotoUrl();
                    groupName = group.getName();
                }


                if (groupSubscriberCount != null) {
                    groupSubscriberCountToString = groupSubscriberCount.toString();
                }


                // A null subscription type unboxes to 0 and so counts as type 0. For type 2 this
                // is false, and bit 0x4 is set.
                groupSubscriptionTypeEquals0 = ViewDataBinding.safeUnbox(groupSubscriptionType) == 0;
            if((dirtyFlags & 0x3L) != 0) {
                if(groupSubscriptionTypeEquals0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // The private flag is read only on the type-0 path marked by 0x8.
        if ((dirtyFlags & 0x8L) != 0) {

                if (group != null) {
                    isPrivate = group.getPrivate();
                }


                // A null private flag unboxes to false, which gives isPitrivate true.
                isPitrivate = !ViewDataBinding.safeUnbox(isPrivate);
        }

        // Worked cases: type 0 with private false gives visibilityProgress false, type 0 with
        // private true gives true, and a null group gives false.
        if ((dirtyFlags & 0x3L) != 0) {

                // Any type other than 0 forces isPitrivate to false, so visibilityProgress becomes
                // true.
                isPitrivate = groupSubscriptionTypeEquals0 ? isPitrivate : groupSubscriptionTypeEquals0;

                // Hidden only for a public group the user has not subscribed to.
                visibilityProgress = ViewDataBinding.safeUnbox(!isPitrivate);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageBindingAdapter.loadImage(this.groupPhoto, groupPhotoUrl);
            ViewBindingAdapters.setVisible(this.mboundView4, visibilityProgress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupName, groupName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subscriberCount, groupSubscriberCountToString);
        }
    }

    /**
     * Starts as all ones, and the constructor's invalidateAll sets it to 0x2. Bits 0x4 and 0x8
     * exist only in the local copy.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
