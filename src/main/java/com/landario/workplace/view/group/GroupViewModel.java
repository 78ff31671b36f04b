/*
 * Holds the state for the group flow and wraps WorkplaceApi calls, each reporting through its own
 * event: name checks, tag search, user search, create, update, delete, invites and the subscriber
 * list. One UpdateCommunityGroupRequestModel instance is shared by createGroup and updateGroup and
 * by loadMembers, which reads its group id, so callers fill its fields first; GroupCreateFragment
 * does this from an existing group. Create and update both post to updateResult, so an observer
 * tells them apart only by which call it made. Failures post a false flag or an empty result
 * rather than an error object.
 */
package com.landario.workplace.view.group;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleObserver;

import com.landario.workplace.common.SingleLiveEvent;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.community.CommunityGroupIdModel;
import com.landario.workplace.model.response.community.CommunityGroupInviteModel;
import com.landario.workplace.model.response.community.CommunityGroupUserModel;
import com.landario.workplace.model.response.community.UpdateCommunityGroupRequestModel;
import com.landario.workplace.model.response.communityuser.SearchCommunityUserModel;
import com.landario.workplace.offline.WorkPlaceDatabase;

import app.core.ui.base.viewmodel.BaseViewModel;
import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class GroupViewModel extends BaseViewModel implements LifecycleObserver {

    private final WorkplaceApi workplaceServiceManager;
    /**
     * Final and created once, so every caller that gets it through getUpdateRequest edits the same
     * object that createGroup and updateGroup send.
     */
    private final UpdateCommunityGroupRequestModel updateRequest = new UpdateCommunityGroupRequestModel();
    /**
     * Holds the group's name as it was when editing began; null until setLastNameForUpdate runs,
     * and the getter throws in that case.
     */
    public String lastNameForUpdate;
    /**
     * Starts as an empty string; loadHeaderColor replaces it only with a non-empty stored value.
     */
    private final ObservableField<String> headerColor = new ObservableField<>("");
    private SingleLiveEvent<List<String>> searchResults = new SingleLiveEvent<>();
    private SingleLiveEvent<List<CommunityGroupUserModel>> groupMembers = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> nameAvailable = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> inviteResult = new SingleLiveEvent<>();
    private SingleLiveEvent<Pair<Boolean,
            List<CommunityGroupUserModel>>> membersResult = new SingleLiveEvent<>();
    private SingleLiveEvent<Pair<Boolean, String>> updateResult = new SingleLiveEvent<>();
    /**
     * Carries the delete outcome and is exposed through getDeleteResult.
     */
    private SingleLiveEvent<Boolean> joinResult = new SingleLiveEvent<>();

    public GroupViewModel(WorkplaceApi workplaceServiceManager, WorkPlaceDatabase database, Application app) {
        super(app);
        this.workplaceServiceManager = workplaceServiceManager;
    }

    public final void checkGroupName(String text) {
        workplaceServiceManager.checkCommunityGroupName(text,
            new TypedResponseHandler<Boolean, ServiceErrorModel>() {
                @Override
                public void onResponse(ApiResponse<Boolean> response) {
                    // A null response or any error reports the name as unavailable; otherwise the
                    // response model, which may itself be null, is posted.
                    if (response != null) {
                        nameAvailable.setValue(response.getModel());
                    }
                    else{
                        nameAvailable.setValue(false);
                    }
                }

                @Override
                public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                    nameAvailable.setValue(false);
                }

            });
    }

    public final void deleteGroup(String id) {
        workplaceServiceManager.removeCommunityGroup(id,
            new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<String> resultModel) {
                joinResult.setValue(true);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                joinResult.setValue(false);
            }
        });
    }

    public final void searchGroupNames(String text) {
        workplaceServiceManager.searchTags(text,
            new TypedResponseHandler<List<String>, ServiceErrorModel>() {
                @Override
                public void onResponse(ApiResponse<List<String>> response) {
                    // A null response posts null while an error posts an empty list, so observers
                    // can receive both.
                    searchResults.setValue(response != null ? response.getModel() : null);
                }
                @Override
                public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                    searchResults.setValue(new ArrayList());
                }
            });
    }

    public final void searchUsers(String text) {
        SearchCommunityUserModel model = new SearchCommunityUserModel();
        model.setKey(text);
        // Only the first page is requested: offset 0 and at most 10 users per call for the typed
        // key.
        model.setSkipCount(0);
        model.setMaxResultCount(10);
        workplaceServiceManager.searchCommunityUsers(model,
            new TypedResponseHandler<List<CommunityGroupUserModel>, ServiceErrorModel>() {
                @Override
                public void onResponse(ApiResponse<List<CommunityGroupUserModel>> response) {
                    groupMembers.setValue(response != null ? response.getModel() : null);
                }

                @Override
                public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                    groupMembers.setValue(new ArrayList());
                }

            });
    }

    public final void updateGroup() {
        workplaceServiceManager.updateCommunityGroup(
            updateRequest,
            new TypedResponseHandler<String, ServiceErrorModel>() {
                @Override
                public void onResponse(ApiResponse<String> resultModel) {
                    // The model is posted through String.valueOf, so a null model arrives as the
                    // text "null" with a true flag.
                    updateResult.setValue(new Pair<>(true, String.valueOf(resultModel.getModel())));
                }

                @Override
                public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                    updateResult.setValue(new Pair<>(false, ""));
                }
            });
    }


    public final void createGroup() {
        // Sends the same shared request and reports on the same updateResult event as updateGroup.
        workplaceServiceManager.createCommunityGroup(
            updateRequest,
            new TypedResponseHandler<Object, ServiceErrorModel>() {
                @Override
                public void onResponse(ApiResponse<Object> resultModel) {
                    updateResult.setValue(new Pair<>(true, String.valueOf(resultModel.getModel())));
                }

                @Override
                public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                    updateResult.setValue(new Pair<>(false, ""));
                }
            });
    }

    public final void inviteMembers(List<CommunityGroupUserModel> membersList, String id) {
        CommunityGroupInviteModel invite = new CommunityGroupInviteModel();
        // Selected users become an id array in list order before the invite is sent for the given
        // group id.
        invite.setInvitedUserIds(membersToIds(membersList));
        invite.setGroupId(id);
        workplaceServiceManager.inviteToCommunityGroup(invite,
            new TypedResponseHandler<String, ServiceErrorModel>() {
                @Override
                public void onResponse(ApiResponse<String> resultModel) {
                    inviteResult.setValue(true);
                }

                @Override
                public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                    inviteResult.setValue(false);
                }
            });
    }

    /**
     * Ids are copied by index, so the array keeps the list's order and length; an empty list gives
     * an empty array.
     */
    private final String[] membersToIds(List<CommunityGroupUserModel> membersList) {
        String[] resultArray = new String[membersList.size()];
        int size = membersList.size();
        for (int i = 0; i < size; i++) {
            resultArray[i] = membersList.get(i).getId();
        }
        return resultArray;
    }

    public final void loadHeaderColor() {
        String result = (String) Hawk.get("headerColor");
        // A missing or empty stored colour leaves the current value in place, which starts as an
        // empty string.
        if (result == null || result.length() == 0) return;
        headerColor.set(result);
    }

    public final void loadMembers() {
        // Lists the first 100 subscribers of the group whose id is in the shared request, so that
        // id must be set first. On failure the flag is false and the list is empty.
        workplaceServiceManager.listGroupSubscribers(new CommunityGroupIdModel(updateRequest.getCommunityGroupId()),
            0, 100, new TypedResponseHandler<List<CommunityGroupUserModel>, ServiceErrorModel>() {
                @Override
                public void onResponse(ApiResponse<List<CommunityGroupUserModel>> resultModel) {
                    membersResult.setValue(new Pair<>(true, resultModel.getModel()));
                }

                @Override
                public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                    membersResult.setValue(new Pair<>(false, new ArrayList<>()));
                }


            });
    }

    public final SingleLiveEvent<Boolean> getNameAvailable() {
        return nameAvailable;
    }

    public final UpdateCommunityGroupRequestModel getUpdateRequest() {
        return updateRequest;
    }

    public final SingleLiveEvent<Pair<Boolean, String>> getUpdateResult() {
        return updateResult;
    }

    public final SingleLiveEvent<Boolean> getDeleteResult() {
        return joinResult;
    }

    public final ObservableField<String> getHeaderColor() {
        return headerColor;
    }

    public final SingleLiveEvent<Pair<Boolean, List<CommunityGroupUserModel>>> getMembersResult() {
        return membersResult;
    }

    public final String getLastNameForUpdate() {
        String name = lastNameForUpdate;
        if (name == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lastNameForUpdate");
        }
        return name;
    }

    public final SingleLiveEvent<Boolean> getInviteResult() {
        return inviteResult;
    }

    public final SingleLiveEvent<List<String>> getSearchResults() {
        return searchResults;
    }

    public final SingleLiveEvent<List<CommunityGroupUserModel>> getGroupMembers() {
        return groupMembers;
    }

    public final void setLastNameForUpdate(String lastNameForUpdate) {
        this.lastNameForUpdate = lastNameForUpdate;
    }
}
