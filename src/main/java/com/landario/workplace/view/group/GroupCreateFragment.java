/*
 * Hosts a multi-step group flow whose layout depends on the GroupFlowType given to the
 * constructor: CREATE shows a step header and a ViewPager2 with swiping turned off, UPDATE fills a
 * scrolling panel with one child fragment per step, and INVITE shows a single invite child
 * fragment. The step count comes from the Hawk value "networkCompanyCount": exactly one company
 * gives three steps, anything else gives four. The GroupViewModel is created in onCreate and must
 * exist before onViewCreated binds it, loads the header colour and builds the steps. For UPDATE
 * and INVITE the passed group is copied into the view model's shared update request. goToStep
 * pages the pager and recolours the step labels together.
 */
package com.landario.workplace.view.group;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.landario.workplace.R;
import com.landario.workplace.common.state.Rank;
import com.landario.workplace.model.response.community.CommunityGroupModel;
import com.landario.workplace.model.response.community.UpdateCommunityGroupRequestModel;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.group.steps.FourStepPagerAdapter;
import com.landario.workplace.view.group.steps.GroupFlowType;
import com.landario.workplace.view.group.steps.StepCount;
import com.landario.workplace.view.group.steps.ThreeStepPagerAdapter;
import com.landario.workplace.view.main.ToolbarMode;
import com.priravia.android.GroupCreateFirstFragment;
import com.priravia.android.GroupCreateFragment2;
import com.priravia.android.SecondStepFragment;
import com.priravia.android.ThirdStepFragment;

import core.module.base.ui.annotation.FragmentLayout;
import core.module.base.ui.fragment.BaseFragment;
import com.landario.workplace.common.util.ViewUtils;
import app.databinding2.GroupFragmentBinding;
import app.ui.listener.CompletionListener;
import app.ui.listener.LoadingState;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

@FragmentLayout(R.layout.fragment_group_create)
public final class GroupCreateFragment extends BaseFragment<GroupFragmentBinding> implements LoadingState {
    /**
     * Chooses which panel setupStepType shows and which title setupTitle uses.
     */
    private GroupFlowType groupType;
    /**
     * Null in the create flow; for UPDATE and INVITE its fields seed the view model's update
     * request in bindGroupModel.
     */
    private CommunityGroupModel group;
    /**
     * Assigned in onCreate; reading it through getViewModel or the local null checks before that
     * throws the uninitialized-property error.
     */
    public GroupViewModel viewModel;
    /**
     * Set only by setupPager, so it stays null in the UPDATE and INVITE flows.
     */
    private FragmentStateAdapter viewPagerAdapter;
    private CompletionListener refreshListener;

    public final GroupViewModel getViewModel() {
        GroupViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        return viewModel;
    }

    public final GroupFlowType getGroupType() {
        return groupType;
    }

    public final CompletionListener getRefreshListener() {
        return refreshListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders keeps one GroupViewModel per fragment scope, so a recreated view
        // reuses the same request and event state.
        ViewModel provided = ViewModelProviders.of(this, this.getViewModelFactory()).get(GroupViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(provided, "ViewModelProviders.of(th\u2026ider).get(VM::class.java)");
        this.viewModel = (GroupViewModel) provided;
        this.getLifecycle().addObserver(this.viewModel);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        GroupFragmentBinding binding = (GroupFragmentBinding) this.getBinding();
        GroupViewModel boundViewModel = this.viewModel;
        if (boundViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // The binding receives the view model before loadHeaderColor runs, so a colour set on the
        // observable headerColor can reach the layout.
        binding.setGroup(boundViewModel);
        GroupViewModel currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        currentViewModel.loadHeaderColor();
        // Steps are built before the title; for UPDATE and INVITE setupSteps also copies the group
        // into the view model.
        this.setupSteps();
        this.setupTitle();
    }

    private final void setupTitle() {
        // CREATE gets the create title, while UPDATE and INVITE both get the update title. The
        // toolbar changes only when the host is MainActivity; any other host keeps its own title.
        String title = this.getString(this.groupType == GroupFlowType.CREATE ? R.string.create_the_group : R.string.update);
        Intrinsics.checkExpressionValueIsNotNull(title, "if (groupType == ScreenT\u2026etString(R.string.update)");
        FragmentActivity activity = this.getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.updateToolbarState(ToolbarMode.OTHER_TITLE, title, null);
        }
    }

    private final void setupSteps() {
        // A network with a single company skips one step of the flow
        Integer companyCount = (Integer) Hawk.get("networkCompanyCount");
        // A missing value (null) or any count other than 1 falls through to four steps; with three
        // steps the fourth step's marker and label are also hidden.
        if (companyCount != null && companyCount.intValue() == 1) {
            this.setupStepType(StepCount.THREESTEP);
            View fourthStepView = ((GroupFragmentBinding) this.getBinding()).fragmentCreateFourthStepView;
            Intrinsics.checkExpressionValueIsNotNull(fourthStepView, "binding.fragmentCreateFourthStepView");
            ViewUtils.hide(fourthStepView);
            AppCompatTextView fourthStepText = ((GroupFragmentBinding) this.getBinding()).fragmentCreateFourthStepTv;
            Intrinsics.checkExpressionValueIsNotNull(fourthStepText, "binding.fragmentCreateFourthStepTv");
            ViewUtils.hide(fourthStepText);
        } else {
            this.setupStepType(StepCount.FOURSTEP);
        }

    }

    private final void setupStepType(StepCount stepCount) {
        // CREATE shows the paged step layout, UPDATE the stacked panel and INVITE the invite
        // panel; only UPDATE and INVITE load the existing group into the view model. A null
        // groupType throws a NullPointerException from the switch before reaching default.
        switch (this.groupType) {
            case CREATE:
                this.showStepLayout(stepCount);
                break;
            case UPDATE:
                this.setupUpdatePanel(stepCount);
                bindGroupModel();
                break;
            case INVITE:
                showInvitePanel();
                bindGroupModel();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }


    }

    /**
     * Copies the group into the view model's shared update request field by field, so a later
     * update call sends the group's values. With a null group the last name becomes an empty
     * string and every request field is set to null.
     */
    private void bindGroupModel() {
        GroupViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        String tmpName;
        if (group == null || (tmpName = group.getName()) == null) {
            tmpName = "";
        }
        // lastNameForUpdate must be set before getLastNameForUpdate is read, or that getter
        // throws.
        model.setLastNameForUpdate(tmpName);
        model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        UpdateCommunityGroupRequestModel updateRequest = model.getUpdateRequest();
        if (updateRequest != null) {
            updateRequest.setCommunityGroupId(group != null ? group.getId() : null);
            updateRequest.setSubscriptionType(group != null ? group.getSubscriptionType() : null);
            updateRequest.setTags(group != null ? group.getTags() : null);
            updateRequest.setPrivate(group != null ? group.getPrivate() : null);
            updateRequest.setName(group != null ? group.getName() : null);
            updateRequest.setDescription(group != null ? group.getDescription() : null);
            updateRequest.setGroupType(group != null ? group.getGroupType() : null);
            updateRequest.setPhotoUrl(group != null ? group.getPhotoUrl() : null);
        }
    }

    @Override
    public boolean isLoading() {
        return true;
    }

    /**
     * Unlike the pager, the update panel places every step fragment at once into fixed containers
     * inside a scroll view. Three steps leave out ThirdStepFragment and put GroupCreateFragment2
     * in the third container; four steps fill all four containers. replace swaps out any fragment
     * already in a container, so running this again does not stack duplicates.
     */
    private final void setupUpdatePanel(StepCount stepCount) {
        NestedScrollView updatePanel = ((GroupFragmentBinding) this.getBinding()).updatePanel;
        Intrinsics.checkExpressionValueIsNotNull(updatePanel, "binding.updatePanel");
        ViewUtils.show(updatePanel);
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(transaction, "childFragmentManager.beginTransaction()");
        switch (stepCount) {
            case THREESTEP:
                transaction.replace(R.id.firstFragment, (Fragment) (new GroupCreateFirstFragment()));
                transaction.replace(R.id.secondFragment, (Fragment) (new SecondStepFragment()));
                transaction.replace(R.id.thirdFragment, (Fragment) (new GroupCreateFragment2()));
                break;
            case FOURSTEP:
                transaction.replace(R.id.firstFragment, (Fragment) (new GroupCreateFirstFragment()));
                transaction.replace(R.id.secondFragment, (Fragment) (new SecondStepFragment()));
                transaction.replace(R.id.thirdFragment, (Fragment) (new ThirdStepFragment()));
                transaction.replace(R.id.fourthFragment, (Fragment) (new GroupCreateFragment2()));
        }

        transaction.commit();
    }

    private final void showStepLayout(StepCount stepCount) {
        LinearLayout stepLayout = ((GroupFragmentBinding) this.getBinding()).fragmentCreateStepLl;
        Intrinsics.checkExpressionValueIsNotNull(stepLayout, "binding.fragmentCreateStepLl");
        ViewUtils.show(stepLayout);
        this.setupPager(stepCount);
    }

    /**
     * The invite flow uses only the GroupCreateFragment2 step, placed alone in the invite
     * container.
     */
    private final void showInvitePanel() {
        RelativeLayout invitePanel = ((GroupFragmentBinding) this.getBinding()).invitePanel;
        Intrinsics.checkExpressionValueIsNotNull(invitePanel, "binding.invitePanel");
        ViewUtils.show(invitePanel);
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(transaction, "childFragmentManager.beginTransaction()");
        transaction.replace(R.id.inviteFragment, (Fragment) (new GroupCreateFragment2()));
        transaction.commit();
    }

    /**
     * Picks the adapter matching the step count and turns off swiping, so pages change only
     * through goToStep's setCurrentItem call.
     */
    private final void setupPager(StepCount stepCount) {
        switch (stepCount) {
            case THREESTEP:
                this.viewPagerAdapter = (FragmentStateAdapter) (new ThreeStepPagerAdapter(this));
                break;
            case FOURSTEP:
                this.viewPagerAdapter = (FragmentStateAdapter) (new FourStepPagerAdapter(this));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        ViewPager2 pager = ((GroupFragmentBinding) this.getBinding()).viewpager;
        Intrinsics.checkExpressionValueIsNotNull(pager, "binding.viewpager");
        FragmentStateAdapter adapter = this.viewPagerAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPagerAdapter");
        }
        pager.setAdapter(adapter);
        pager = ((GroupFragmentBinding) this.getBinding()).viewpager;
        Intrinsics.checkExpressionValueIsNotNull(pager, "binding.viewpager");
        pager.setUserInputEnabled(false);
    }

    /**
     * Sets the backgrounds of the four step labels in order; callers pass either
     * highlightBackground or plainBackground for each one.
     */
    private final void setStepColors(int titleBackground, int subTitleBackground, int textBackground, int contentBackground) {
        ((GroupFragmentBinding) this.getBinding()).titleText.setBackgroundResource(titleBackground);
        ((GroupFragmentBinding) this.getBinding()).actionText.setBackgroundResource(subTitleBackground);
        ((GroupFragmentBinding) this.getBinding()).tabOneText.setBackgroundResource(textBackground);
        ((GroupFragmentBinding) this.getBinding()).fragmentCreateFourthStepTv.setBackgroundResource(contentBackground);
    }


    /**
     * Highlights every step up to and including position, compared against Rank ordinals: a
     * position equal to Rank.SECOND's ordinal colours the first two labels and clears the other
     * two. A position matching none of these four leaves the backgrounds as they were.
     */
    private final void highlightStep(int position) {
        if (position == Rank.FIRST.ordinal()) {
            setStepColors(highlightBackground, plainBackground, plainBackground, plainBackground);
        } else if (position == Rank.SECOND.ordinal() ) {
            setStepColors(highlightBackground, highlightBackground,  plainBackground,  plainBackground);
        } else if (position == Rank.THIRD.ordinal()) {
            setStepColors(highlightBackground, highlightBackground, highlightBackground,plainBackground);
        } else if (position == Rank.FOURTH.ordinal()) {
            setStepColors(highlightBackground, highlightBackground, highlightBackground, highlightBackground);
        }

    }

    /**
     * The second argument animates the page change.
     */
    private final void setCurrentStep(int page) {
        ((GroupFragmentBinding) this.getBinding()).viewpager.setCurrentItem(page, true);
    }

    public final void goToStep(int position) {
        setCurrentStep(position);
        highlightStep(position);
    }

    /**
     * Hands back handling to the host activity; does nothing while the fragment is detached.
     */
    public void onBackPress() {
        ComponentActivity activity = this.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }


    public final void hideProgress() {
        RelativeLayout progressLayout = ((GroupFragmentBinding) this.getBinding()).fragmentCreatePb;
        Intrinsics.checkExpressionValueIsNotNull(progressLayout, "binding.fragmentCreatePb");
        ViewUtils.show(progressLayout);
    }

    public final void showProgress() {
        RelativeLayout progressLayout = ((GroupFragmentBinding) this.getBinding()).fragmentCreatePb;
        Intrinsics.checkExpressionValueIsNotNull(progressLayout, "binding.fragmentCreatePb");
        ViewUtils.hide(progressLayout);
    }

    // Looks up views by id once and keeps them until the view is destroyed
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            viewCache = new HashMap();
        }

        // A lookup that finds nothing stores null, so a missing id is searched again on the next
        // call; with no root view the method returns null and caches nothing.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed view hierarchy; without clearing, findCachedView
        // would hand those old views back after the view is recreated.
        clearFindViewByIdCache();
    }

    public void clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }


    public GroupCreateFragment(GroupFlowType groupType, CommunityGroupModel group, CompletionListener refreshListener) {
        super();
        this.groupType = groupType;
        this.group = group;
        this.refreshListener = refreshListener;
        // highlightStep depends on these two drawable ids, so they are set here, before any step
        // colouring can run.
        highlightBackground = R.drawable.ic_green_background;
        plainBackground = R.drawable.ic_transparent_background;
    }

    /**
     * Builders reached through the static factory field; the private constructor leaves that field
     * as the only instance.
     */
    public static final class Factory {
        private Factory() {
        }

        public final Fragment newCreateInstance(CompletionListener refreshListener) {
            Intrinsics.checkNotNullParameter(refreshListener, "refreshListener");
           // The create flow has no existing group, so group stays null; the CREATE branch never
           // calls bindGroupModel.
           return new GroupCreateFragment(GroupFlowType.CREATE, null, refreshListener);
        }

        /**
         * Requires a non-null group and passes the flow type through unchanged, so the caller
         * decides between UPDATE, INVITE or CREATE.
         */
        public final Fragment newInstance(GroupFlowType groupType, CommunityGroupModel group, CompletionListener refreshListener) {
            Intrinsics.checkNotNullParameter(groupType, "groupType");
            Intrinsics.checkNotNullParameter(group, "group");
            Intrinsics.checkNotNullParameter(refreshListener, "refreshListener");
            return (Fragment) (new GroupCreateFragment(groupType, group, refreshListener));
        }
    }


    /**
     * Drawable resource ids for a reached step and a not-yet-reached step, both set in the
     * constructor.
     */
    private int highlightBackground;
    private int plainBackground;
    /**
     * Keyed by view id; created on first use by findCachedView and emptied in onDestroyView.
     */
    private HashMap viewCache;

    public static final Factory factory = new Factory();
}
