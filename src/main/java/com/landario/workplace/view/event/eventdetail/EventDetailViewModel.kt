/*
 * View model for a group or event detail screen. loadGroup fetches a group and posts it to
 * groupData. The join, leave and notification calls all read the group field, so it must be set
 * before they run. joinOrLeaveGroup writes the returned status back into group and then recomputes
 * waitingForConfirmation, so each call acts on the latest state. loadNotificationSettings stores
 * the matching configuration id in groupId, which updateNotificationSettings later sends.
 */
package com.landario.workplace.view.event.eventdetail

import android.app.Activity
import android.app.Application
import android.app.Dialog
import androidx.databinding.ObservableField
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.api.WorkplaceApi
import app.network.callback.TypedResponseHandler
import app.network.response.ApiResponse
import app.network.response.ErrorModel
import com.landario.workplace.R
import com.landario.workplace.common.SingleLiveEvent
import com.landario.workplace.common.base.Constants
import com.landario.workplace.common.state.GroupCategory
import com.landario.workplace.common.state.MembershipState
import com.landario.workplace.common.state.NoticeLevel
import com.landario.workplace.common.util.UiHelper
import com.landario.workplace.model.ServiceErrorModel
import com.landario.workplace.model.response.NotificationConfiguration.NotificationConfigurationModel
import com.landario.workplace.model.response.community.CommunityGroupModel
import com.landario.workplace.model.response.community.GroupJoinModel
import com.landario.workplace.model.response.community.UpdateCommunityGroupRequestModel
import com.landario.workplace.view.MainActivity
import app.core.ui.base.viewmodel.BaseViewModel

/**
 * Screen state for a community group or event: membership, waiting-for-confirmation flag and
 * notification settings. Results go out through the MutableLiveData fields and errorEvent.
 */
class EventDetailViewModel(workplaceServiceManager: WorkplaceApi, app: Application) :
    BaseViewModel(app),
    LifecycleObserver {
    private val workplaceApi = workplaceServiceManager
    /**
     * Sent unchanged by updateGroup, so callers must fill in its fields before calling it.
     */
    val updateRequest = UpdateCommunityGroupRequestModel()
    /**
     * Every API call here reads group?.id. With a null group they pass a null id, and
     * updateWaitingState sets false.
     */
    var group: CommunityGroupModel? = null
    val groupData = MutableLiveData<CommunityGroupModel>()
    val joinSucceeded = MutableLiveData<Boolean>()
    val leaveSucceeded = MutableLiveData<Boolean>()
    /**
     * Holds the raw join status string after each successful join or leave, e.g. the string form
     * of MembershipState.Left.id.
     */
    val joinStatus2 = MutableLiveData<String>()
    val waitingForConfirmation = ObservableField<Boolean>()

    // Id of the notification configuration entry that belongs to the current group
    var groupId: String? = null

    val messageToShow = ObservableField<String>()
    val errorMessage = ObservableField<String>()
    /**
     * Posted true when loadGroup, joinOrLeaveGroup or leaveGroup fails, always alongside an error
     * snackbar.
     */
    internal val errorEvent = SingleLiveEvent<Boolean>()

    /**
     * Finalizes the pending confirmation for the current group, passing stay through. On success
     * it posts leaveSucceeded true and recomputes the waiting flag from group.joinStatus, which
     * this method does not change. On failure it posts errorEvent and leaveSucceeded false.
     */
    fun leaveGroup(activity: Activity, stay: Boolean, progressDialog: Dialog?) {
        WorkplaceApi().finalizeGroupListConfirmation(group?.id, stay, object :
            TypedResponseHandler<String, ServiceErrorModel> {
            override fun onResponse(resultModel: ApiResponse<String>) {
                leaveSucceeded?.postValue(true)
                progressDialog?.dismiss()

                updateWaitingState()

                // Only leaving (stay false) closes the screen. The activity must be a MainActivity
                // for this cast to succeed.
                if (!stay)
                    (activity as MainActivity).onBackPressed()
            }

            override fun onError(errorModel: ErrorModel<ServiceErrorModel>) {
                progressDialog?.dismiss()
                errorEvent.postValue(true)
                UiHelper.showSnackbar(
                    activity, activity.getString(R.string.error), 1,
                    NoticeLevel.Error
                )

                leaveSucceeded?.postValue(false)
            }
        })
    }

    /**
     * Fetches every notification configuration for the authenticated user and keeps only those
     * whose itemId equals the current group id. If nothing matches or the list is null, nothing is
     * posted and groupId keeps its old value. Errors are ignored.
     */
    fun loadNotificationSettings() {
        workplaceApi.getGroupNotificationConfigurations(
            Constants.getAuthenticationModel().id,
            object : TypedResponseHandler<List<NotificationConfigurationModel>, ServiceErrorModel> {
                override fun onResponse(resultModel: ApiResponse<List<NotificationConfigurationModel>>) {
                    val data =
                        resultModel.model?.filter { it?.itemId == group?.id }
                    if (!data.isNullOrEmpty()) {
                        // The flag is inverted: notificationsDisabled true posts false. Only the
                        // first match is used.
                        notificationsEnabled.postValue(data[0]?.notificationsDisabled!!.not())
                        groupId = data[0]?.id
                    }
                }

                override fun onError(errorModel: ErrorModel<ServiceErrorModel>) {
                }
            })
    }

    /**
     * This field is declared below the method that posts to it. It is still initialized at
     * construction, before any callback can run.
     */
    val notificationsEnabled = MutableLiveData<Boolean>()


    /**
     * Sets true only when joinStatus equals the string form of the WaitingForConfirmation id. Any
     * other status, or a null group or status, gives false.
     */
    fun updateWaitingState() {
        if (group?.joinStatus.equals(MembershipState.WaitingForConfirmation.id.toString()))
            waitingForConfirmation.set(true)
        else
            waitingForConfirmation.set(false)
    }

    /**
     * Sends only groupId, which stays null until loadNotificationSettings has found a match. The
     * outcome is discarded.
     */
    fun updateNotificationSettings() {
        workplaceApi.updateGroupNotificationConfiguration(
            groupId,
            NoOpBooleanCallback()
        )
    }

    /**
     * Success and failure of the update are both reported through joinSucceeded.
     */
    fun updateGroup() {
        workplaceApi.updateCommunityGroup(
            updateRequest,
            object : TypedResponseHandler<String, ServiceErrorModel> {
                override fun onResponse(resultModel: ApiResponse<String>) {
                    joinSucceeded?.postValue(true)
                }

                override fun onError(errorModel: ErrorModel<ServiceErrorModel>) {
                    joinSucceeded?.postValue(false)
                }
            })
    }

    /**
     * Swallows both outcomes. It is used where the result of the call does not matter to the
     * screen.
     */
    class NoOpBooleanCallback : TypedResponseHandler<Boolean, ServiceErrorModel> {
        override fun onError(errorModel: ErrorModel<ServiceErrorModel>) {
        }

        override fun onResponse(resultModel: ApiResponse<Boolean>) {
        }
    }

    /**
     * The first argument is true only when the stored status equals the Left id string. For
     * example, a group the user has left is rejoined, and any other status is sent with false.
     */
    fun joinOrLeaveGroup(activity: Activity) {
        val progressDialog = UiHelper.showProgressDialog(activity)
        workplaceApi.joinCommunityGroup(
            group?.joinStatus == MembershipState.Left.id.toString(),
            group?.id, object : TypedResponseHandler<GroupJoinModel, ServiceErrorModel> {
                override fun onResponse(resultModel: ApiResponse<GroupJoinModel>) {
                    progressDialog?.cancel()

                    showJoinMessage(group?.groupType, resultModel, activity)
                    // Storing the returned status means the next call to this method computes its
                    // flag from the new state.
                    group?.joinStatus = resultModel.model.joinStatus.toString()
                    joinStatus2?.postValue(resultModel.model.joinStatus.toString())

                    updateWaitingState()
                }

                override fun onError(errorModel: ErrorModel<ServiceErrorModel>) {
                    progressDialog?.cancel()
                    errorEvent.postValue(true)
                    UiHelper.showSnackbar(
                        activity, activity.getString(R.string.error), 1,
                        NoticeLevel.Error
                    )
                }
            })
    }

    /**
     * Picks the message from the returned status and whether the category is an event. A null
     * category counts as a group. Statuses other than Joined and Left show nothing.
     */
    private fun showJoinMessage(
        categoryId: Int?,
        resultModel: ApiResponse<GroupJoinModel>,
        activity: Activity
    ) {
        when (resultModel.model.joinStatus) {
            MembershipState.Joined.id -> {
                if (categoryId == null || categoryId != GroupCategory.Event.id) {
                    UiHelper.showSnackbar(
                        activity,
                        activity.getString(R.string.joined_yo_group),
                        1,
                        NoticeLevel.Information
                    )
                } else {
                    UiHelper.showSnackbar(
                        activity,
                        activity.getString(R.string.joinedEvent),
                        1,
                        NoticeLevel.Information
                    )
                }
            }

            MembershipState.Left.id -> {
                if (categoryId == null || categoryId != GroupCategory.Event.id) {
                    UiHelper.showSnackbar(
                        activity,
                        activity.getString(R.string.left_the_community),
                        1,
                        NoticeLevel.Success
                    )
                } else {
                    // Leaving an event also closes the screen, which leaving a group does not.
                    UiHelper.showSnackbar(
                        activity,
                        activity.getString(R.string.eventLeft),
                        1,
                        NoticeLevel.Success
                    )
                    (activity as MainActivity).onBackPressed()
                }
            }
        }
    }

    /**
     * Posts the loaded model to groupData but does not assign group, so the join, leave and
     * settings calls keep using whatever group was set before.
     */
    fun loadGroup(id: String?, activity: Activity) {
        workplaceApi.getCommunityGroup(id, object :
            TypedResponseHandler<CommunityGroupModel, ServiceErrorModel> {
            override fun onResponse(resultModel: ApiResponse<CommunityGroupModel>) {
                groupData?.postValue(resultModel.model)
            }

            override fun onError(errorModel: ErrorModel<ServiceErrorModel>) {
                errorEvent.postValue(true)
                UiHelper.showSnackbar(
                    activity, activity.getString(R.string.error), 1,
                    NoticeLevel.Error
                )
            }
        })
    }
}
