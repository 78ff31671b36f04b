/*
 * RecyclerView adapter that shows community groups in one of two row layouts, with a single
 * Orientation chosen for the whole list. Each bind puts the group model into the row's data
 * binding, sends row taps to onItemClick, and sets up the row's action button through
 * bindJoinButton. If the signed-in user created the group, the button opens GroupCreateFragment in
 * the UPDATE flow. For other users the button follows the group's join status, and its Join or
 * Leave listener calls onJoinClick and redraws through updateJoinStatus when the new status comes
 * back. The list passed to the constructor is stored as is, so addGroups and clearGroups change
 * the caller's list too.
 */
package com.landario.workplace.view.community.groups;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.base.Constants;
import com.landario.workplace.common.state.MembershipState;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.response.Authentication.AuthenticationModel;
import com.landario.workplace.model.response.community.CommunityGroupModel;
import com.landario.workplace.view.group.GroupCreateFragment;
import com.landario.workplace.view.group.steps.GroupFlowType;

import app.databinding2.ItemGroupsListBinding;
import app.databinding2.ItemHorizontalGroupBinding;
import app.ui.listener.CompletionListener;
import app.core.common.extensions.InputLayoutUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set only by the six-argument constructor; null otherwise, and then the repair button opens
     * the update screen with EmptyCompletionListener.
     */
    private CompletionListener refreshListener;

    /**
     * Holder for item_horizontal_group_list, created when the view type equals the HORIZONTAL
     * ordinal.
     */
    public final class HorizontalViewHolder extends RecyclerView.ViewHolder {
        private final ItemHorizontalGroupBinding binding;

        public HorizontalViewHolder(ItemHorizontalGroupBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkParameterIsNotNull(binding, "binding");
            this.binding = binding;
        }


        /**
         * The click listener captures this exact model, and binding a recycled holder to another
         * group replaces both that listener and the button's listener.
         */
        public void bind(final CommunityGroupModel data) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            binding.setGroup(data);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // getOnItemClick throws an uninitialized-property exception if the adapter was
                    // built with the no-argument constructor and onItemClick was never assigned.
                    GroupAdapter.this.getOnItemClick().invoke(data);

                }
            });

            GroupAdapter groupAdapter = GroupAdapter.this;
            AppCompatTextView btnJoin = binding.btnJoin;
            Intrinsics.checkExpressionValueIsNotNull(btnJoin, "binding.btnJoin");
            RelativeLayout relativeLayout = binding.progressView;
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "binding.progressView");
            groupAdapter.bindJoinButton(btnJoin, data, relativeLayout);
        }
    }

    /**
     * Holder for item_groups_list, created for every view type other than the HORIZONTAL ordinal;
     * it binds the same way as the horizontal holder.
     */
    public final class VerticalViewHolder extends RecyclerView.ViewHolder {
        private final ItemGroupsListBinding binding;

        public VerticalViewHolder(ItemGroupsListBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkParameterIsNotNull(binding, "binding");
            this.binding = binding;
        }

        public void bind(final CommunityGroupModel data) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            binding.setGroup(data);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    GroupAdapter.this.getOnItemClick().invoke(data);
                }
            });
            GroupAdapter groupAdapter = GroupAdapter.this;
            AppCompatTextView btnJoin = binding.btnJoin;
            Intrinsics.checkExpressionValueIsNotNull(btnJoin, "binding.btnJoin");
            RelativeLayout relativeLayout = binding.progressView;
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "binding.progressView");
            groupAdapter.bindJoinButton(btnJoin, data, relativeLayout);
        }
    }


    private FragmentActivity activity;
    /**
     * Shared, mutable list; positions given to onBindViewHolder index straight into it, so it must
     * match what the RecyclerView was last notified of.
     */
    public List<CommunityGroupModel> groups;
    /**
     * A single value for the whole adapter, so every position reports the same view type.
     */
    public Orientation orientation;
    /**
     * Called with the group id, true to join or false to leave, and a callback that must later
     * receive the resulting status string, which then redraws the button.
     */
    public Function3<? super String, ? super Boolean, ? super Function1<? super String, Unit>, Unit> onJoinClick;
    public Function1<? super CommunityGroupModel, Unit> onItemClick;

    /**
     * The view type is the constant's ordinal, so HORIZONTAL gives 0 and VERTICAL gives 1.
     */
    public enum Orientation {
        HORIZONTAL(0),
        VERTICAL(1);

        Orientation(int value) {
        }
    }

    /**
     * Leaves every field null; getItemCount, getItemViewType and the click accessors throw until
     * the public fields are assigned.
     */
    public GroupAdapter() {
    }

    /**
     * refreshListener stays null here. activityParam is not checked, and when it is null the
     * button text and snackbar messages resolve to null.
     */
    public GroupAdapter(FragmentActivity activityParam, List<CommunityGroupModel> list, Orientation type, Function3<? super String, ? super Boolean, ? super Function1<? super String, Unit>, Unit> onJoinClick, Function1<? super CommunityGroupModel, Unit> onItemClick) {
        this();
        Intrinsics.checkParameterIsNotNull(list, "list");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(onJoinClick, "onJoinClick");
        Intrinsics.checkParameterIsNotNull(onItemClick, "onItemClick");
        this.activity = activityParam;
        this.groups = list;
        this.orientation = type;
        this.onItemClick = onItemClick;
        this.onJoinClick = onJoinClick;
    }

    /**
     * Same as the five-argument form, but it also needs a non-null refreshListener, which the
     * repair button passes on to GroupCreateFragment.
     */
    public GroupAdapter(FragmentActivity activityParam, List<CommunityGroupModel> list, Orientation type, Function3<? super String, ? super Boolean, ? super Function1<? super String, Unit>, Unit> onJoinClick, Function1<? super CommunityGroupModel, Unit> onItemClick, CompletionListener refreshListener) {
        this();
        Intrinsics.checkParameterIsNotNull(list, "list");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(onJoinClick, "onJoinClick");
        Intrinsics.checkParameterIsNotNull(onItemClick, "onItemClick");
        Intrinsics.checkParameterIsNotNull(refreshListener, "refreshListener");

        this.activity = activityParam;
        this.groups = list;
        this.orientation = type;
        this.onItemClick = onItemClick;
        this.onJoinClick = onJoinClick;
        this.refreshListener = refreshListener;
    }

    /**
     * Maps a join status string to the button's text, color and click action. Joined gives a leave
     * action, Left gives a join action, Error gives no new listener, and any other value shows the
     * waiting state with no click action.
     */
    final void updateJoinStatus(CommunityGroupModel data, AppCompatTextView button,
                                 View progressView, String joinStatus, boolean showSnackbar) {

        // The status is compared as a string with the decimal form of each MembershipState id. A
        // null status matches none of them and ends in the waiting branch.
        if (Intrinsics.areEqual(joinStatus, String.valueOf(MembershipState.Joined.getId()))) {

            // bindJoinButton passes false so that redrawing rows during scrolling stays silent;
            // the join and leave callbacks pass true once the request answers.
            if (showSnackbar)
                UiHelper.showSnackbar(activity, activity != null ? activity.getString(R.string.joined_yo_group) : null, 1);
            button.setText(activity != null ? activity.getString(R.string.left) : null);
            button.setBackgroundResource(R.color.text_color_2);
            // The new listener replaces the previous one, so the next tap calls onJoinClick with
            // false.
            button.setOnClickListener(new LeaveGroupClickListener(this, progressView, data, button));

        } else if (Intrinsics.areEqual(joinStatus, String.valueOf(MembershipState.Left.getId()))) {

            if (showSnackbar)
                UiHelper.showSnackbar(activity, activity != null ? activity.getString(R.string.left_the_community) : null, 1);
            button.setText(activity != null ? activity.getString(R.string.join) : null);
            button.setBackgroundResource(R.color.event_blue);
            button.setOnClickListener(new JoinGroupClickListener(this, progressView, data, button));

        } else if (Intrinsics.areEqual(joinStatus, String.valueOf(MembershipState.Error.getId()))) {

            // The button keeps the listener it already had, so after a failed join or leave a tap
            // repeats that same action.
            button.setText(activity != null ? activity.getString(R.string.error) : null);
            button.setBackgroundResource(R.color.text_color_2);
        } else {

            if (showSnackbar)
                UiHelper.showSnackbar(activity, activity != null ? activity.getString(R.string.success_for_admin_check) : null, 1);
            button.setText(activity != null ? activity.getString(R.string.waiting) : null);
            button.setBackgroundResource(R.color.yellow);
            // Removing the listener makes the waiting button do nothing until a later bind or
            // callback brings a different status.
            button.setOnClickListener(null);
        }
    }

    /**
     * Picks the button mode for a row by comparing the group's creator id with the signed-in
     * user's id from Constants. Both view holders call it on every bind.
     */
    public void bindJoinButton(final AppCompatTextView button, final CommunityGroupModel data,
                               final RelativeLayout progressView) {
        String creatorCommunityUserId = data.getCreatorCommunityUserId();
        AuthenticationModel model = Constants.getAuthenticationModel();
        Intrinsics.checkExpressionValueIsNotNull(model, "Constants.getAuthenticationModel()");
        if (Intrinsics.areEqual(creatorCommunityUserId, model.getId())) {

            button.setText(activity != null ? activity.getString(R.string.repair) : null);
            button.setBackgroundResource(R.color.green);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {

                    // The refresh listener is read when the button is tapped, not when the row is
                    // bound.
                    CompletionListener listener = getRefreshListener();
                    if (listener != null) {
                        Integer commitId = null;
                        FragmentActivity fragmentActivity = getActivity();
                        if (fragmentActivity != null) {
                            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                            if (fragmentManager != null) {
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                if (transaction != null) {
                                    // Swaps the content_main container for the update screen and
                                    // adds the change to the back stack, so Back returns to this
                                    // list. commitAllowingStateLoss also commits after the
                                    // activity has saved its state.
                                    transaction.replace(R.id.content_main,
                                            GroupCreateFragment.factory.newInstance(GroupFlowType.UPDATE, data, listener));
                                    transaction.addToBackStack(null);
                                    // commitId stays null if the activity, manager or transaction
                                    // was null, and control then drops to the fallback below.
                                    commitId = transaction.commitAllowingStateLoss();
                                }
                            }
                        }
                        // opened with the refresh listener, no need for the fallback below
                        if (commitId != null) {
                            return;
                        }
                    }

                    // Reached when there is no refresh listener or the first commit did not
                    // happen; it opens the same screen with a no-op completion listener.
                    FragmentActivity fragmentActivity = getActivity();
                    if (fragmentActivity != null) {
                        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            if (transaction != null) {
                                transaction.replace(R.id.content_main,
                                        GroupCreateFragment.factory.newInstance(GroupFlowType.UPDATE, data, EmptyCompletionListener.INSTANCE));
                                transaction.addToBackStack(null);
                                transaction.commitAllowingStateLoss();
                            }
                        }
                    }
                }
            });

        } else {
            // For groups the user did not create, the status stored on the model drives the
            // button, with no snackbar.
            String joinStatus = data.getJoinStatus();
            Intrinsics.checkExpressionValueIsNotNull(joinStatus, "data.joinStatus");
            updateJoinStatus(data, button, progressView, joinStatus, false);
        }
    }

    /**
     * Appends to the end and redraws every row; throws if groups was never set.
     */
    public final void addGroups(List<? extends CommunityGroupModel> model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        List<CommunityGroupModel> list = this.groups;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("list");
            throw null;
        }
        list.addAll(model);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the RecyclerView, so the caller must notify or follow
     * with addGroups, which does.
     */
    public final void clearGroups() {
        List<CommunityGroupModel> list = this.groups;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("list");
            throw null;
        }
        list.clear();
    }


    @Override
    public int getItemCount() {
        List<CommunityGroupModel> list = this.groups;
        if (list != null) {
            return list.size();
        }
        Intrinsics.throwUninitializedPropertyAccessException("list");
        throw null;
    }


    @Override
    public int getItemViewType(int position) {
        // Ignores position: for example, a VERTICAL adapter returns 1 for every row.
        Orientation orientation = this.orientation;
        if (orientation != null) {
            return orientation.ordinal();
        }
        Intrinsics.throwUninitializedPropertyAccessException("type");
        throw null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Holders of any other type are left unbound.
        if (holder instanceof VerticalViewHolder) {
            VerticalViewHolder verticalViewHolder = (VerticalViewHolder) holder;

            List<CommunityGroupModel> list = this.groups;
            if (list != null) {
                verticalViewHolder.bind(list.get(position));
                return;

            }
            Intrinsics.throwUninitializedPropertyAccessException("list");
            throw null;

        } else if (holder instanceof HorizontalViewHolder) {

            HorizontalViewHolder horizontalViewHolder = (HorizontalViewHolder) holder;
            List<CommunityGroupModel> list = this.groups;
            if (list != null) {
                horizontalViewHolder.bind(list.get(position));
                return;

            }
            Intrinsics.throwUninitializedPropertyAccessException("list");
            throw null;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Any view type other than the HORIZONTAL ordinal, VERTICAL included, falls through to the
        // vertical layout.
        if (viewType == Orientation.HORIZONTAL.ordinal()) {
            viewHolder = new HorizontalViewHolder(ItemHorizontalGroupBinding.bind(InputLayoutUtils.inflate(parent, R.layout.item_horizontal_group_list, false)));
        } else {
            viewHolder = new VerticalViewHolder(ItemGroupsListBinding.bind(InputLayoutUtils.inflate(parent, R.layout.item_groups_list, false)));
        }
        return viewHolder;
    }

    public final FragmentActivity getActivity() {
        return this.activity;
    }

    /**
     * The cast only narrows the wildcard so invoke takes a CommunityGroupModel; generics are
     * erased, so nothing is checked at runtime.
     */
    @SuppressWarnings("unchecked")
    public final Function1<CommunityGroupModel, Unit> getOnItemClick() {
        Function1<? super CommunityGroupModel, Unit> listener;

        listener = this.onItemClick;

        if (listener != null) {
            return (Function1<CommunityGroupModel, Unit>) listener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("onItemClick");
        throw null;
    }

    /**
     * Same narrowing as getOnItemClick; throws if onJoinClick was never set.
     */
    @SuppressWarnings("unchecked")
    public final Function3<String, Boolean, Function1<? super String, Unit>, Unit> getOnJoinClick() {
        Function3<? super String, ? super Boolean, ? super Function1<? super String, Unit>, Unit> listener;
        listener = this.onJoinClick;
        if (listener != null) {
            return (Function3<String, Boolean, Function1<? super String, Unit>, Unit>) listener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("onJoinClick");
        throw null;
    }

    /**
     * Null unless the six-argument constructor was used.
     */
    public final CompletionListener getRefreshListener() {
        return this.refreshListener;
    }


}
