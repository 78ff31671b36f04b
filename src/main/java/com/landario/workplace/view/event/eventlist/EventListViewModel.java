/*
 * Holds a paged list of community groups in LiveData, along with a ViewState field and an
 * ErrorCode stream that the view observes. loadGroups either replaces the list or appends one page
 * to it. Before a replacing load, setLoading clears the list, and the response then sets CONTENT,
 * CONTENT_EMPTY or ERROR. joinGroup and setGroupSubscription call the API and then edit the held
 * list in place, either removing a group or replacing the one at a position. Every edit reposts
 * the same list instance, so observers receive one object whose contents change. Failures are
 * reported by posting an ErrorCode.
 */
package com.landario.workplace.view.event.eventlist;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.landario.workplace.common.base.ErrorCode;
import com.landario.workplace.common.state.MembershipState;
import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.community.CommunityGroupModel;
import com.landario.workplace.model.response.community.GroupJoinModel;
import com.landario.workplace.model.response.community.UpdateCommunityGroupRequestModel;

import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.core.ui.base.viewmodel.BaseViewModel;
import app.api.WorkplaceApi;

import java.util.List;

public final class EventListViewModel extends BaseViewModel implements LifecycleObserver {
    private final WorkplaceApi serviceManager;
    private MutableLiveData<List<CommunityGroupModel>> groupsLiveData;
    /**
     * Set with set() rather than posted, so the state changes at once, possibly before a posted
     * list arrives.
     */
    private ObservableField<ViewState> loadingLiveData;
    /**
     * Fixed at 10 items per request.
     */
    private final int pageSize;
    private MutableLiveData<ErrorCode> errorLiveData;

    public EventListViewModel(WorkplaceApi workplaceServiceManager, Application app) {
        super(app);
        this.serviceManager = workplaceServiceManager;
        groupsLiveData = new MutableLiveData<>();
        loadingLiveData = new ObservableField<>();
        pageSize = 10;
        errorLiveData = new MutableLiveData<>();
    }

    public final MutableLiveData<ErrorCode> getErrorLiveData() {
        return errorLiveData;
    }

    public final MutableLiveData<List<CommunityGroupModel>> getGroupsLiveData() {
        return groupsLiveData;
    }

    public final ObservableField<ViewState> getLoadingLiveData() {
        return loadingLiveData;
    }

    /**
     * Removes by equals. When no list is held yet, null is posted.
     */
    private void removeGroup(final CommunityGroupModel group) {
        List<CommunityGroupModel> list = groupsLiveData.getValue();
        if (list != null) {
            list.remove(group);
        }
        groupsLiveData.postValue(list);
    }

    /**
     * Copies the group's fields into an update request with active set to false. The response and
     * the error are both ignored, so the result never touches the list or the ViewState.
     */
    private void updateGroupRequest(final CommunityGroupModel group) {
        UpdateCommunityGroupRequestModel model = new UpdateCommunityGroupRequestModel();
        model.setActive(false);
        model.setName(group.getName());
        model.setDescription(group.getDescription());
        model.setPhoto(group.getPhoto());
        model.setCommunityGroupId(group.getId());
        model.setTags(group.getTags());
        model.setPrivate(group.getPrivate());
        model.setSubscriptionType(group.getSubscriptionType());
        new WorkplaceApi()
                .updateCommunityGroup(model,
                        new TypedResponseHandler<String, ServiceErrorModel>() {

                            @Override
                            public void onResponse(ApiResponse<String> resultModel) {
                            }

                            @Override
                            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                            }
                        });
    }

    /**
     * @param page          indicates pagination of the API
     * @param loadingAppend indicates the visual state of the list during pagination
     */
    public final void loadGroups(int page, final boolean loadingAppend) {
        final boolean append = loadingAppend;
        // Runs before the request. For a fresh load, this clears the list and shows LOADING; when
        // appending, it shows LOADING_MORE.
        setLoading(append);
        // Page and size are sent as strings; for example, page 3 becomes "3" and the size becomes
        // "10".
        serviceManager.listCommunityGroupsByType(String.valueOf(page),
                String.valueOf(pageSize),
                new TypedResponseHandler<List<CommunityGroupModel>, ServiceErrorModel>() {

                    @Override
                    public void onResponse(ApiResponse<List<CommunityGroupModel>> response) {
                        // A null response changes nothing, so the ViewState stays at LOADING or
                        // LOADING_MORE.
                        if (response != null) {
                            // An appended page is added even when it is empty, and the ViewState
                            // is not changed from LOADING_MORE here.
                            if (append) {
                                EventListViewModel eventListViewModel = EventListViewModel.this;
                                List<CommunityGroupModel> model = response.getModel();
                                eventListViewModel.appendGroups(model);
                            } else if (response.getModel().isEmpty()) {
                                getLoadingLiveData().set(ViewState.CONTENT_EMPTY);
                            } else {
                                // The response's list replaces the held instance, and later
                                // in-place edits work on this new list.
                                getGroupsLiveData().postValue(response.getModel());
                                getLoadingLiveData().set(ViewState.CONTENT);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> error) {
                        // Errors while appending are dropped. Only a failed fresh load posts
                        // ListEvents and shows ERROR.
                        if (!append) {
                            getErrorLiveData().postValue(ErrorCode.ListEvents);
                            getLoadingLiveData().set(ViewState.ERROR);
                        }
                    }
                });
    }

    /**
     * Joins or leaves a group
     *
     * @param event    contains the group information
     * @param join     state of the group membership to apply
     * @param position the position in the list
     */
    public final void joinGroup(
            final CommunityGroupModel event, final boolean join, final int position) {
        new WorkplaceApi()
                .joinCommunityGroup(join,
                        event.getId(),
                        new TypedResponseHandler<GroupJoinModel, ServiceErrorModel>() {

                            @Override
                            public void onResponse(ApiResponse<GroupJoinModel> resultModel) {
                                GroupJoinModel model = resultModel.getModel();
                                // A null model leaves the list unchanged and posts no error.
                                if (model != null) {
                                    handleJoinStatus(model,
                                            event,
                                            position);
                                }
                            }

                            @Override
                            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                                getErrorLiveData().postValue(ErrorCode.CommunityGroupJoin);
                            }
                        });
    }

    /**
     * @param join     join or leave
     * @param event    event to be joined or left
     * @param position the position of the item in the list
     */
    public final void setGroupSubscription(
            final boolean join, final CommunityGroupModel event, final int position) {
        // join is sent to the server, and its value also decides below whether the row is removed
        // or updated.
        serviceManager.finalizeGroupListConfirmation(event.getId(),
                join, new TypedResponseHandler<String, ServiceErrorModel>() {

                    @Override
                    public void onResponse(ApiResponse<String> response) {
                        // A declined group leaves this list. An accepted one stays, with its
                        // status set to Joined.
                        if (!join) {
                            removeGroup(event);
                        } else {
                            event.setJoinStatus(String.valueOf(MembershipState.Joined.getId()));
                            setGroupAt(position, event);
                        }
                    }

                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> error) {
                        getErrorLiveData().postValue(ErrorCode.FinalizeConfirmation);
                    }
                });
    }

    /**
     * position must lie within the held list, because List.set throws otherwise. When no list is
     * held, null is posted.
     */
    private void setGroupAt(int position, CommunityGroupModel group) {
        List<CommunityGroupModel> list = groupsLiveData.getValue();
        if (list != null) {
            list.set(position, group);
        }
        groupsLiveData.postValue(list);
    }

    /**
     * Indicates whether this event has only a single member
     */
    private boolean hasSingleSubscriber(final CommunityGroupModel group) {
        // A missing count is treated as not single.
        Integer count = group.getSubscriberCount();
        if (count != null) {
            return count == 1;
        }
        return false;
    }

    /**
     * handles membership state change in success case
     */
    private void handleJoinStatus(
            GroupJoinModel model, CommunityGroupModel group, int position) {
        Integer joinStatus = model.getJoinStatus();
        int leftId = MembershipState.Left.getId();
        // Any status other than Left is written back to the row as a string, for example 2 becomes
        // "2"; a missing status leaves the row's own.
        if (joinStatus == null || joinStatus != leftId) {
            group.setJoinStatus(joinStatus == null ? group.getJoinStatus() : String.valueOf(joinStatus.intValue()));
            setGroupAt(position, group);
        } else {
            // When leaving a group that had exactly one subscriber, a request is also sent to
            // deactivate it. The row is removed whatever that request returns.
            if (hasSingleSubscriber(group)) {
                updateGroupRequest(group);
            }
            removeGroup(group);
        }
    }

    /**
     * If no list is held yet, the page is dropped and null is posted. Otherwise a page of 10 added
     * to 20 rows gives 30 rows.
     */
    private void appendGroups(List<CommunityGroupModel> model) {
        List<CommunityGroupModel> list = groupsLiveData.getValue();
        if (list != null) {
            list.addAll(model);
        }
        groupsLiveData.postValue(list);
    }

    /**
     * Shows the footer loading state when loading more; otherwise shows the full
     * loading state and clears the current list
     */
    public final void setLoading(boolean loadingMore) {
        // loadingMore keeps the current rows so the new page can be appended to them.
        if (loadingMore) {
            loadingLiveData.set(ViewState.LOADING_MORE);
        } else {
            loadingLiveData.set(ViewState.LOADING);
            List<CommunityGroupModel> list = groupsLiveData.getValue();
            if (list != null) {
                // The list is cleared in place because the held list is the same instance that is
                // reused for later appends.
                list.clear();
                // The adapter shows this list, so it is told of the change.
                groupsLiveData.postValue(list);
            }
        }
    }

}
