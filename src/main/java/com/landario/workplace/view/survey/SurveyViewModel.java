/*
 * Sends the survey held by a PostDraft to the community API, either as a new group post or as an
 * update to one. Each request shows a progress dialog and closes it when the reply comes. The
 * outcome is reported once through the result event: true when the server returns a model, false
 * otherwise. setFragment must be called before either submit method, because the post is built
 * from that draft. authentication is only stored and returned here.
 */
package com.landario.workplace.view.survey;

import android.app.Application;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

import com.landario.workplace.common.SingleLiveEvent;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Authentication.AuthenticationModel;
import com.landario.workplace.model.response.Media.MediaModel;
import com.landario.workplace.model.response.community.PostModel;
import com.landario.workplace.view.community.post.PostDraft;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import app.core.ui.base.viewmodel.BaseViewModel;

public final class SurveyViewModel extends BaseViewModel implements LifecycleObserver {
    private final WorkplaceApi serviceManager;
    private PostDraft fragment;
    /**
     * A one-shot event that the screen observes to learn whether sending succeeded.
     */
    private SingleLiveEvent<Boolean> result;
    private AuthenticationModel authentication;

    public SurveyViewModel(WorkplaceApi workplaceServiceManager, Application app) {
        super(app);
        this.result = new SingleLiveEvent<>();
        this.serviceManager = workplaceServiceManager;
    }

    public final AuthenticationModel getAuthentication() {
        return this.authentication;
    }

    public final void setAuthentication(AuthenticationModel authentication) {
        this.authentication = authentication;
    }

    public final PostDraft getFragment() {
        return this.fragment;
    }

    public final void setFragment(PostDraft fragment) {
        this.fragment = fragment;
    }

    public final SingleLiveEvent<Boolean> getResult() {
        return this.result;
    }

    /**
     * Same flow as submitSurvey but calls the update endpoint.
     */
    public final void resubmitSurvey(FragmentActivity activity) {
        final Dialog progressDialog = UiHelper.showProgressDialog(activity);
        PostModel postModel = this.buildPostModel();
        this.serviceManager.updateCommunityGroupPost(postModel, new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<String> resultModel) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }

                // Success needs a non-null model in the reply; an empty reply counts as failure.
                if (resultModel.getModel() != null) {
                    SurveyViewModel.this.getResult().setValue(true);
                } else {
                    SurveyViewModel.this.getResult().setValue(false);
                }

            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }

                // Any error, with or without a body, is reported as false.
                SurveyViewModel.this.getResult().setValue(false);

            }
        });
    }

    /**
     * The dialog is closed on both reply paths before the result is set.
     */
    public final void submitSurvey(FragmentActivity activity) {
        final Dialog progressDialog = UiHelper.showProgressDialog(activity);
        PostModel postModel = this.buildPostModel();
        this.serviceManager.createCommunityGroupPost(postModel, new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<String> resultModel) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }

                if (resultModel.getModel() != null) {
                    SurveyViewModel.this.getResult().setValue(true);
                } else {
                    SurveyViewModel.this.getResult().setValue(false);
                }

            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }

                SurveyViewModel.this.getResult().setValue(false);
            }
        });
    }

    /**
     * Returns null when no draft is set or finalizePost gives null. Otherwise the post's media is
     * replaced with an empty array, so the survey is sent without attachments.
     */
    private PostModel buildPostModel() {
        PostModel finalizedPost = this.fragment != null ? this.fragment.finalizePost() : null;
        if (finalizedPost != null) {
            finalizedPost.setMedias(new MediaModel[0]);
        }
        return finalizedPost;
    }
}
