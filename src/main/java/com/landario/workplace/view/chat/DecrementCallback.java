/*
 * Handles the reply to a request that lowers the owning ProfileFragment's follower count. On
 * success it updates the shown count and the follow button on that fragment. On error it only
 * dismisses the progress indicator, leaving the count and follow state as they were.
 */
package com.landario.workplace.view.chat;

import com.landario.workplace.model.ServiceErrorModel;

import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

class DecrementCallback implements TypedResponseHandler<Boolean, ServiceErrorModel> {
    final ProfileFragment owner;

    DecrementCallback(ProfileFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResponse(ApiResponse<Boolean> response) {
        owner.dismissProgress();
        // Any successful response lowers the count by one; the Boolean body is not read.
        owner.followerCount = owner.followerCount - 1;
        owner.followertv.setText(String.valueOf(owner.followerCount));
        // The followed flag is toggled rather than set, so it only stays correct if it held the
        // opposite value when the request was sent.
        owner.followed = !owner.followed;
        owner.updateFollowButton(owner.followed);
    }

    @Override
    public void onError(ErrorModel<ServiceErrorModel> error) {
        owner.dismissProgress();
    }
}
