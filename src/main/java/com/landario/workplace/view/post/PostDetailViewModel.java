/*
 * Backs the post detail screen by calling the workplace API to load a post, its comments, and
 * hashtag and mention suggestions, and to like, remove or submit posts. Each outcome is published
 * through the SingleLiveEvent and observable fields that the getters expose. Results come back in
 * handler callbacks, which mostly parse JSON string bodies with JsonUtils before posting them. The
 * id kept by fetchPost is what onRetryClick reloads, and onLikeClick acts on whatever post
 * postLiveData holds, so both depend on an earlier fetch. Joining and leaving a question post goes
 * through SocketManager rather than the API.
 */
package com.landario.workplace.view.post;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleObserver;

import com.google.gson.reflect.TypeToken;
import com.landario.workplace.common.SingleLiveEvent;
import com.landario.workplace.common.state.PostType;
import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.common.json.JsonUtils;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.CommunityMention.CommunityMentionModel;
import com.landario.workplace.model.response.Hashtag.HashTagResponseModel;
import com.landario.workplace.model.response.community.CommunityGroupPostModel;
import com.landario.workplace.model.response.community.CommunityPostLikeModel;
import com.landario.workplace.model.response.community.PostModel;
import com.landario.workplace.service.SocketManager;
import app.api.WorkplaceApi;
import app.core.ui.base.viewmodel.BaseViewModel;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * PostDetailViewModel is responsible for preparing and managing the data for
 * PostDetail view.
 */

public final class PostDetailViewModel extends BaseViewModel implements LifecycleObserver {

    private final WorkplaceApi serviceManager;
    private final SocketManager useCase;
    /**
     * Holds the last post parsed by fetchPost; onLikeClick reads its current value.
     */
    private SingleLiveEvent<CommunityGroupPostModel> postLiveData;
    private final ObservableField<ViewState> contentState;
    private final ObservableField<ViewState> listState;
    /**
     * Paging state of the comment list, set only by loadComments.
     */
    private final ObservableField<ViewState> loadingState;
    /**
     * Set to CONTENT only when a fetched post allows comments; nothing in this class clears it
     * again.
     */
    private final ObservableField<ViewState> commentState;
    private SingleLiveEvent<CommunityPostLikeModel> likeResult;
    private SingleLiveEvent<CommunityPostLikeModel> unlikeResult;
    private SingleLiveEvent<List<CommunityGroupPostModel>> groupPostList;
    private SingleLiveEvent<Boolean> successFlag;
    private SingleLiveEvent<List<HashTagResponseModel>> hashTagList;
    private SingleLiveEvent<List<CommunityMentionModel>> mentionList;
    private SingleLiveEvent<Boolean> progressFlag;
    private SingleLiveEvent<Boolean> submitState;
    private SingleLiveEvent<Boolean> moreFlag;
    private SingleLiveEvent<String> errorMessage;
    private ObservableBoolean loadingObservable;
    private SingleLiveEvent<Boolean> followFlag;
    private TypedResponseHandler<String, ServiceErrorModel> submitCallback;
    /**
     * Last id passed to fetchPost, kept so onRetryClick can reload it; it is null until the first
     * fetch.
     */
    private String postId;

    public PostDetailViewModel(WorkplaceApi workplaceServiceManager, SocketManager useCase, Application app) {
        super(app);
        this.serviceManager = workplaceServiceManager;
        this.useCase = useCase;
        // Every view-state field starts at ViewState.NULL until a request sets it.
        this.contentState = new ObservableField<>(ViewState.NULL);
        this.listState = new ObservableField<>(ViewState.NULL);
        this.loadingState = new ObservableField<>(ViewState.NULL);
        this.commentState = new ObservableField<>(ViewState.NULL);
        this.postLiveData = new SingleLiveEvent<>();
        this.likeResult = new SingleLiveEvent<>();
        this.unlikeResult = new SingleLiveEvent<>();
        this.successFlag = new SingleLiveEvent<>();
        this.groupPostList = new SingleLiveEvent<>();
        this.hashTagList = new SingleLiveEvent<>();
        this.mentionList = new SingleLiveEvent<>();
        this.progressFlag = new SingleLiveEvent<>();
        this.submitState = new SingleLiveEvent<>();
        this.moreFlag = new SingleLiveEvent<>();
        this.errorMessage = new SingleLiveEvent<>();
        this.loadingObservable = new ObservableBoolean();
        this.followFlag = new SingleLiveEvent<>();

        // Shared result handler for creating and updating a post.
        this.submitCallback = new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                // A null response or a null body counts as failure. Only a successful submit hides
                // the progress indicator, so a failure leaves it as it was.
                if (response == null || response.getModel() == null) {
                    PostDetailViewModel.this.submitState.postValue(false);
                } else {
                    PostDetailViewModel.this.submitState.postValue(true);
                    hideProgress();
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                PostDetailViewModel.this.submitState.postValue(false);
            }
        };
    }

    /**
     * Stores the id and then requests the post text. With forceFetch false the content switches to
     * EMPTY first; with true the current content stays shown during the reload. followFlag goes
     * true before the request and returns to false only after a successful parse, so an error
     * leaves it true.
     */
    public final void fetchPost(String postId, boolean forceFetch) {
        this.postId = postId;
        if (!forceFetch) {
            this.contentState.set(ViewState.EMPTY);
        }
        followFlag.postValue(true);

        serviceManager.getCommunityPostText(postId, new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<String> resultModel) {
                contentState.set(ViewState.CONTENT);
                // The body arrives as a JSON string and is parsed here; the parsed post then
                // drives both postLiveData and the comment permission.
                CommunityGroupPostModel post = JsonUtils.fromJson(resultModel.getModel(), CommunityGroupPostModel.class);
                postLiveData.postValue(post);
                handleCommentPermission(post);
                followFlag.postValue(false);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                contentState.set(ViewState.ERROR);
                // The error code is posted, not a message; when the error model has no body, null
                // is posted.
                errorMessage.postValue(errorModel.getError() != null ? errorModel.getError().getCode() : null);
            }
        });
    }

    // The like and retry buttons of the post's layout: like the shown post, load it again.
    public final void onLikeClick() {
        // liked is always passed as false, so the result lands in likeResult with no adapter
        // position set. A null current value, as before any fetch, does nothing.
        CommunityGroupPostModel post = postLiveData.getValue();
        if (post != null) {
            toggleLike(post.getId(), false, 0);
        }
    }

    public final void onRetryClick() {
        // Retry is a non-forced fetch, so the screen shows EMPTY while reloading; before any fetch
        // postId is null and nothing happens.
        if (postId != null) {
            fetchPost(postId, false);
        }
    }

    public final void searchHashtags(String searchText) {
        // A result with no entries, or one that parses to null, is not posted, so observers keep
        // the previous suggestions; errors are ignored.
        serviceManager.searchHashtags(searchText, 0, 5, new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<String> resultModel) {
                // The TypeToken keeps the generic element type at runtime so Gson can build a
                // typed list.
                Type type = new TypeToken<List<? extends HashTagResponseModel>>() {}.getType();
                List<HashTagResponseModel> result = JsonUtils.fromJsonList(resultModel.getModel(), type);
                if (!(result == null || result.isEmpty())) {
                    hashTagList.postValue(result);
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
            }
        });
    }

    public final void searchMentions(String searchText) {
        // Unlike the hashtag search, this handler receives an already typed list, so no parsing is
        // needed; empty results and errors post nothing.
        serviceManager.getCommunityMentions(5, searchText, new TypedResponseHandler<List<CommunityMentionModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<CommunityMentionModel>> resultModel) {
                List<CommunityMentionModel> result = resultModel.getModel();
                if (!(result == null || result.isEmpty())) {
                    mentionList.postValue(result);
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
            }
        });
    }

    public final SingleLiveEvent<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final SingleLiveEvent<List<CommunityGroupPostModel>> getGroupPostList() {
        return this.groupPostList;
    }

    public final SingleLiveEvent<Boolean> getSuccessFlag() {
        return this.successFlag;
    }

    public final SingleLiveEvent<List<HashTagResponseModel>> getHashTagList() {
        return this.hashTagList;
    }

    public final SingleLiveEvent<Boolean> getProgressFlag() {
        return this.progressFlag;
    }

    public final SingleLiveEvent<CommunityPostLikeModel> getLikeResult() {
        return this.likeResult;
    }

    public final SingleLiveEvent<CommunityPostLikeModel> getUnlikeResult() {
        return this.unlikeResult;
    }

    public final SingleLiveEvent<List<CommunityMentionModel>> getMentionList() {
        return this.mentionList;
    }

    public final SingleLiveEvent<CommunityGroupPostModel> getPostLiveData() {
        return this.postLiveData;
    }

    public final SingleLiveEvent<Boolean> getSubmitState() {
        return this.submitState;
    }

    public final ObservableField<ViewState> getContentState() {
        return this.contentState;
    }

    public final ObservableField<ViewState> getLoadingState() {
        return this.loadingState;
    }

    public final ObservableField<ViewState> getCommentState() {
        return this.commentState;
    }

    public final ObservableField<ViewState> getListState() {
        return this.listState;
    }

    public final SingleLiveEvent<Boolean> getFollowFlag() {
        return this.followFlag;
    }

    public final ObservableBoolean getLoadingObservable() {
        return this.loadingObservable;
    }

    public final SingleLiveEvent<Boolean> getMoreFlag() {
        return this.moreFlag;
    }

    public final void showMoreLoaded() {
        this.moreFlag.postValue(true);
    }

    /**
     * Sets the binding flag and the event together so layouts and observers see the same progress
     * state.
     */
    public final void showProgress() {
        this.loadingObservable.set(true);
        this.progressFlag.postValue(true);
    }

    public final void hideProgress() {
        this.loadingObservable.set(false);
        this.progressFlag.postValue(false);
    }

    /**
     * A skip of 0 marks a first load (LOADING) and any other skip marks a page append
     * (LOADING_MORE); for example, skip 20 with take 10 gives LOADING_MORE. Both outcomes return
     * loadingState to CONTENT, but only success posts the parsed list.
     */
    public final void loadComments(String postId, int skip, int take) {
        if (skip == 0) {
            loadingState.set(ViewState.LOADING);
        } else {
            loadingState.set(ViewState.LOADING_MORE);
        }
        serviceManager.getPostComments(postId, skip, take, new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<String> resultModel) {
                Type type = new TypeToken<List<? extends CommunityGroupPostModel>>() {}.getType();
                List<CommunityGroupPostModel> result = JsonUtils.fromJsonList(resultModel.getModel(), type);
                groupPostList.postValue(result);
                loadingState.set(ViewState.CONTENT);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                loadingState.set(ViewState.CONTENT);
            }
        });
    }

    /**
     * Every call goes to likeCommunityPost, and the liked flag only picks which event receives the
     * parsed result. With liked true the result goes to unlikeResult carrying adapterPosition;
     * with false it goes to likeResult and adapterPosition is unused. Errors post nothing.
     */
    public final void toggleLike(String commentId, boolean liked, int adapterPosition) {
        serviceManager.likeCommunityPost(commentId, new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<String> resultModel) {
                CommunityPostLikeModel likeModel = JsonUtils.fromJson(resultModel.getModel(), CommunityPostLikeModel.class);
                if (liked) {
                    // The list position travels back with the result so the row can be updated.
                    likeModel.setCommentAdapterPosition(adapterPosition);
                    unlikeResult.postValue(likeModel);
                } else {
                    likeResult.postValue(likeModel);
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
            }
        });
    }

    /**
     * Calls removeCommunityGroupPost for the id and shows LOADING meanwhile. Either outcome
     * restores CONTENT, and successFlag carries true on success or false on error.
     */
    public final void loadPostStatus(String postId) {
        contentState.set(ViewState.LOADING);
        serviceManager.removeCommunityGroupPost(postId, new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<String> resultModel) {
                contentState.set(ViewState.CONTENT);
                successFlag.postValue(true);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                contentState.set(ViewState.CONTENT);
                successFlag.postValue(false);
            }
        });
    }

    /**
     * isUpdate picks updateCommunityGroupPost or createCommunityGroupPost; both report through
     * submitCallback, so results arrive on submitState.
     */
    public final void likePost(boolean isUpdate, PostModel postModel) {
        if (isUpdate) {
            serviceManager.updateCommunityGroupPost(postModel, submitCallback);
        } else {
            serviceManager.createCommunityGroupPost(postModel, submitCallback);
        }
    }

    public final void handleCommentPermission(CommunityGroupPostModel livePostModel) {
        // Only ever moves commentState to CONTENT; when comments are not allowed, it keeps
        // whatever value it already had.
        if (livePostModel.getCommentAllowed()) {
            this.commentState.set(ViewState.CONTENT);
        }
    }

    public final void submitQuestion(String postId, int type) {
        // Only question posts are joined.
        if (postId != null && type == PostType.QUESTION.getId()) {
            // Sends an object with a single postId entry through SocketManager; a JSONException
            // from put is rethrown unchecked.
            JSONObject params = new JSONObject();
            try {
                params.put("postId", postId);
            } catch (org.json.JSONException e) {
                throw new RuntimeException(e);
            }
            useCase.joinPost(params);
        }
    }

    public final void retractQuestion(String postId, Integer type) {
        // type is a boxed Integer, so it is null-checked first; otherwise the comparison would
        // unbox it and throw NullPointerException.
        if (type != null && type == PostType.QUESTION.getId()) {
            JSONObject params = new JSONObject();
            try {
                params.put("postId", postId);
            } catch (org.json.JSONException e) {
                throw new RuntimeException(e);
            }
            useCase.leavePost(params);
        }
    }

}
