/*
 * Binds an event detail screen to an EventDetailViewModel. Three observable fields on the view
 * model are watched through listener slots 0 to 2 and the view model itself through slot 3, and
 * each change sets one bit in mDirtyFlags. A change notification or setViewModel marks a bit and
 * requests a rebind. executeBindings later takes and clears the bits, reads only the values whose
 * bits are set, and pushes them onto the tagged views. The group shown is read through getGroup()
 * on each rebind that includes the view model or full-invalidation bit, but the group is not
 * itself observed.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landario.workplace.R;

/**
 * Concrete binding for the event detail layout; the view fields it fills and the viewModel field
 * it assigns come from EventDetailBaseBinding.
 */
public class FragmentEventDetailBindingImpl extends EventDetailBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots of the bindings array for views found by id, here slots 9 to 23;
     * slots 0 to 8 are the tagged views that receive bound values.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.coordianatorLayout, 9);
        sViewsWithIds.put(R.id.appBarLayout, 10);
        sViewsWithIds.put(R.id.fragmentEventPicProgress, 11);
        sViewsWithIds.put(R.id.fragmentEventEditIv, 12);
        sViewsWithIds.put(R.id.fragmentEventTitleIv, 13);
        sViewsWithIds.put(R.id.fragmentEventSettings, 14);
        sViewsWithIds.put(R.id.fragmentEventLocationDescIv, 15);
        sViewsWithIds.put(R.id.fragmentEventGroupTypeIv, 16);
        sViewsWithIds.put(R.id.fragmentEventGroupTypeTv, 17);
        sViewsWithIds.put(R.id.fragmentEventInviteTv, 18);
        sViewsWithIds.put(R.id.eventListJoinTv, 19);
        sViewsWithIds.put(R.id.fragmentEventTl, 20);
        sViewsWithIds.put(R.id.fragmentEventVp, 21);
        sViewsWithIds.put(R.id.fragmentEventPb, 22);
        sViewsWithIds.put(R.id.avi, 23);
    }
    /**
     * Dirty bits: 0x1 the waitingForConfirmation field, 0x2 the error message field, 0x4 the
     * messageToShow field, 0x8 the view model, 0x10 full invalidation. Starting at -1 sets every
     * bit, so hasPendingBindings is true even before the constructor's invalidateAll narrows it to
     * 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentEventDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills an array of 24 views, one per slot from 0 to
        // 23, which the private constructor casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentEventDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable listener slots, 0 to 3, used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[23]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[20]
            , (androidx.viewpager.widget.ViewPager) bindings[21]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        // Clears the tags mapBindings used to locate the bound views, now that the references are
        // held in fields.
        this.eventNameText.setTag(null);
        this.eventDateText.setTag(null);
        this.eventLocationText.setTag(null);
        this.eventRoomText.setTag(null);
        this.fragmentEventAttendeeTv.setTag(null);
        this.locationIcon.setTag(null);
        this.fragmentEventLocationDescTv.setTag(null);
        this.titleText.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings; without it the views
        // would stay empty until some change arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x10 is inside every mask
                // executeBindings tests, so all values are recomputed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is scheduled that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.landario.workplace.view.event.eventdetail.EventDetailViewModel ViewModel) {
        // Moves listener slot 3 to the new view model and drops the one on the previous instance;
        // a null argument only removes it.
        updateRegistration(3, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x8 is set, but every mask in executeBindings includes it, so group,
            // loading, error and message values are all re-read and slots 0 to 2 move to the new
            // view model's fields.
            mDirtyFlags |= 0x8L;
        }
        // Announces the change under id 9, the same id setVariable routes to setViewModel.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 9 is accepted; any other id returns false and changes nothing, and a value of
        // the wrong type fails the cast.
        if (9 == variableId) {
            setViewModel((com.landario.workplace.view.event.eventdetail.EventDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a notification by listener slot: 0 the waitingForConfirmation field, 1 the error
        // message field, 2 the messageToShow field, 3 the view model. Returning true makes the
        // base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelErrorMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModel((com.landario.workplace.view.event.eventdetail.EventDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only a whole-value change, reported with field id 0 as ObservableField.set does, dirties
        // this bit; any other id is ignored and causes no rebind. The two handlers below follow
        // the same rule for bits 0x2 and 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorMessage(androidx.databinding.ObservableField<java.lang.String> ViewModelErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.landario.workplace.view.event.eventdetail.EventDetailViewModel ViewModel, int fieldId) {
        // A view model notification with id 0 acts like setViewModel and re-reads everything under
        // bit 0x8. Notifications for specific property ids return false, so such a change does not
        // reach the views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a change landing during this pass sets
        // fresh bits and triggers another rebind rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.landario.workplace.view.event.eventdetail.EventDetailViewModel viewModel = this.viewModel;
        boolean viewModelLoadingGet = false;
        // 0x18 is the view model bit plus full invalidation; the group is read without a listener,
        // so only these two bits refresh the group views.
        long groupDirtyFlags = dirtyFlags & 0x18L;
        int eventCategoryId;
        // The event category id is needed only to compare group types, so it is read only when
        // group values are recomputed.
        if (groupDirtyFlags != 0) {
            // read GroupCategory.Event.getId()
            eventCategoryId = com.landario.workplace.common.state.GroupCategory.Event.getId();
        } else {
            eventCategoryId = 0;
        }
        java.lang.String viewModelGroupSubscriberCountToString;
        boolean viewModelGroupIsNotEvent;
        java.lang.String viewModelErrorMessageGet;
        java.lang.String viewModelTitleGet;
        java.lang.String viewModelGroupGetPhotoUrl;
        java.lang.String viewModelGroupCommunityEventGetLocationContent;
        boolean viewModelGroupIsEvent;
        java.lang.String viewModelGroupGetName;

        // 0x1f is any of the five bits, and each nested block narrows to the bits that affect its
        // value. Example: with only 0x2 dirty because the error field changed, 0x18, 0x19 and 0x1c
        // all miss, so only the error text is read and only eventDateText is updated.
        if ((dirtyFlags & 0x1fL) != 0) {
            if (groupDirtyFlags != 0) {
                com.landario.workplace.model.response.community.CommunityGroupModel viewModelGroup;
                if (viewModel != null) {
                    // read viewModel.group
                    viewModelGroup = viewModel.getGroup();
                } else {
                    viewModelGroup = null;
                }
                java.lang.Integer viewModelGroupGroupType;
                com.landario.workplace.model.response.community.EventModel viewModelGroupCommunityEvent;
                java.lang.Integer viewModelGroupSubscriberCount;
                if (viewModelGroup != null) {
                    // read viewModel.group.groupType
                    viewModelGroupGroupType = viewModelGroup.getGroupType();
                    // read viewModel.group.photoUrl
                    viewModelGroupGetPhotoUrl = viewModelGroup.getPhotoUrl();
                    // read viewModel.group.communityEvent
                    viewModelGroupCommunityEvent = viewModelGroup.getCommunityEvent();
                    // read viewModel.group.name
                    viewModelGroupGetName = viewModelGroup.getName();
                    // read viewModel.group.subscriberCount
                    viewModelGroupSubscriberCount = viewModelGroup.getSubscriberCount();
                } else {
                    viewModelGroupSubscriberCount = null;
                    viewModelGroupGroupType = null;
                    viewModelGroupGetPhotoUrl = null;
                    viewModelGroupCommunityEvent = null;
                    viewModelGroupGetName = null;
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.group.groupType)
                int viewModelGroupType = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGroupGroupType);
                if (viewModelGroupCommunityEvent != null) {
                    // read viewModel.group.communityEvent.locationContent
                    viewModelGroupCommunityEventGetLocationContent = viewModelGroupCommunityEvent.getLocationContent();
                } else {
                    viewModelGroupCommunityEventGetLocationContent = null;
                }
                // read viewModel.group.subscriberCount.toString()
                viewModelGroupSubscriberCountToString = viewModelGroupSubscriberCount != null ? viewModelGroupSubscriberCount.toString() : null;
                // Exactly one of these two flags is true whenever the group is recomputed, so
                // exactly one of eventLocationText and eventRoomText is given true.
                viewModelGroupIsEvent = viewModelGroupType == eventCategoryId;
                viewModelGroupIsNotEvent = viewModelGroupType != eventCategoryId;
            } else {
                viewModelGroupIsNotEvent = false;
                viewModelGroupGetPhotoUrl = null;
                viewModelGroupSubscriberCountToString = null;
                viewModelGroupCommunityEventGetLocationContent = null;
                viewModelGroupIsEvent = false;
                viewModelGroupGetName = null;
            }
            // Loading also depends on the view model bit because a new view model brings a
            // different field to observe.
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.databinding.ObservableField<java.lang.Boolean> viewModelLoading;
                if (viewModel != null) {
                    // read viewModel.waitingForConfirmation
                    viewModelLoading = viewModel.getWaitingForConfirmation();
                } else {
                    viewModelLoading = null;
                }
                // Re-registers slot 0 on the current field; a null field removes the listener from
                // the old one.
                updateRegistration(0, viewModelLoading);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.get())
                viewModelLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.get() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelErrorMessage;
                if (viewModel != null) {
                    // read viewModel.errorMessage
                    viewModelErrorMessage = viewModel.getErrorMessage();
                } else {
                    viewModelErrorMessage = null;
                }
                // Slot 1 follows the error message field the same way slot 0 follows the
                // confirmation field.
                updateRegistration(1, viewModelErrorMessage);
                if (viewModelErrorMessage != null) {
                    // read viewModel.errorMessage.get()
                    viewModelErrorMessageGet = viewModelErrorMessage.get();
                } else {
                    viewModelErrorMessageGet = null;
                }
            } else {
                viewModelErrorMessageGet = null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelTitle;
                if (viewModel != null) {
                    // read viewModel.messageToShow
                    viewModelTitle = viewModel.getMessageToShow();
                } else {
                    viewModelTitle = null;
                }
                // Slot 2 follows the messageToShow field, whose value becomes viewModelTitleGet.
                updateRegistration(2, viewModelTitle);
                if (viewModelTitle != null) {
                    // read viewModel.messageToShow.get()
                    viewModelTitleGet = viewModelTitle.get();
                } else {
                    viewModelTitleGet = null;
                }
            } else {
                viewModelTitleGet = null;
            }
        } else {
            viewModelTitleGet = null;
            viewModelGroupIsNotEvent = false;
            viewModelGroupIsEvent = false;
            viewModelErrorMessageGet = null;
            viewModelGroupSubscriberCountToString = null;
            viewModelGroupGetPhotoUrl = null;
            viewModelGroupCommunityEventGetLocationContent = null;
            viewModelGroupGetName = null;
        }

        // The accept and decline views show while the membership waits for confirmation.
        if ((dirtyFlags & 0x19L) != 0) {
            com.landario.workplace.common.ui.ViewBindingAdapters.setVisible(this.eventNameText, viewModelLoadingGet);
            com.landario.workplace.common.ui.ViewBindingAdapters.setVisible(this.eventDateText, viewModelLoadingGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The accept view shows the message field and the decline view the error message.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventNameText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventDateText, viewModelErrorMessageGet);
        }
        // Group views update together whenever the group was recomputed; with no view model or no
        // group, texts and image URL get null and the group type compares as 0.
        if (groupDirtyFlags != 0) {
            com.landario.workplace.common.ui.ViewBindingAdapters.setVisible(this.eventLocationText, viewModelGroupIsNotEvent);
            com.landario.workplace.common.ui.ViewBindingAdapters.setVisible(this.eventRoomText, viewModelGroupIsEvent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentEventAttendeeTv, viewModelGroupSubscriberCountToString);
            // loadImage receives a null URL when the group is missing or has no photo.
            com.landario.workplace.common.binding.ImageBindingAdapter.loadImage((android.widget.ImageView) this.locationIcon, viewModelGroupGetPhotoUrl);
            // The location text comes from the group's communityEvent and is null when there is no
            // event.
            com.landario.workplace.common.binding.SkillTextBinder.bindLocationText(this.fragmentEventLocationDescTv, viewModelGroupCommunityEventGetLocationContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelGroupGetName);
        }
    }
}
