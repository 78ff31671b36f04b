/*
 * Binds an event list item to a CommunityGroupModel. setGroup stores the model and marks it dirty.
 * executeBindings copies the photo, name, description, subscriber count and membership status,
 * plus the location fields of its community event, into the item's views. Nothing is observed, so
 * the views change only when setGroup or invalidateAll schedules a new pass. dirtyFlags is guarded
 * by synchronizing on this binding.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.landario.workplace.common.binding.ImageBindingAdapter;
import com.landario.workplace.common.ui.ViewBindingAdapters;
import com.landario.workplace.common.state.MembershipState;
import com.landario.workplace.model.response.community.CommunityGroupModel;
import com.landario.workplace.model.response.community.EventModel;

public class EventItemBinding extends ItemEventListBinding {

    // region --------------------------- VIEW ID ATTRIBUTES ---------------------------

    private static final ViewDataBinding.IncludedLayouts NO_INCLUDE_LAYOUT;

    /**
     * Maps ID-only views to slots 9 to 20; slots 0 to 8 hold the root card and the views updated
     * by expressions.
     */
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        NO_INCLUDE_LAYOUT = null;
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(com.landario.workplace.R.id.view_foreground, 9);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.rltvRepair, 10);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.linearLayout, 11);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.txEventDate, 12);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.txEventTime, 13);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.secondDateParent, 14);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.linearLayout2, 15);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.txEventDateEnd, 16);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.txEventTimeEnd, 17);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.txtEventLocationParentLl, 18);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.eventListAcceptTv, 19);
        VIEW_ID_MAP.put(com.landario.workplace.R.id.eventListDeclineTv, 20);
    }

    // endregion --------------------------- VIEW ID ATTRIBUTES ---------------------------

    // region --------------------------- PROPERTIES ---------------------------

    private long dirtyFlags = -1L;

    // endregion --------------------------- PROPERTIES ---------------------------

    // region --------------------------- INITIALIZATION ---------------------------

    public EventItemBinding(DataBindingComponent bindingComponent, View view) {
        // 21 slots cover the nine tagged views and the twelve ID-mapped ones.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 21, NO_INCLUDE_LAYOUT, VIEW_ID_MAP));
    }

    private EventItemBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // fieldCount 0 means this binding registers no observables, which is why onFieldChange can
        // always return false.
        super(bindingComponent, view, 0, (ImageView) views[2], (TextView) views[19], (LinearLayout) views[8], (TextView) views[20], (LinearLayout) views[11], (LinearLayout) views[15], (CardView) views[0], (ImageView) views[7], (TextView) views[6], (ImageView) views[10], (ConstraintLayout) views[14], (TextView) views[12], (TextView) views[16], (TextView) views[13], (TextView) views[17], (TextView) views[3], (TextView) views[4], (TextView) views[5], (LinearLayout) views[18], (TextView) views[1], (LinearLayout) views[9]);
        // Clears the tags mapBindings used to find the nine expression-bound views.
        this.groupImage.setTag(null);
        this.infoPanel.setTag(null);
        this.cardContainer.setTag(null);
        this.badgeImage.setTag(null);
        this.rltvMembers.setTag(null);
        this.statusText.setTag(null);
        this.categoryText.setTag(null);
        this.countText.setTag(null);
        this.actionText.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    // endregion --------------------------- INITIALIZATION ---------------------------

    // region --------------------------- OVERRIDES ---------------------------

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 5 is the id setGroup reports through notifyPropertyChanged; any other id returns false.
        if (5 == variableId) {
            setGroup((CommunityGroupModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object variable, int bindingComponent) {
        return false;
    }

    @Override
    protected void executeBindings() {
        String photoUrl = null;
        String categoryText = null;
        String badgeText = null;
        String nameText = null;
        String countText = null;
        String statusText = null;
        long dirtyFlags;
        CommunityGroupModel _group;
        synchronized (this) {
            // Reading and zeroing the flags together means a setGroup during this pass asks for
            // another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        _group = this.group;
        boolean getGroup_isJoinStatusUnknown = false;
        boolean getGroup_isJoinStatusUnknown1 = false;
        // Mask 3 covers bit 1 from setGroup and bit 2 from invalidateAll; the initial -1 also
        // matches.
        if ((dirtyFlags & 3L) != 0) {
            Integer _subscriberCount = null;
            EventModel _communityEvent = null;
            String _joinStatus = null;
            // With a null group, photoUrl and every text stay null and _joinStatus is null, so the
            // first flag ends false, the second true and the count 0.
            if (_group != null) {
                _subscriberCount = _group.getSubscriberCount();
                _communityEvent = _group.getCommunityEvent();
                _joinStatus = _group.getJoinStatus();
                photoUrl = _group.getPhotoUrl();
                statusText = _group.getDescription();
                nameText = _group.getName();
            }

            // safeUnbox turns a null count into 0, so the badge shows "0" instead of failing; a
            // count of 12 gives "12".
            int _subscriberComponent = ViewDataBinding.safeUnbox(_subscriberCount);
            // Compares the text form of the WaitingForConfirmation id with the join status string,
            // so the match is exact: if the id were 2, "2" matches but "02" or " 2" does not.
            getGroup_isJoinStatusUnknown = Integer.toString(MembershipState.WaitingForConfirmation.getId()).equals(_joinStatus);
            // Always the opposite of the previous flag, so infoPanel and badgeImage always receive
            // opposite states.
            getGroup_isJoinStatusUnknown1 = !Integer.toString(MembershipState.WaitingForConfirmation.getId()).equals(_joinStatus);
            // Location text comes from the nested event, not the group; without an event, both
            // location views get null.
            if (_communityEvent != null) {
                countText = _communityEvent.getLocation();
                categoryText = _communityEvent.getLocationContent();
            }

            badgeText = String.valueOf(_subscriberComponent);

        }

        if ((dirtyFlags & 3L) != 0) {

            // Photo loading and view-state switching go through the app's own adapters; the text
            // fields use the standard TextViewBindingAdapter.
            ImageBindingAdapter.loadImage(this.groupImage, photoUrl);
            ViewBindingAdapters.setViewState(this.infoPanel, getGroup_isJoinStatusUnknown);
            ViewBindingAdapters.setViewState(this.badgeImage, getGroup_isJoinStatusUnknown1);
            // Pairing to keep in mind: rltvMembers shows the subscriber count, countText the event
            // location, categoryText its location content, and actionText the group name.
            TextViewBindingAdapter.setText(this.rltvMembers, badgeText);
            TextViewBindingAdapter.setText(this.statusText, statusText);
            TextViewBindingAdapter.setText(this.categoryText, categoryText);
            TextViewBindingAdapter.setText(this.countText, countText);
            TextViewBindingAdapter.setText(this.actionText, nameText);

        }
    }

    @Override
    public boolean hasPendingBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
        }

        // Non-zero includes the initial -1, so a new item reports pending work until its first
        // pass.
        if (dirtyFlags != 0L) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits instead of adding to them; mask 3 still recomputes every view.
            dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    // endregion --------------------------- OVERRIDES ---------------------------

    // region --------------------------- METHODS ---------------------------

    @Override
    public void setGroup(CommunityGroupModel group) {
        this.group = group;
        synchronized (this) {
            // Setting bit 1 under the lock before requesting a rebind ensures the scheduled pass
            // sees the new group.
            dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    // endregion --------------------------- METHODS ---------------------------

}
