/*
 * Backs an event-creation screen. It builds one UpdateCommunityGroupRequestModel across calls such
 * as setPlace, then sends it to WorkplaceApi to create or update a community group; refreshGroup
 * instead removes the group by its id. Each request reports through loadState and its own result
 * stream, so the view observes createResult, updateResult, saveSuccess, locationValidity,
 * memberResults or inviteResult depending on the call. Create and update read the new group id
 * from the response body's singleData field and return it in a result pair. inviteMembers takes a
 * group id together with the chosen members, and member search and the event-name check work apart
 * from the request model.
 */
package com.landario.workplace.view.event.eventcreate;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleObserver;

import app.api.WorkplaceApi;
import app.core.ui.base.viewmodel.BaseViewModel;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import com.landario.workplace.common.SingleLiveEvent;
import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.PlacesApi.PostPlace;
import com.landario.workplace.model.response.community.CommunityGroupInviteModel;
import com.landario.workplace.model.response.community.CommunityGroupUserModel;
import com.landario.workplace.model.response.community.EventModel;
import com.landario.workplace.model.response.community.UpdateCommunityGroupRequestModel;
import com.landario.workplace.model.response.communityuser.SearchCommunityUserModel;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;


public final class CreateEventViewModel extends BaseViewModel implements LifecycleObserver {

    /**
     * Single service used by every network call in this class.
     */
    private final WorkplaceApi workplaceService;

    private final ObservableField<ViewState> loadState;

    /**
     * Request being assembled; it is created in the constructor, filled in by setPlace, and sent
     * as it stands by createGroup and updateGroup.
     */
    private UpdateCommunityGroupRequestModel communityGroupRequest;

    /**
     * Header color string for data binding; it starts empty and changes only through
     * applyHeaderColor.
     */
    private final ObservableField<String> headerColor;

    /**
     * Outcome of createGroup: true with the new group id, or false with an empty string.
     */
    private SingleLiveEvent<kotlin.Pair<Boolean, String>> createResult;

    /**
     * Outcome of updateGroup, in the same form: true with the id, or false with an empty string.
     */
    private SingleLiveEvent<kotlin.Pair<Boolean, String>> updateResult;

    /**
     * Outcome of refreshGroup: true when the remove call gets a response, false on error.
     */
    private SingleLiveEvent<Boolean> saveSuccess;

    /**
     * Result of checkLocation.
     */
    private SingleLiveEvent<Boolean> locationValidity;

    /**
     * Matches posted by searchMembers.
     */
    private SingleLiveEvent<List<CommunityGroupUserModel>> memberResults;

    /**
     * Outcome of inviteMembers.
     */
    private SingleLiveEvent<Boolean> inviteResult;

    public final SingleLiveEvent<Boolean> getLocationValidity() {
        return this.locationValidity;
    }

    /**
     * Passes the text to checkEventName and posts the answer to locationValidity. An error or a
     * null response posts false, while a response with a null model posts null.
     */
    public final void checkLocation(String text) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(text, "text");
        this.workplaceService.checkEventName(text, new TypedResponseHandler<Boolean, ServiceErrorModel>() {
            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                CreateEventViewModel.this.getLocationValidity().postValue(Boolean.valueOf(false));
            }

            @Override
            public void onResponse(ApiResponse<Boolean> resultModel) {
                if (resultModel != null) {
                    CreateEventViewModel.this.getLocationValidity().postValue(resultModel.getModel());
                } else {
                    CreateEventViewModel.this.getLocationValidity().postValue(Boolean.valueOf(false));
                }

            }
        });
    }

    public final UpdateCommunityGroupRequestModel getCommunityGroupRequest() {
        return this.communityGroupRequest;
    }

    public final SingleLiveEvent<kotlin.Pair<Boolean, String>> getCreateResult() {
        return this.createResult;
    }

    public final SingleLiveEvent<Boolean> getSaveSuccess() {
        return this.saveSuccess;
    }

    public final SingleLiveEvent<kotlin.Pair<Boolean, String>> getUpdateResult() {
        return this.updateResult;
    }

    public final ObservableField<String> getHeaderColor() {
        return this.headerColor;
    }

    public final void searchMembers(String text) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(text, "text");
        // Each search asks for the first page only, with a skip count of 0 and at most 10 matches.
        SearchCommunityUserModel requestModel = new SearchCommunityUserModel();
        requestModel.setKey(text);
        requestModel.setSkipCount(0);
        requestModel.setMaxResultCount(10);
        this.workplaceService.searchCommunityUsers(requestModel, new TypedResponseHandler<List<CommunityGroupUserModel>, ServiceErrorModel>() {
            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(errorModel, "errorModel");
                // An error posts an empty list, whereas a null response in onResponse posts null,
                // so observers can receive either form.
                CreateEventViewModel.this.getMemberResults().postValue(new ArrayList<CommunityGroupUserModel>());
            }

            @Override
            public void onResponse(ApiResponse<List<CommunityGroupUserModel>> resultModel) {
                CreateEventViewModel.this.getMemberResults().postValue(resultModel != null ? resultModel.getModel() : null);
            }
        });
    }

    public final SingleLiveEvent<kotlin.Pair<Boolean, List<CommunityGroupUserModel>>> getMembersResult() {
        return this.membersResult;
    }

    /**
     * Has no default value; getLastNameForUpdate throws until setLastNameForUpdate has stored one.
     */
    public String lastNameForUpdate;

    public final String getLastNameForUpdate() {
        String lastName = this.lastNameForUpdate;
        if (lastName == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("lastNameForUpdate");
            throw null;
        }
        return lastName;
    }

    public final void setLastNameForUpdate(String lastName) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(lastName, "<set-?>");
        this.lastNameForUpdate = lastName;
    }

    private SingleLiveEvent<kotlin.Pair<Boolean, List<CommunityGroupUserModel>>> membersResult;

    public final void refreshGroup() {
        // Calls removeCommunityGroup with the current request's group id, or with null when there
        // is no request. The result goes to saveSuccess, not to createResult or updateResult.
        this.loadState.set(ViewState.LOADING);
        this.workplaceService.removeCommunityGroup(this.communityGroupRequest != null ? this.communityGroupRequest.getCommunityGroupId() : null, new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(errorModel, "errorModel");
                CreateEventViewModel.this.getLoadState().set(ViewState.ERROR);
                CreateEventViewModel.this.getSaveSuccess().postValue(Boolean.valueOf(false));
            }

            @Override
            public void onResponse(ApiResponse<String> resultModel) {
                // The parameter check throws on a null response before loadState is touched.
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(resultModel, "resultModel");
                CreateEventViewModel.this.getLoadState().set(ViewState.CONTENT);
                CreateEventViewModel.this.getSaveSuccess().postValue(Boolean.valueOf(true));
            }
        });
    }

    public final SingleLiveEvent<List<CommunityGroupUserModel>> getMemberResults() {
        return this.memberResults;
    }

    public final ObservableField<ViewState> getLoadState() {
        return this.loadState;
    }

    // Uses the stored header color only when one has been saved
    public final void applyHeaderColor() {
        // A null or empty stored value leaves headerColor at its current value, which is empty by
        // default.
        String headerColorStr = (String) Hawk.get("headerColor");
        if (headerColorStr != null && headerColorStr.length() != 0) {
            this.headerColor.set(headerColorStr);
        }
    }

    public final void updateGroup() {
        this.loadState.set(ViewState.LOADING);
        this.workplaceService.updateCommunityGroup(this.communityGroupRequest, new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(errorModel, "errorModel");
                CreateEventViewModel.this.getLoadState().set(ViewState.ERROR);
                CreateEventViewModel.this.getUpdateResult().postValue(new kotlin.Pair<>(Boolean.valueOf(false), ""));
            }

            @Override
            public void onResponse(ApiResponse<String> resultModel) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(resultModel, "resultModel");
                CreateEventViewModel.this.getLoadState().set(ViewState.CONTENT);
                String communityGroupId;
                try {
                    // The body is parsed as JSON and singleData is read as a string id. A body
                    // that is not JSON, or one without that key, makes this throw inside a
                    // RuntimeException, so no update result is posted even though loadState is
                    // already CONTENT.
                    communityGroupId = new org.json.JSONObject(resultModel.getBody()).get("singleData").toString();
                } catch (org.json.JSONException e) {
                    throw new RuntimeException(e);
                }
                CreateEventViewModel.this.getUpdateResult().postValue(new kotlin.Pair<>(Boolean.valueOf(true), communityGroupId));
            }
        });
    }

    /**
     * A non-null place makes sure the request and its event both exist, then copies the place name
     * as the location text and the place id as the location id. A null place removes the event
     * from the request.
     */
    public final void setPlace(PostPlace place) {
        if (place != null) {
            if (this.communityGroupRequest == null) {
                this.communityGroupRequest = new UpdateCommunityGroupRequestModel();
            }

            UpdateCommunityGroupRequestModel request = this.communityGroupRequest;
            if (request != null) {
                // An existing event is kept, so fields set on it earlier survive; a new one is
                // created only when none exists.
                EventModel event = request.getEvent();
                if (event == null) {
                    event = new EventModel();
                }
                request.setEvent(event);
            }

            UpdateCommunityGroupRequestModel contentRequest = this.communityGroupRequest;
            if (contentRequest != null) {
                EventModel event = contentRequest.getEvent();
                if (event != null) {
                    event.setLocationContent(place.getName().toString());
                }
            }

            UpdateCommunityGroupRequestModel idRequest = this.communityGroupRequest;
            if (idRequest != null) {
                EventModel event = idRequest.getEvent();
                if (event != null) {
                    event.setLocationId(place.getId());
                }
            }
        } else if (this.communityGroupRequest != null) {
            this.communityGroupRequest.setEvent(null);
        }

    }

    public final void createGroup() {
        this.loadState.set(ViewState.LOADING);
        // Sends the whole assembled request. The response is read without a type, and the id comes
        // from the raw body in the same way as in updateGroup.
        this.workplaceService.createCommunityGroup(this.communityGroupRequest, new TypedResponseHandler<Object, ServiceErrorModel>() {
            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                CreateEventViewModel.this.getLoadState().set(ViewState.ERROR);
                // On error the pair holds false with an empty id, and loadState becomes ERROR.
                CreateEventViewModel.this.getCreateResult().postValue(new kotlin.Pair<>(Boolean.valueOf(false), ""));
            }

            @Override
            public void onResponse(ApiResponse<Object> resultModel) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(resultModel, "resultModel");
                CreateEventViewModel.this.getLoadState().set(ViewState.CONTENT);
                String communityGroupId;
                try {
                    communityGroupId = new org.json.JSONObject(resultModel.getBody()).get("singleData").toString();
                } catch (org.json.JSONException e) {
                    throw new RuntimeException(e);
                }
                CreateEventViewModel.this.getCreateResult().postValue(new kotlin.Pair<>(Boolean.valueOf(true), communityGroupId));
            }
        });
    }

    public final SingleLiveEvent<Boolean> getInviteResult() {
        return this.inviteResult;
    }

    /**
     * Sends the member ids in list order together with the group id. inviteResult gets true when a
     * response arrives and false on error.
     */
    public final void inviteMembers(List<CommunityGroupUserModel> membersList, String id) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(membersList, "membersList");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(id, "id");
        CommunityGroupInviteModel inviteModel = new CommunityGroupInviteModel();
        inviteModel.setInvitedUserIds(this.toIdArray(membersList));
        inviteModel.setGroupId(id);
        this.workplaceService.inviteToCommunityGroup(inviteModel, new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(errorModel, "errorModel");
                CreateEventViewModel.this.getInviteResult().postValue(Boolean.valueOf(false));
            }

            @Override
            public void onResponse(ApiResponse<String> resultModel) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(resultModel, "resultModel");
                CreateEventViewModel.this.getInviteResult().postValue(Boolean.valueOf(true));
            }
        });
    }

    private final String[] toIdArray(List<CommunityGroupUserModel> membersList) {
        // Copies each member's id into an array of the same length and order. For example, members
        // with ids a and b give [a, b], and an empty list gives an empty array.
        String[] ids = new String[membersList.size()];
        int size = membersList.size();

        for (int i = 0; i < size; i++) {
            ids[i] = membersList.get(i).getId();
        }

        return ids;
    }

    public CreateEventViewModel(Application app, WorkplaceApi workplaceServiceManager) {
        super(app);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(app, "app");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(workplaceServiceManager, "workplaceServiceManager");
        this.workplaceService = workplaceServiceManager;
        this.loadState = new ObservableField<>(ViewState.EMPTY);
        // The request starts non-null, so setPlace and the create, update and remove calls have a
        // model from the start.
        this.communityGroupRequest = new UpdateCommunityGroupRequestModel();
        this.headerColor = new ObservableField<>("");
        this.createResult = new SingleLiveEvent<>();
        this.updateResult = new SingleLiveEvent<>();
        this.saveSuccess = new SingleLiveEvent<>();
        this.locationValidity = new SingleLiveEvent<>();
        this.memberResults = new SingleLiveEvent<>();
        this.inviteResult = new SingleLiveEvent<>();
        this.membersResult = new SingleLiveEvent<>();
    }
}
