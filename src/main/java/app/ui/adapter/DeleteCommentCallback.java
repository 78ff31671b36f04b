/*
 * Receives the result of a comment or question removal and reports it through the adapter's
 * activity and listener. The success path and the error path each show a snackbar and then pass
 * the same post to onPostRemoved, so the host hears of the end of the request either way. The
 * success wording follows the adapter's postType.
 */
package app.ui.adapter;

import com.landario.workplace.R;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.state.PostType;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.community.CommunityGroupPostModel;

import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

class DeleteCommentCallback implements TypedResponseHandler<String, ServiceErrorModel> {
    final CommunityGroupPostModel post;
    final CommentListAdapter adapter;

    DeleteCommentCallback(CommentListAdapter adapter, CommunityGroupPostModel post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onResponse(ApiResponse<String> response) {
        // The response body is not read; only success or failure matters here.
        if (adapter.postType == PostType.QUESTION.getId()) {
            UiHelper.showSnackbar(adapter.activity, adapter.activity.getString(R.string.question_removed_successful), 1, NoticeLevel.Success);
        } else {
            UiHelper.showSnackbar(adapter.activity, adapter.activity.getString(R.string.comment_removed_successful), 1, NoticeLevel.Success);
        }

        adapter.listener.onPostRemoved(post);
    }

    @Override
    public void onError(ErrorModel<ServiceErrorModel> error) {
        UiHelper.showSnackbar(adapter.activity, adapter.activity.getString(R.string.error), 1, NoticeLevel.Error);
        adapter.listener.onPostRemoved(post);
    }

}
