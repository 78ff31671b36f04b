/*
 * Loads notices page by page, 10 per page, and exposes the result as LiveData plus an observable
 * loading state. loadNotices sets the state first, then requests one page. A first load empties
 * the current list, while loading more keeps it. A response with a model posts that list and sets
 * CONTENT; a failure sets ERROR.
 */
package com.landario.workplace.view.notice.noticelist;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.communicationmessage.CommunicationMessage;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import app.core.ui.base.viewmodel.BaseViewModel;

import java.util.List;

/**
 * ViewModel for the notice list
 */
public final class NoticeListViewModel extends BaseViewModel implements LifecycleObserver {

    private MutableLiveData<List<CommunicationMessage>> listData;
    private final ObservableField<ViewState> stateData;
    private final int pageSize;
    private final WorkplaceApi serviceManager;

    public NoticeListViewModel(Application app, WorkplaceApi serviceManager) {
        super(app);
        this.serviceManager = serviceManager;
        listData = new MutableLiveData<>();
        // Starts in LOADING, unlike the detail screen, because the list is expected to load right
        // away.
        stateData = new ObservableField<>(ViewState.LOADING);
        pageSize = 10;
    }

    public void loadNotices(int page, boolean enableIntegration, boolean isMoreLoading) {
        setLoadingState(isMoreLoading);
        // Sends the integration flag and the requested page with the fixed page size. The two true
        // flags are passed to the API unchanged.
        serviceManager.listInternalMessages(Boolean.valueOf(enableIntegration), page, pageSize, true, true, new TypedResponseHandler<List<CommunicationMessage>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<CommunicationMessage>> response) {
                if (response != null) {
                    // postValue hands the list to observers on the main thread, while stateData
                    // changes at once.
                    listData.postValue(response.getModel());
                    stateData.set(ViewState.CONTENT);
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                stateData.set(ViewState.ERROR);
            }
        });
    }

    public MutableLiveData<List<CommunicationMessage>> getListData() {
        return listData;
    }

    public ObservableField<ViewState> getStateData() {
        return stateData;
    }

    /**
     * A first load clears the current list in place, so whoever holds that same list sees it empty
     * before new data arrives.
     */
    private void setLoadingState(boolean isMoreLoading) {
        if (isMoreLoading) {
            stateData.set(ViewState.LOADING_MORE);
        } else {
            stateData.set(ViewState.LOADING);

            List<CommunicationMessage> list = listData.getValue();
            if (list != null) {
                list.clear();
            }
        }
    }
}
