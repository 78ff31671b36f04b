/*
 * Runs paged user searches for messaging. searchUsers sets a loading state, sends the request,
 * parses the JSON reply into a list, publishes it through searchResults, and sets CONTENT or
 * CONTENT_EMPTY. A first page (loadMore false) replaces the results and a later page is appended
 * to them, so a load-more call needs a first page to have been delivered. The header color comes
 * from the Hawk store.
 */
package com.landario.workplace.view.main.usersearch;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.kotlin.usersearch.UserSearchRequestModel;
import com.landario.workplace.model.kotlin.usersearch.UserSearchResponseModel;

import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import com.orhanobut.hawk.Hawk;
import app.api.WorkplaceApi;
import app.core.ui.base.viewmodel.BaseViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class UserSearchViewModel extends BaseViewModel {
    /**
     * Holds null until the first page is posted; later pages modify and repost the same ArrayList.
     */
    private final MutableLiveData<ArrayList<UserSearchResponseModel>> searchResults;
    private final ObservableField<String> headerColor;
    private final ObservableField<ViewState> viewState;

    public UserSearchViewModel(WorkplaceApi workplaceServiceManager, Application app) {
        super(app);
        this.searchResults = new MutableLiveData<ArrayList<UserSearchResponseModel>>();
        this.headerColor = new ObservableField<String>("");
        this.viewState = new ObservableField<ViewState>(ViewState.EMPTY);
    }

    public static final void publishResults(UserSearchViewModel userSearchViewModel, List list, boolean loadMore) {
        userSearchViewModel.updateViewState(list, loadMore);
    }

    public final ObservableField<String> getHeaderColor() {
        return this.headerColor;
    }

    public final MutableLiveData<ArrayList<UserSearchResponseModel>> getSearchResults() {
        return this.searchResults;
    }

    public final ObservableField<ViewState> getViewState() {
        return this.viewState;
    }

    public final void loadHeaderColor() {
        String color = Hawk.get("headerColor");
        if (!(color == null || color.length() == 0)) {
            this.headerColor.set(color);
        }
    }

    /**
     * page and pageSize go into the request unchanged; each call creates its own WorkplaceApi
     * rather than using the constructor argument.
     */
    public final void searchUsers(String searchText, int page, int pageSize, final boolean loadMore) {
        UserSearchRequestModel userSearchRequestModel = new UserSearchRequestModel(searchText, page, pageSize);
        this.setLoading(loadMore);
        new WorkplaceApi().searchUsersForIM(userSearchRequestModel, new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                // Only the state turns ERROR; searchResults keeps whatever it held.
                UserSearchViewModel.this.getViewState().set(ViewState.ERROR);
                String.valueOf(errorModel);
            }

            @Override
            public void onResponse(ApiResponse<String> response) {
                Type type = new UserSearchListToken().getType();
                UserSearchViewModel viewModel = UserSearchViewModel.this;
                String json = response.getModel();
                List<UserSearchResponseModel> list = viewModel.parseList(json, type);
                if (loadMore) {
                    // Append the next page to the results already shown
                    ArrayList<UserSearchResponseModel> current = UserSearchViewModel.this.getSearchResults().getValue();
                    Intrinsics.checkNotNull(current);
                    current.addAll(list);
                    UserSearchViewModel.this.getSearchResults().postValue(current);
                } else {
                    // A fresh copy, so later appends change this ArrayList and not the list Gson
                    // returned.
                    UserSearchViewModel.this.getSearchResults().postValue(new ArrayList<UserSearchResponseModel>(list));
                }
                // The state is set straight away, while the posted list reaches observers later on
                // the main thread.
                UserSearchViewModel.publishResults(UserSearchViewModel.this, list, loadMore);
            }
        });
    }

    /**
     * Example: 0 items with loadMore true gives CONTENT, so an empty last page keeps the list
     * shown; 0 items on a first search gives CONTENT_EMPTY.
     */
    private final void updateViewState(List<UserSearchResponseModel> list, boolean loadMore) {
        if ((list != null ? Integer.valueOf(list.size()) : null).intValue() > 0 | loadMore) {
            this.viewState.set(ViewState.CONTENT);
        } else {
            this.viewState.set(ViewState.CONTENT_EMPTY);
        }
    }

    private final void setLoading(boolean loadMore) {
        if (loadMore) {
            this.viewState.set(ViewState.LOADING_MORE);
        } else if (!loadMore) {
            this.viewState.set(ViewState.LOADING);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Gson builds the list for the given runtime type; the cast to List<T> is unchecked, so a
     * wrong type only fails when the elements are used.
     */
    public final <T> List<T> parseList(String json, Type type) {
        Object parsed = new Gson().fromJson(json, type);
        return (List)parsed;
    }
}
