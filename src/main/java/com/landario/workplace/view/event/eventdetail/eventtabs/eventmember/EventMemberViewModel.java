/*
 * Holds a member screen's data and runs its member requests. Each method builds a new
 * WorkplaceApi, issues one call and posts the result into a SingleLiveEvent that observers read
 * through the getters. Search and pending requests post an empty list on failure, while
 * group-member loading posts nothing on failure. updateStatus reports the chosen status on success
 * and false on failure. exitGroup discards its result.
 */
package com.landario.workplace.view.event.eventdetail.eventtabs.eventmember;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import com.landario.workplace.common.SingleLiveEvent;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.community.CommunityGroupExitModel;
import com.landario.workplace.model.response.community.CommunityGroupIdModel;
import com.landario.workplace.model.response.community.CommunityGroupUserModel;

import java.util.ArrayList;
import java.util.List;

public final class EventMemberViewModel extends ViewModel implements LifecycleObserver {

    public EventMemberViewModel(){}

    /**
     * Each list stream carries the page from the latest matching request, passed through unchanged
     * from the response model.
     */
    private SingleLiveEvent<List<CommunityGroupUserModel>> groupMembers = new SingleLiveEvent<>();
    private SingleLiveEvent<List<CommunityGroupUserModel>> searchResults = new SingleLiveEvent<>();
    private SingleLiveEvent<List<CommunityGroupUserModel>> pendingMembers = new SingleLiveEvent<>();

    private SingleLiveEvent<Boolean> statusResult = new SingleLiveEvent<>();


    private  ObservableField<Boolean> exitEvent = new ObservableField<>();
    private  ObservableField<Boolean> updateEvent = new ObservableField<>();


    public SingleLiveEvent<Boolean> getStatusResult() {
        return statusResult;
    }

    public SingleLiveEvent<List<CommunityGroupUserModel>> getGroupMembers() {
        return groupMembers;
    }

    public SingleLiveEvent<List<CommunityGroupUserModel>> getSearchResults() {
        return searchResults;
    }

    public SingleLiveEvent<List<CommunityGroupUserModel>> getPendingMembers() {
        return pendingMembers;
    }

    public ObservableField<Boolean> getExitEvent() {
        return exitEvent;
    }

    public ObservableField<Boolean> getUpdateEvent() {
        return updateEvent;
    }
    /**
     * limit and offset are forwarded unchanged to the API for paging.
     */
    public void searchMembers(String id, int limit, int offset){
        WorkplaceApi api = new WorkplaceApi();
        api.listInvitedUsers(id, limit, offset, new TypedResponseHandler<List<CommunityGroupUserModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<CommunityGroupUserModel>> resultModel) {
                searchResults.setValue(resultModel.getModel());
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                // Posts a fresh empty list rather than no value, so an observer of searchResults
                // still fires and can show that nothing was found.
                List<CommunityGroupUserModel> list = new ArrayList<>();
                searchResults.setValue(list);
            }
        });

    }

    /**
     * Results land in groupMembers. This request wraps the id in CommunityGroupIdModel, unlike the
     * other list calls, which take the raw id.
     */
    public void loadGroupMembers(String id, int limit, int offset) {

        WorkplaceApi api = new WorkplaceApi();
        api.listGroupSubscribers(new CommunityGroupIdModel(id),limit, offset, new TypedResponseHandler<List<CommunityGroupUserModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<CommunityGroupUserModel>> resultModel) {
                groupMembers.setValue(resultModel.getModel());
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {

            }
        });

    }

    /**
     * Join requests go to pendingMembers, and failure posts an empty list, as in the search call.
     */
    public void loadPendingMembers(String id, int limit, int offset) {

        WorkplaceApi api = new WorkplaceApi();
        api.listJoinRequests(id,limit, offset, new TypedResponseHandler<List<CommunityGroupUserModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<CommunityGroupUserModel>> resultModel) {
                pendingMembers.setValue(resultModel.getModel());
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                List<CommunityGroupUserModel> list = new ArrayList<>();
                pendingMembers.setValue(list);
            }
        });

    }

    /**
     * A successful acceptance posts true. Observers cannot tell a successful rejection from a
     * failed request, because both post false.
     */
    public void updateStatus(String confirmationId, boolean status){
        WorkplaceApi api = new WorkplaceApi();
        api.finalizeConfirmation(confirmationId, status, new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<String> resultModel) {
                statusResult.setValue(status);
            }
            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                statusResult.setValue(false);
            }
        });
    }



    /**
     * Sends the request with a handler that ignores both outcomes, so nothing here updates the
     * member lists or any stream afterwards.
     */
    public void exitGroup(String groupId, String userId){

        WorkplaceApi api = new WorkplaceApi();
        api.exitCommunityGroup(new CommunityGroupExitModel(groupId, userId), new EventMemberExitCallback());
    }

}
