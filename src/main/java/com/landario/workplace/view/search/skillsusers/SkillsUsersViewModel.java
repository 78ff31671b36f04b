/*
 * Loads pages of users for a skill or an interest through WorkplaceApi and publishes them in a
 * users LiveData, with loadState tracking loading, content, empty and error. The two load methods
 * differ only in the search they call. Each one stores the skill and sets LOADING. Its callback
 * then either replaces the list or appends the page to the current one, and derives the state from
 * that page. An error only sets ERROR and leaves the list as it was.
 */
package com.landario.workplace.view.search.skillsusers;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.core.ui.base.viewmodel.BaseViewModel;
import app.api.WorkplaceApi;

import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.communityuser.CommunityUserModel;
import com.landario.workplace.model.response.endorsement.Skill;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class SkillsUsersViewModel extends BaseViewModel implements LifecycleObserver {

    private final WorkplaceApi serviceManager;
    /**
     * Posted from the response callbacks; in append mode the list it already holds is extended in
     * place and posted again.
     */
    private final MutableLiveData<List<CommunityUserModel>> users;
    /**
     * Updated on each load call and read only through its getter.
     */
    private Skill selectedSkill;
    /**
     * Starts as EMPTY; the fragment hands this view model to its layout binding.
     */
    private final ObservableField<ViewState> loadState;

    public SkillsUsersViewModel(Application app, WorkplaceApi serviceManager) {
        super(app);
        this.serviceManager = serviceManager;
        this.users = new MutableLiveData<>();
        this.loadState = new ObservableField<>(ViewState.EMPTY);
    }

    public final MutableLiveData<List<CommunityUserModel>> getUsers() {
        return this.users;
    }

    public final Skill getSelectedSkill() {
        return this.selectedSkill;
    }

    public final ObservableField<ViewState> getLoadState() {
        return this.loadState;
    }

    /**
     * The list must be non-null, or checkNotNull throws. An appended page (append true) always shows
     * CONTENT, even when empty, so earlier rows stay visible. Only an empty first page gives
     * CONTENT_EMPTY.
     */
    private final void updateLoadState(List<CommunityUserModel> list, boolean append) {
        // A null list yields a null count, so the check below throws instead of choosing a state.
        Integer valueOf = list != null ? Integer.valueOf(list.size()) : null;
        Intrinsics.checkNotNull(valueOf);
        if (valueOf.intValue() > 0 | append) {
            this.loadState.set(ViewState.CONTENT);
        } else {
            this.loadState.set(ViewState.CONTENT_EMPTY);
        }
    }

    /**
     * The fragment passes the page size and then the offset. When append is true the response is
     * appended to the current value; otherwise it replaces it.
     */
    public final void loadSkillUsers(Skill skill, int pageSize, int offset, boolean append) {
        this.selectedSkill = skill;
        this.loadState.set(ViewState.LOADING);
        WorkplaceApi workplaceApi = this.serviceManager;
        // A null skill sends a null key; the page size and offset go to the search unchanged.
        workplaceApi.searchSkillUsers(skill != null ? skill.getKey() : null, pageSize, offset, new TypedResponseHandler<List<CommunityUserModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<CommunityUserModel>> response) {
                List<CommunityUserModel> list = response != null ? response.getModel() : null;
                if (append) {
                    // Appending needs a list already posted by an earlier load, or checkNotNull
                    // throws; null entries in the page are dropped before adding.
                    List<CommunityUserModel> usersList = (List) getUsers().getValue();
                    Intrinsics.checkNotNull(usersList);
                    Intrinsics.checkNotNull(list);
                    usersList.addAll(CollectionsKt.filterNotNull(list));
                    getUsers().postValue(usersList);
                } else {
                    // A first page replaces the value as received, null entries included.
                    getUsers().postValue(list);
                }
                // The state follows this page alone, not the merged list.
                updateLoadStateFrom(SkillsUsersViewModel.this, list, append);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                // Only the state changes; the users value keeps what it had.
                loadState.set(ViewState.ERROR);
            }
        });
    }

    /**
     * A static bridge that lets the anonymous callbacks reach the private updateLoadState.
     */
    public static final void updateLoadStateFrom(SkillsUsersViewModel viewModel, List<CommunityUserModel> list, boolean append) {
        viewModel.updateLoadState(list, append);
    }

    public final void loadUsers(Skill skill, int pageSize, int offset, boolean append) {
        this.selectedSkill = skill;
        this.loadState.set(ViewState.LOADING);
        // Same flow as loadSkillUsers, but it calls the interest search.
        serviceManager.searchInterestUsers(skill != null ? skill.getKey() : null, pageSize, offset, new TypedResponseHandler<List<CommunityUserModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<CommunityUserModel>> response) {
                List<CommunityUserModel> list = response != null ? response.getModel() : null;
                if (append) {
                    List<CommunityUserModel> usersList = (List) SkillsUsersViewModel.this.getUsers().getValue();
                    Intrinsics.checkNotNull(usersList);
                    Intrinsics.checkNotNull(list);
                    usersList.addAll(CollectionsKt.filterNotNull(list));
                    getUsers().postValue(usersList);
                } else {
                    getUsers().postValue(list);
                }
                updateLoadStateFrom(SkillsUsersViewModel.this, list, append);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                loadState.set(ViewState.ERROR);
            }
        });
    }

}
