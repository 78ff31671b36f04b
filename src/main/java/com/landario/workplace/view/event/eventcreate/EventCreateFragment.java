/*
 * Screen that creates or updates an event-type community group. onCreate obtains the
 * CreateEventViewModel and registers it as a lifecycle observer. onViewCreated then binds it, sets
 * the toolbar title and branches on the flow type. CREATE installs a two-page pager that cannot be
 * swiped and stamps event defaults onto the view model's request. UPDATE shows a single step
 * hosting CreateEventFirstFragment and copies the existing group into that request. The update
 * button checks the event's start and end timestamps before asking the view model to send the
 * update, and goToPage keeps the pager and step indicators in step.
 */
package com.landario.workplace.view.event.eventcreate;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import com.landario.workplace.R;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.state.GroupCategory;
import com.landario.workplace.common.state.Rank;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.response.community.CommunityGroupModel;
import com.landario.workplace.model.response.community.EventModel;
import com.landario.workplace.model.response.community.UpdateCommunityGroupRequestModel;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.event.eventcreate.adapter.EventCreatePagerAdapter;
import com.landario.workplace.view.event.eventcreate.base.CreateEventFirstFragment;
import com.landario.workplace.view.group.steps.GroupFlowType;
import com.landario.workplace.view.main.ToolbarMode;

import core.module.base.ui.annotation.FragmentLayout;
import core.module.base.ui.fragment.BaseFragment;
import com.landario.workplace.common.util.ViewUtils;
import app.databinding2.CreateEventStepsBinding;
import app.ui.listener.CompletionListener;
import app.ui.listener.LoadingState;

import java.util.Date;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@FragmentLayout(R.layout.fragment_event_create)
public final class EventCreateFragment extends BaseFragment<CreateEventStepsBinding> implements LoadingState {

    /**
     * May be null; clearCachedViews skips it in that case, otherwise it is emptied when the view
     * is destroyed.
     */
    private HashMap cachedViews;

    /**
     * Assigned in onCreate, so it is null if read earlier.
     */
    public CreateEventViewModel viewModel;

    private EventCreatePagerAdapter pagerAdapter;

    private CommunityGroupModel communityGroup;
    /**
     * Read by setupByScreenType and updateTitle to pick the create or update path.
     */
    private GroupFlowType screenType;
    private CompletionListener refreshListener;
    /**
     * Drawable resources painted onto the two step indicators by updateBackgrounds.
     */
    private int firstBackgroundRes;
    private int secondBackgroundRes;

    /**
     * The group may be null; populateFromCommunityGroup tolerates that. All three values are kept
     * in fields and read once the view exists.
     */
    public EventCreateFragment(CommunityGroupModel communityGroupModel, GroupFlowType screenType, CompletionListener refreshListener) {
        super();
        this.communityGroup = communityGroupModel;
        this.screenType = screenType;
        this.refreshListener = refreshListener;
        this.firstBackgroundRes = R.drawable.ic_green_background;
        this.secondBackgroundRes = R.drawable.ic_transparent_background;
    }

    public static final Companion Companion = new Companion(null);

    /**
     * Touches only the subscription, visibility and type flags, and does nothing when the view
     * model has no request.
     */
    private final void applyEventDefaults() {
        UpdateCommunityGroupRequestModel model = viewModel.getCommunityGroupRequest();
        if (model != null) {
            model.setSubscriptionType(1);
            model.setActive(true);
            model.setPrivate(false);
            model.setGroupType(GroupCategory.Event.getId());
        }
    }

    /**
     * The last-name value is never null: a missing group or name falls back to an empty string,
     * whereas the request fields below receive null in that case.
     */
    private final void populateFromCommunityGroup() {
        CommunityGroupModel group = communityGroup;
        String name;
        if (group == null || (name = group.getName()) == null) {
            name = "";
        }
        viewModel.setLastNameForUpdate(name);
        UpdateCommunityGroupRequestModel model = viewModel.getCommunityGroupRequest();
        if (model != null) {
            model.setCommunityGroupId(communityGroup != null ? communityGroup.getId() : null);
            model.setSubscriptionType(1);
            model.setTags(communityGroup != null ? communityGroup.getTags() : null);
            model.setName(communityGroup != null ? communityGroup.getName() : null);
            model.setDescription(communityGroup != null ? communityGroup.getDescription() : null);
            model.setPhotoUrl(communityGroup != null ? communityGroup.getPhotoUrl() : null);
            model.setEvent(communityGroup != null ? communityGroup.getCommunityEvent() : null);
            model.setActive(true);
            model.setPrivate(false);
            model.setGroupType(GroupCategory.Event.getId());
        }
    }

    /**
     * Flow types other than CREATE and UPDATE fall through and set nothing up; a null screenType
     * throws a NullPointerException at the switch.
     */
    private final void setupByScreenType() {
        GroupFlowType screenType = this.screenType;
        switch (screenType) {
            case CREATE:
                setupViewPager();
                applyEventDefaults();
                break;
            case UPDATE:
                showUpdateStep();
                populateFromCommunityGroup();
                break;
        }
    }

    /**
     * commit only schedules the child transaction, so CreateEventFirstFragment is attached on a
     * later frame, not inside this call.
     */
    private final void showUpdateStep() {
        NestedScrollView view = getBinding().updatePanel;
        ViewUtils.hideView(view);
        LinearLayout layout = getBinding().fragmentCreateStepLl;
        ViewUtils.showView(layout);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.firstFragment, new CreateEventFirstFragment());
        transaction.commit();
    }

    private final void setupClickListeners() {
        // The progress layout is hidden before the view model is asked to refresh the group.
        getBinding().refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EventCreateFragment.this.hideLoading();
                EventCreateFragment.this.getViewModel().refreshGroup();
            }
        });
        getBinding().fragmentCreteUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EventCreateFragment fragment = EventCreateFragment.this;
                UpdateCommunityGroupRequestModel model = getViewModel().getCommunityGroupRequest();
                EventModel event;
                Long startTimestamp;
                if (model != null && (event = model.getEvent()) != null) {
                    startTimestamp = event.getStartTimestamp();
                } else {
                    startTimestamp = null;
                }

                // Throws a NullPointerException when the request, its event or the start timestamp
                // is missing, so the button needs an event with both times set.
                Intrinsics.checkNotNull(startTimestamp);
                long startTime = startTimestamp;
                // The request is fetched again to read the end timestamp, with the same null
                // handling as above.
                model = getViewModel().getCommunityGroupRequest();
                Long endTimestamp;
                if (model != null) {
                    EventModel endEvent = model.getEvent();
                    if (endEvent != null) {
                        endTimestamp = endEvent.getEndTimestamp();
                    } else {
                        endTimestamp = null;
                    }
                } else {
                    endTimestamp = null;
                }

                Intrinsics.checkNotNull(endTimestamp);
                // When the range is invalid, isValidDateRange has already shown a snackbar and no
                // update is sent.
                if (fragment.isValidDateRange(startTime, endTimestamp)) {
                    EventCreateFragment.this.hideLoading();
                    UpdateCommunityGroupRequestModel request = EventCreateFragment.this.getViewModel().getCommunityGroupRequest();
                    if (request != null) {
                        request.setActive(true);
                    }

                    EventCreateFragment.this.getViewModel().updateGroup();
                }
            }
        });
    }

    private final void updateTitle() {
        String title;
        // Only CREATE gets the create title; every other flow type gets the update title.
        if (screenType == GroupFlowType.CREATE) {
            title = getString(R.string.create_event);
        } else {
            title = getString(R.string.update);
        }

        // A host that is not a MainActivity is treated as null, so the toolbar is left untouched
        // instead of the cast failing.
        FragmentActivity lifecycleActivity = getActivity();
        if (!(lifecycleActivity instanceof MainActivity)) {
            lifecycleActivity = null;
        }

        MainActivity activity = (MainActivity) lifecycleActivity;
        if (activity != null) {
            activity.updateToolbarState(ToolbarMode.OTHER_TITLE, title, null);
        }
    }

    /**
     * Swiping is disabled, so pages change only through goToPage.
     */
    private final void setupViewPager() {
        pagerAdapter = new EventCreatePagerAdapter(this);
        ViewPager2 vp = getBinding().viewpager;
        EventCreatePagerAdapter adapter = pagerAdapter;
        vp.setAdapter(adapter);
        ViewPager2 vp2 = getBinding().viewpager;
        vp2.setUserInputEnabled(false);
    }

    /**
     * The second argument makes the pager animate to the target page.
     */
    private final void selectPage(int rank) {
        getBinding().viewpager.setCurrentItem(rank, true);
    }

    /**
     * Positions are matched against Rank ordinals. Position 0 gives the first background to the
     * first indicator and the second background to the second. Position 1 gives the first
     * background to both. Any other position leaves both unchanged.
     */
    private final void updateBackgrounds(int position) {
        if (position == Rank.FIRST.ordinal()) {
            setBackgrounds(firstBackgroundRes, secondBackgroundRes);
        } else if (position == Rank.SECOND.ordinal()) {
            int firstRes = firstBackgroundRes;
            setBackgrounds(firstRes, firstRes);
        }
    }

    public final void hideLoading() {
        RelativeLayout layout = getBinding().fragmentCreatePb;
        ViewUtils.hideView(layout);
    }

    /**
     * The end is compared with the current time in epoch milliseconds, so both timestamps must use
     * that unit. Example: start 2000 and end 1000 fails with the start-before-end message. An
     * equal start and end passes as long as the end is still in the future. Throws if the fragment
     * is detached, because the snackbar needs an activity.
     */
    public final boolean isValidDateRange(long startTime, long endTime) {
        Integer duration = 1;
        boolean valid = false;
        if (startTime > endTime) {
            FragmentActivity activity = getActivity();
            Intrinsics.checkNotNull(activity);
            UiHelper.showSnackbar(activity, getString(R.string.starttime_must_to_be_before_endtime), duration, NoticeLevel.Information);
        } else if (new Date().getTime() > endTime) {
            FragmentActivity activity = getActivity();
            Intrinsics.checkNotNull(activity);
            UiHelper.showSnackbar(activity, getString(R.string.event_end_date_must_be_later_then_now), duration, NoticeLevel.Information);
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Moving the page and recoloring the indicators together keeps them consistent; calling
     * selectPage alone would leave stale backgrounds.
     */
    public final void goToPage(int rank) {
        selectPage(rank);
        updateBackgrounds(rank);
    }

    @Override
    public void setupToolbar() {
        updateTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider scopes the view model to this fragment, so it outlives configuration
        // changes; observing the lifecycle lets it react to the fragment's lifecycle events.
        ViewModel model = ViewModelProviders.of(this, getViewModelFactory()).get(CreateEventViewModel.class);
        viewModel = (CreateEventViewModel) model;
        Lifecycle lifecycle = getLifecycle();
        lifecycle.addObserver(viewModel);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs before setupByScreenType, which writes into the view model's request, so the
        // binding and the setup share one view model.
        getBinding().setViewModel(viewModel);

        CreateEventViewModel viewModel = this.viewModel;
        viewModel.applyHeaderColor();
        updateTitle();
        setupByScreenType();
        setupClickListeners();
    }

    public final CompletionListener getRefreshListener() {
        return this.refreshListener;
    }

    public final GroupFlowType getScreenType() {
        return this.screenType;
    }

    public final CreateEventViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Always reports true, regardless of whether the progress layout is visible.
     */
    @Override
    public boolean isLoading() {
        return true;
    }

    public final void showLoading() {
        RelativeLayout layout = getBinding().fragmentCreatePb;
        ViewUtils.showView(layout);
    }

    private final void setBackgrounds(int firstRes, int secondRes) {
        getBinding().firstStepView.setBackgroundResource(firstRes);
        getBinding().secondStepView.setBackgroundResource(secondRes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the superclass finishes its own view teardown.
        clearCachedViews();
    }

    public void clearCachedViews() {
        HashMap views = this.cachedViews;
        if (views != null) {
            views.clear();
        }

    }

    /**
     * Static entry point that delegates to the companion's factory method.
     */
    public static Fragment newInstance(CommunityGroupModel communityGroupModel, GroupFlowType groupType, CompletionListener refreshListener) {
        return Companion.newInstance(communityGroupModel, groupType, refreshListener);
    }

    public static final class Companion {
        private Companion() {
        }

        public final Fragment newInstance(CommunityGroupModel communityGroupModel, GroupFlowType groupType, CompletionListener refreshListener) {
            return new EventCreateFragment(communityGroupModel, groupType, refreshListener);
        }

        /**
         * The marker argument is ignored; this just delegates to the private constructor, letting
         * the static field build the companion with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
