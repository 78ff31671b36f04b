/*
 * Handles the feedback screen's server work: it creates or updates a community post marked as
 * feedback, loads the kudos list and searches users to mention. Both sending paths share one
 * sequence. They show a progress dialog, take the finalized model from postComposer, set the
 * feedback post type, apply the mentions collected in mentionedUsers, then call the API. They then
 * dismiss the dialog and post a true or false result to postResultLiveData. The kudos and mention
 * lookups push their results to their own live events, and both fall back to an empty list on
 * error.
 */
package com.landario.workplace.view.givefeedback

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import app.api.WorkplaceApi
import app.network.callback.TypedResponseHandler
import app.network.response.ApiResponse
import app.network.response.ErrorModel
import com.landario.workplace.common.SingleLiveEvent
import com.landario.workplace.common.state.PostType
import com.landario.workplace.common.DialogUtils
import com.landario.workplace.model.ServiceErrorModel
import com.landario.workplace.model.response.Authentication.AuthenticationModel
import com.landario.workplace.model.response.CommunityMention.CommunityMentionModel
import com.landario.workplace.model.response.Kudos.KudosResponseModel
import com.landario.workplace.model.response.community.PostModel
import com.landario.workplace.view.community.post.PostDraft
import app.core.ui.base.viewmodel.BaseViewModel

class GiveFeedbackViewModel(
    private val workplaceServiceManager: WorkplaceApi,
    app: Application
): BaseViewModel(app),LifecycleObserver {

    /**
     * Must be set before updateFeedback, sendFeedback or consumePostModel. If it is null, the send
     * paths pass a null model to applyMentions.
     */
    var postComposer : PostDraft? = null
    var authentication: AuthenticationModel? = null

    /**
     * Users picked while composing. applyMentions copies them onto the model and appends their
     * names to the message text.
     */
    val mentionedUsers = mutableListOf<CommunityMentionModel>()

    val mentionsLiveData = SingleLiveEvent<List<CommunityMentionModel>>()
    val kudosLiveData = SingleLiveEvent<List<KudosResponseModel>>()
    val postResultLiveData = SingleLiveEvent<Boolean>()

    /**
     * Shares its flow with sendFeedback but calls updateCommunityGroupPost, not
     * createCommunityGroupPost.
     */
    fun updateFeedback(activity: FragmentActivity){
        val progressDialog = DialogUtils.showProgressDialog(activity)
        // The feedback type is set on the result of finalizePost. The model sent on the next line
        // comes from a second finalizePost call.
        postComposer?.finalizePost()?.setPostType(PostType.FEEDBACK.id)
        val model = postComposer?.finalizePost()
        applyMentions(model)
        workplaceServiceManager.updateCommunityGroupPost(model,object : TypedResponseHandler<String,ServiceErrorModel>{
            override fun onResponse(resultModel: ApiResponse<String>) {
                progressDialog?.cancel()
                // A response without a body still counts as a failure. Only a non-null model
                // yields true.
                if (resultModel.model != null) {
                    postResultLiveData.value = true
                } else {
                    postResultLiveData.value = false
                }
            }

            // The dialog is cancelled on both the response and error paths, so it never outlives
            // the request.
            override fun onError(errorModel: ErrorModel<ServiceErrorModel>) {
                progressDialog?.cancel()
                postResultLiveData.value = false
            }

        })
    }

    fun sendFeedback(activity: FragmentActivity){
        val progressDialog = DialogUtils.showProgressDialog(activity)
        postComposer?.finalizePost()?.setPostType(PostType.FEEDBACK.id)
        val model = postComposer?.finalizePost()
        applyMentions(model)
        workplaceServiceManager.createCommunityGroupPost(model,object : TypedResponseHandler<String,ServiceErrorModel>{
            override fun onResponse(resultModel: ApiResponse<String>) {
                progressDialog?.cancel()
                if (resultModel.model != null) {
                    postResultLiveData.value = true
                } else {
                    postResultLiveData.value = false
                }
            }

            override fun onError(errorModel: ErrorModel<ServiceErrorModel>) {
                progressDialog?.cancel()
                postResultLiveData.value = false
            }
        })
    }

    fun loadKudos(){

        workplaceServiceManager.getKudosList(object : TypedResponseHandler<List<KudosResponseModel>,ServiceErrorModel>{
            // The response itself may be null here. kudosLiveData can therefore receive null,
            // while an error gives an empty list.
            override fun onResponse(resultModel: ApiResponse<List<KudosResponseModel>>?) {
                kudosLiveData.value = resultModel?.model
            }

            override fun onError(errorModel: ErrorModel<ServiceErrorModel>) {
                kudosLiveData.value = ArrayList()
            }

        })
    }

    /**
     * Each call issues a new request. Results go to mentionsLiveData in whatever order the
     * responses arrive.
     */
    fun searchMentionedUsers(text: String) {
        workplaceServiceManager.getCommunityMentions(5,text,object : TypedResponseHandler<List<CommunityMentionModel>, ServiceErrorModel> {
            override fun onResponse(resultModel: ApiResponse<List<CommunityMentionModel>>) {
                mentionsLiveData.value = resultModel.model
            }

            // An error posts an empty list, so observers still get a value for every search.
            override fun onError(errorModel: ErrorModel<ServiceErrorModel>) {
                mentionsLiveData.value = arrayListOf()
            }

        })
    }

    /**
     * Returns the finalized post with its media array replaced by an empty one. It also clears the
     * composer's own media list, so media added before this call is dropped from both.
     */
    fun consumePostModel(): PostModel? {
        val newModel = postComposer?.finalizePost()
        newModel?.setMedias(arrayOf())
        postComposer?.medias?.clear()
        return newModel
    }

    private fun applyMentions(model: PostModel?){

        // The message is kept whole (mentions are picked apart from it), then each entry in
        // mentionedUsers is appended as " @fullName". Example: "Great job" with one mention named
        // "Ali Veli" becomes "Great job @Ali Veli". A null model throws here.
        model!!.setMentionedUsers(mentionedUsers.toTypedArray())
        mentionedUsers.forEach { model.postDesc += " @${it.fullName}" }
    }
}
