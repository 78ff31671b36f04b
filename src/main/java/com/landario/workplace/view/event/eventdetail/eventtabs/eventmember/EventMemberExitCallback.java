/*
 * Handler for the leave-group request whose callbacks do nothing, so neither success nor failure
 * reaches any observer. Its constructor is package-private, for use by EventMemberViewModel.
 */
package com.landario.workplace.view.event.eventdetail.eventtabs.eventmember;

import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import com.landario.workplace.model.ServiceErrorModel;

// The outcome of leaving the group is not used.
public final class EventMemberExitCallback implements TypedResponseHandler<String, ServiceErrorModel> {

    EventMemberExitCallback(){}
    @Override
    public void onError(ErrorModel<ServiceErrorModel> errorModel)
    {

    }
    @Override
    public void onResponse(ApiResponse<String> resultModel)
    {

    }
}
