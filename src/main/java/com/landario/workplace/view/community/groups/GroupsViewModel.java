/*
 * Loads community group lists from WorkplaceApi and sends join or leave requests, publishing each
 * result through its own SingleLiveEvent. Every call first sets viewState to LOADING, and the API
 * callback then stores the result and sets the outcome state. The constructor creates every event
 * and state field except myGroups, which is created at declaration. The getters return those same
 * instances, so observers registered once keep receiving updates.
 */
package com.landario.workplace.view.community.groups;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleObserver;

import com.landario.workplace.common.SingleLiveEvent;
import com.landario.workplace.common.base.Constants;
import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.community.CommunityGroupModel;
import com.landario.workplace.model.response.community.GroupJoinModel;

import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.api.WorkplaceApi;
import app.core.ui.base.viewmodel.BaseViewModel;

import java.util.List;

public final class GroupsViewModel extends BaseViewModel implements LifecycleObserver {

    private final WorkplaceApi workplaceApi;
    /**
     * A single state shared by all the load calls; when requests overlap, the last callback to
     * arrive decides the final state.
     */
    private ObservableField<ViewState> viewState;
    /**
     * Written only by loadRecommendations, and only when a response arrives.
     */
    private ObservableField<ViewState> pagedViewState;

    private SingleLiveEvent<List<CommunityGroupModel>> groupsByPage;
    private SingleLiveEvent<List<CommunityGroupModel>> recommendedGroups;
    private SingleLiveEvent<List<CommunityGroupModel>> groupsList;
    private SingleLiveEvent<GroupJoinModel> joinResult;
    private final SingleLiveEvent<List<CommunityGroupModel>> myGroups = new SingleLiveEvent<>();


    public GroupsViewModel(WorkplaceApi workplaceServiceManager, Application app) {
        super(app);
        this.workplaceApi = workplaceServiceManager;
        viewState = new ObservableField<>();
        pagedViewState = new ObservableField<>();
        groupsByPage = new SingleLiveEvent<>();
        recommendedGroups = new SingleLiveEvent<>();
        groupsList = new SingleLiveEvent<>();
        joinResult = new SingleLiveEvent<>();
    }

    public SingleLiveEvent<List<CommunityGroupModel>> getGroupsList() {
        return groupsList;
    }

    public SingleLiveEvent<GroupJoinModel> getJoinResult() {
        return joinResult;
    }

    public SingleLiveEvent<List<CommunityGroupModel>> getGroupsByPage() {
        return groupsByPage;
    }

    public SingleLiveEvent<List<CommunityGroupModel>> getRecommendedGroups() {
        return recommendedGroups;
    }

    public ObservableField<ViewState> getViewState() {
        return viewState;
    }

    public ObservableField<ViewState> getPagedViewState() {
        return pagedViewState;
    }

    /**
     * Page and size go to the API as decimal strings, for example 2 and 20 become "2" and "20". A
     * null response sets EMPTY, while a non-null response with an empty list still sets CONTENT.
     */
    public void loadGroups(int page, int pageSize) {
        viewState.set(ViewState.LOADING);
        workplaceApi.getGroups(String.valueOf(page), String.valueOf(pageSize), new TypedResponseHandler<List<CommunityGroupModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<CommunityGroupModel>> response) {
                if (response != null) {
                    getGroupsList().setValue(response.getModel());
                    getViewState().set(ViewState.CONTENT);
                } else {
                    getViewState().set(ViewState.EMPTY);
                }

            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                getViewState().set(ViewState.ERROR);
            }
        });
    }

    /**
     * Works like loadGroups but calls the getGroupsByPage endpoint and publishes to groupsByPage.
     */
    public void loadGroupsByPage(int page, int pageSize) {
        viewState.set(ViewState.LOADING);
        workplaceApi.getGroupsByPage(String.valueOf(page), String.valueOf(pageSize), new TypedResponseHandler<List<CommunityGroupModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<CommunityGroupModel>> response) {
                if (response != null) {
                    getGroupsByPage().setValue(response.getModel());
                    getViewState().set(ViewState.CONTENT);
                } else {
                    getViewState().set(ViewState.EMPTY);
                }

            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                getViewState().set(ViewState.ERROR);
            }
        });
    }

    public SingleLiveEvent<List<CommunityGroupModel>> myGroups() {
        return myGroups;
    }

    /**
     * The signed-in user's groups, offset rows skipped.
     */
    public void loadMyGroups(int offset, int pageSize) {
        // Uses the signed-in user's id from Constants and passes offset and size as ints. Any
        // response sets CONTENT, even an empty list.
        viewState.set(ViewState.LOADING);
        workplaceApi.listGroupsOfUser(Constants.getAuthenticationModel().getId(), offset, pageSize, new TypedResponseHandler<List<CommunityGroupModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<CommunityGroupModel>> response) {
                myGroups.setValue(response.getModel());
                getViewState().set(ViewState.CONTENT);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                getViewState().set(ViewState.ERROR);
            }
        });
    }

    /**
     * Once a response arrives, emptiness is reported through pagedViewState. viewState changes
     * from LOADING only on a null response or an error. For example, an empty list publishes [] to
     * recommendedGroups and sets pagedViewState to EMPTY.
     */
    public void loadRecommendations(int page, int pageSize) {
        viewState.set(ViewState.LOADING);
        workplaceApi.getRecommendations(page, pageSize, new TypedResponseHandler<List<CommunityGroupModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<CommunityGroupModel>> response) {
                if (response != null) {
                    getRecommendedGroups().setValue(response.getModel());
                    // Any one of these three conditions marks the page as empty; a null model also
                    // counts as empty.
                    if (response.getModel() == null || response.getModel().isEmpty() || response.getModel().size() == 0) {
                        getPagedViewState().set(ViewState.EMPTY);
                    } else {
                        getPagedViewState().set(ViewState.CONTENT);
                    }
                } else {
                    getViewState().set(ViewState.EMPTY);
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                getViewState().set(ViewState.ERROR);
            }
        });
    }

    /**
     * isJoin true asks to join and false asks to leave. viewState is set to LOADING, and neither
     * callback changes it.
     */
    public void joinGroup(boolean isJoin, String groupId) {
        viewState.set(ViewState.LOADING);
        workplaceApi.joinGroup(isJoin, groupId, new TypedResponseHandler<GroupJoinModel, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<GroupJoinModel> response) {
                // A response and an error both publish through joinResult; an error or a null
                // response publishes null, so observers must read null as failure.
                getJoinResult().setValue(response != null ? response.getModel() : null);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                getJoinResult().setValue((GroupJoinModel) null);
            }
        });
    }

}
