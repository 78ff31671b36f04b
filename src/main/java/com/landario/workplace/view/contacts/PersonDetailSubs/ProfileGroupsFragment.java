/*
 * Shows the groups a given user belongs to as a vertical list. Groups are fetched from the
 * workplace API in pages of 100 and appended to a GroupAdapter. onCreateView builds the view only
 * once and starts the first load. The first successful response attaches a swipe helper, runs the
 * intro sequence and installs an endless-scroll listener, which moves groupOffset and calls
 * loadGroups again. The response handlers and that listener share groupOffset, loadingGroups and
 * allGroupsLoaded. Join taps from the adapter go through joinGroup, which sends the request and
 * passes the resulting membership state back through the callback the adapter supplied.
 */
package com.landario.workplace.view.contacts.PersonDetailSubs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.shared.common.other.EndlessScrollListener;
import com.landario.workplace.R;
import com.landario.workplace.common.SingleLiveEvent;
import com.landario.workplace.common.IntroSequenceRunner;
import com.landario.workplace.common.base.ScreenMarker;
import com.landario.workplace.common.base.TrackedFragment;
import com.landario.workplace.common.state.MembershipState;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.community.CommunityGroupModel;
import com.landario.workplace.model.response.community.GroupJoinModel;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.community.groups.GroupAdapter;
import com.landario.workplace.view.event.eventdetail.EventDetailFragment;

import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.api.WorkplaceApi;
import app.ui.listener.CompletionListener;

import recycler.swipe.SwipeHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ProfileGroupsFragment extends TrackedFragment implements ScreenMarker, CompletionListener {

    /**
     * Holds the callback the adapter passed with the latest join tap. The join-result observer
     * invokes whatever is stored here when a result arrives, so a newer tap replaces the earlier
     * callback.
     */
    Function1<? super String, Unit> joinCallback;
    private LinearLayoutManager layoutManager;
    private FragmentActivity activity;
    private RecyclerView groupsRecyclerView;
    private GroupAdapter groupsAdapter;
    private boolean loadingGroups;
    // Set when the last page returned fewer groups than requested.
    private boolean allGroupsLoaded;
    /**
     * Index of the first group in the next request. It moves up in steps of 100 in loadMore and is
     * rolled back by 100 when a request fails.
     */
    private int groupOffset = 0;
    private View rootView;
    private List<CommunityGroupModel> groups;
    private ProgressBar loadMoreProgress;
    private ProgressBar loadMoreTopProgress;
    /**
     * Once true, later onCreateView calls return the kept rootView instead of inflating again, so
     * the adapter and the loaded pages are reused.
     */
    private boolean viewCreated;
    private boolean scrollSetUp;
    private String userId;
    /**
     * Carries each join response to the observers added in joinGroup. The error path of
     * requestJoin sets null.
     */
    SingleLiveEvent<GroupJoinModel> joinResultLiveData = new SingleLiveEvent<>();


    /**
     * Builds a SwipeHelper with 48 as its callback argument, attaches it to the groups list and
     * hands it to the intro sequence.
     */
    private void addScrollDecoration() {
        SwipeHelper scrollDecoration = new SwipeHelper(new SwipeHelper.SwipeCallback(48));
        scrollDecoration.attachToRecyclerView(groupsRecyclerView);

        showDecoration(scrollDecoration);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!viewCreated) {
            rootView = inflater.inflate(R.layout.fragment_feed_by_id, container, false);
            // newInstance sets the field directly, so the argument is read only when the field is
            // still null, for example after the system has recreated the fragment.
            if (userId == null && getArguments() != null) {
                userId = getArguments().getString("userId");
            }
            bindViews();
            activity = getActivity();
            layoutManager = new LinearLayoutManager(activity);


            groupsRecyclerView.setLayoutManager(layoutManager);


            // The first lambda handles join taps. It stores the adapter's result callback before
            // calling joinGroup, because the observer reads joinCallback when the result comes in.
            // The second lambda opens the event detail screen for a tapped group and passes this
            // fragment as the completion listener, so onComplete reloads the list.
            groupsAdapter = new GroupAdapter(activity, new ArrayList<>(), GroupAdapter.Orientation.VERTICAL, (groupId, joinRequested, resultCallback) -> {
                joinCallback = resultCallback;
                joinGroup(groupId, joinRequested);
                return null;
            }, model -> {
                showFragment(EventDetailFragment.newInstance(model, this));
                return null;
            }, this);


            groupsRecyclerView.setAdapter(groupsAdapter);


            // The listener returns true, so the root view consumes every touch that reaches it.
            disableTouch(rootView);
            loadGroups(true);

            viewCreated = true;
        }
        return rootView;
    }

    public void bindViews() {
        groupsRecyclerView = rootView.findViewById(R.id.rvUserGroups);
        loadMoreProgress = rootView.findViewById(R.id.progressBarLoadMore);
        loadMoreTopProgress = rootView.findViewById(R.id.progressBarLoadMoreTop);

    }


    public static ProfileGroupsFragment newInstance(String userId) {
        ProfileGroupsFragment fragment = new ProfileGroupsFragment();
        // The id is also kept in arguments, so it survives if the system recreates the fragment.
        fragment.userId = userId;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        fragment.groupOffset = 0;
        return fragment;
    }

    @Override
    public String getScreenName() {
        return "Profile Groups";
    }


    /**
     * Requests one page of 100 groups, starting at groupOffset. With isRefresh the adapter is
     * emptied first; onComplete passes true, and the scroll listener passes false so the page is
     * appended. Callers set groupOffset themselves; this method does not change it.
     */
    private void loadGroups(boolean isRefresh) {
        if (isRefresh) {
            groupsAdapter.clearGroups();
        }

        loadingGroups = true;
        loadMoreProgress.setVisibility(View.VISIBLE);


        WorkplaceApi api = new WorkplaceApi();
        api.listGroupsOfUser(userId, groupOffset, 100, new TypedResponseHandler<List<CommunityGroupModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<CommunityGroupModel>> model) {
                loadingGroups = false;

                if (null != loadMoreTopProgress) {
                    loadMoreTopProgress.setVisibility(View.GONE);
                }

                groups = new ArrayList<>();
                groups = model.getModel();
                groupsAdapter.addGroups(model.getModel());
                // A full page of 100 means more may follow. A page of 37, for example, sets the
                // flag, and the scroll listener then reads it through isLastPage.
                allGroupsLoaded = groups.size() < 100;
                loadMoreProgress.setVisibility(View.GONE);


                // The decoration and scroll listener are attached once, on the first successful
                // page.
                if (!scrollSetUp) {
                scrollSetUp = true;
                addScrollDecoration();


                groupsRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
                    @Override
                    public int getVisibleThreshold() {
                        // The threshold grows with the offset: 100 on the first page, 200 after
                        // one loadMore, 300 after two.
                        return 100 + groupOffset;
                    }

                    @Override
                    public boolean isLastPage() {
                        return allGroupsLoaded;
                    }

                    @Override
                    public boolean isLoading() {
                        return loadingGroups;
                    }

                    @Override
                    public void loadMore() {
                        // The flag is set before the request so that isLoading reports true at
                        // once. The offset moves one page, for example from 0 to 100, and the new
                        // page is appended without clearing.
                        loadingGroups = true;
                        groupOffset = groupOffset + 100;
                        loadGroups(false);
                    }
                });
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                if (null != loadMoreTopProgress) {
                    loadMoreTopProgress.setVisibility(View.GONE);
                }

                loadingGroups = false;
                // Undoes the step made by loadMore so the failed page is asked for again on the
                // next scroll. A failure at offset 200 returns it to 100, while at offset 0
                // nothing is subtracted.
                if (groupOffset >= 100) {
                    groupOffset = groupOffset - 100;
                }

                // activity is assigned only in onCreateView, so the notice is skipped when it is
                // still null.
                if (activity != null) {
                    UiHelper.showSnackbar(activity, getString(R.string.error),
                            1, NoticeLevel.Error);
                }
            }
        });
    }

    /**
     * Sends the request first, then adds an observer tied to this fragment's lifecycle. The
     * observer passes the join status, as a string, to the callback stored by the adapter lambda.
     */
    private void joinGroup(String groupId, boolean joinRequested) {
        requestJoin(joinRequested, groupId);
        // Adds an observer on every join. A null result from an error gives the error state.
        joinResultLiveData.observe(this, groupJoinModel -> {
            joinCallback.invoke(groupJoinModel != null
                    ? groupJoinModel.getJoinStatus().toString() : String.valueOf(MembershipState.Error.getId()));
        });
    }

    @Override
    public void onComplete() {
        loadGroups(true);
    }

    /**
     * Passes the flag and the group id to the API. It publishes the response model, or null on
     * error, to joinResultLiveData, where the observers from joinGroup pick it up.
     */
    void requestJoin(final boolean join, final String groupId) {
        WorkplaceApi api = new WorkplaceApi();
        api.joinCommunityGroup(join, groupId, new TypedResponseHandler<GroupJoinModel, ServiceErrorModel>() {

            @Override
            public void onResponse(ApiResponse<GroupJoinModel> responseModel) {
                GroupJoinModel joinModel = responseModel.getModel();
                joinResultLiveData.setValue(joinModel);

            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                joinResultLiveData.setValue(null);
            }
        });
    }

    private void showDecoration(SwipeHelper scrollDecoration) {
        new IntroSequenceRunner(activity, scrollDecoration).runIntroSequence();
    }

    public void showFragment(Fragment fragment) {
        ((MainActivity) activity).showFragment(fragment);

    }


    public View disableTouch(View view) {
        view.setOnTouchListener((v, event) -> true);
        return view;
    }
}
