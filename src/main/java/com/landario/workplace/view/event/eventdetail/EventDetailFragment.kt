/*
 * Shows the detail screen for one community group or event and lets the user join, leave, accept,
 * decline, invite, edit or change its photo. The constructors put only the group id into the
 * arguments. onCreate and onViewCreated, guarded by initialized, create the view model and
 * MediaPicker, subscribe to the view model and either bind a model already placed in
 * communityGroupModel or load the group by id. Each group the view model delivers is stored both
 * in the view model and in communityGroupModel, then bindGroupData rebuilds the toolbar, join
 * controls, labels, tabs and header views from it. The uploading, pendingRefresh and isVisible
 * flags decide whether refresh() and onDestroyView touch the tab pager.
 */
package com.landario.workplace.view.event.eventdetail

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.landario.workplace.R
import com.landario.workplace.common.ImagePickerDialog
import com.landario.workplace.common.QuestionBottomSheet
import com.landario.workplace.common.UserListBottomSheet
import com.landario.workplace.common.base.Constants
import com.landario.workplace.common.mediapicker.MediaPicker
import com.landario.workplace.common.mediapicker.MediaResultListener
import com.landario.workplace.common.mediapicker.PickerType
import com.landario.workplace.common.state.GroupCategory
import com.landario.workplace.common.state.GroupJoinType
import com.landario.workplace.common.state.MembershipState
import com.landario.workplace.common.state.UserListType
import com.landario.workplace.common.util.AppUtils
import com.landario.workplace.model.response.Media.MediaModel
import com.landario.workplace.model.response.community.CommunityGroupModel
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.contacts.PersonDetailSubs.TitleFragment
import com.landario.workplace.view.chat.TabPagerAdapter
import com.landario.workplace.view.event.eventcreate.EventCreateFragment
import com.landario.workplace.view.event.eventdetail.about.EventAboutFragment
import com.landario.workplace.view.event.eventdetail.about.EventFileFragment
import com.landario.workplace.view.event.eventdetail.about.EventProgramFragment
import com.landario.workplace.view.event.eventdetail.about.EventWallFragment
import com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.EventMemberFragment
import com.landario.workplace.view.group.GroupCreateFragment
import com.landario.workplace.view.group.steps.GroupFlowType
import com.landario.workplace.view.main.ToolbarMode
import app.databinding2.EventDetailBaseBinding
import app.ui.listener.CompletionListener
import app.ui.listener.LoadingState
import app.ui.listener.Retryable
import core.module.base.ui.annotation.FragmentLayout
import core.module.base.ui.fragment.BaseFragment
import core.workplace.shared.ui.list.RefreshableFragment
import com.landario.workplace.common.util.ViewUtils

/**
 * Screen for a single group or event. One layout serves both, and the flag isEventFlag decides
 * which labels, tabs and actions appear.
 */
@FragmentLayout(R.layout.fragment_event_detail)
class EventDetailFragment : BaseFragment<EventDetailBaseBinding>, LoadingState,
    CompletionListener, MediaResultListener, Retryable, RefreshableFragment {


    /**
     * Public and never set by the constructors, only by callers or the groupData observer. When it
     * is already non-null at the first onViewCreated, the data is bound without a load. The tab,
     * invite and file code read its id with !!, so it must be set before those run.
     */
    var communityGroupModel: CommunityGroupModel? = null

    lateinit var eventDetailViewModel: EventDetailViewModel
    /**
     * Copied from isEventFlag in bindGroupData and exposed through isEventMode().
     */
    private var isEventMode = false
    /**
     * Read from the arguments in each onCreate. It stays null if the fragment was built through
     * the empty constructor without arguments, and is then passed to loadGroup as null.
     */
    private var groupId: String? = null
    /**
     * Public flag. While it is true, the next refresh() only clears it, and onDestroyView leaves
     * the pager views in place.
     */
    var pendingRefresh = false
    /**
     * Set at the end of the first onViewCreated. Afterwards onCreate no longer replaces the view
     * model or picker, and onViewCreated no longer re-registers observers or listeners on this
     * instance.
     */
    private var initialized = false

    /**
     * Set by this instance's bindGroupData; toolbar, tab and label code all read it.
     */
    private var isEventFlag = false

    /**
     * newInstance also keeps a refresh listener, while newInstanceById keeps only the id. Both
     * leave communityGroupModel null, so the group is always loaded in onViewCreated.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            communityGroupModel: CommunityGroupModel,
            refreshListener: CompletionListener
        ):
                EventDetailFragment = EventDetailFragment(communityGroupModel, refreshListener)

        @JvmStatic
        fun newInstanceById(id: String): EventDetailFragment = EventDetailFragment(id)
    }

    /**
     * Created in onCreate. The activity-result and permission callbacks below forward to it, so
     * they rely on onCreate having run first. Otherwise the lateinit access throws.
     */
    private lateinit var cropHelper: MediaPicker
    /**
     * The wall tab from the last full setupTabs. Page changes and retry() call releaseMediaViews
     * on it. setupNoContentTabs does not clear it.
     */
    private var feedFragment: EventWallFragment? = null
    /**
     * Told onComplete after each join or leave result so the caller can reload its own data.
     */
    private var refreshListener: CompletionListener? = null

    // ==============================================================================================
    // Constructors
    // ==============================================================================================

    constructor() : super()

    constructor(
        communityGroupModel: CommunityGroupModel,
        refreshListener: CompletionListener
    ) : this() {
        // The group id travels in the arguments; the listener is held in a field only, so it is
        // lost if the system recreates this fragment through the empty constructor.
        this.arguments = Bundle().apply { putString("groupId", communityGroupModel.id) }
        this.refreshListener = refreshListener
    }

    /**
     * Stores only the id. The group is fetched from onViewCreated through loadGroup.
     */
    constructor(id: String) : this() {
        this.arguments = Bundle().apply { putString("groupId", id) }
    }

    // ==============================================================================================
    // Overridden Methods
    // ==============================================================================================

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Camera and gallery results go to MediaPicker, which reports back through the
        // MediaResultListener methods such as onImageCropped.
        cropHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read on every onCreate, including after the system recreates the fragment, because the
        // id survives in the arguments.
        groupId = arguments?.getString("groupId")

        if (!initialized) {
            eventDetailViewModel =
                ViewModelProviders.of(this, viewModelFactory)
                    .get(EventDetailViewModel::class.java)
            cropHelper = MediaPicker(this)
        }
    }

    /**
     * Cleared in onPause and set again in onDestroyView. refresh() does nothing while it is false.
     */
    private var isVisible = true
    /**
     * True from the moment the camera or gallery is chosen until onImageCropped or
     * setUploading(false). While it is true, refresh() skips setupTabs and onDestroyView keeps the
     * pager views.
     */
    private var uploading: Boolean = false

    /**
     * Method that is called when the fragment's view is destroyed.
     */
    override fun onDestroyView() {
        // Undoes the false set in onPause, so refresh() is accepted again once the view is gone.
        isVisible = true

        // The pager's views are cleared only when no upload and no pending refresh are under way.
        // In either of those cases the existing pages stay attached.
        if (!uploading && !pendingRefresh){
            binding.fragmentEventVp.removeAllViews()
        }

        super.onDestroyView()
    }

    override fun onPause() {
        isVisible = false
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {

        // Only the request code and grant results reach MediaPicker. The permission names are
        // dropped.
        cropHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!initialized) {
            observeViewModel()

            // With a model in hand, it is bound right away. Otherwise the progress bar is shown
            // and loadGroup runs. The groupData observer then hides the progress bar and calls
            // bindGroupData.
            communityGroupModel?.let {
                eventDetailViewModel.group = it
                bindGroupData()
            } ?: run {
                showLoading()
                val id = groupId
                eventDetailViewModel.loadGroup(id, activity!!)
            }

           // The listeners read communityGroupModel when clicked, not when bound, so they see
           // whichever group was loaded last.
           bindClickListeners()

            // In the by-id path this runs before any group is bound. setupToolbar, called from
            // bindGroupData, later sets the title for the loaded type.
            updateActivityTitle()

            initialized = true
        }
    }

    override fun setupToolbar() {
        // Clears the text shared through MainActivity before setting the title for the current
        // type.
        MainActivity.getActionText().text = ""
        if (isEventFlag) {
            (activity as? MainActivity)?.updateToolbarState(
                ToolbarMode.EVENTDETAIL,
                resources.getString(R.string.event),
                null
            )
        } else {
            (activity as? MainActivity)?.updateToolbarState(
                ToolbarMode.EVENTDETAIL,
                resources.getString(R.string.group),
                null
            )
        }
    }


    override fun refresh() {
        if (isVisible) {
            when {
                pendingRefresh -> // a pending refresh is skipped once and the flag is cleared
                    pendingRefresh = !pendingRefresh
                // Example: with pendingRefresh true and uploading false, the first call only sets
                // the flag to false and the second call rebuilds the tabs. While uploading is
                // true, nothing happens.
                !uploading -> setupTabs()
            }
        }
    }

    override fun reloadContent() {}

    /**
     * Full tabs are built only when the user has joined or the group is Free to join. Otherwise
     * placeholders are shown. Example: status Left with a non-Free subscription gives placeholder
     * tabs, and status Left with Free gives full tabs. With no group in the view model, the join
     * check and the Free check both fail, so placeholders are shown.
     */
    private fun setupTabs() {

        if (!eventDetailViewModel.group?.joinStatus.equals(MembershipState.Joined.id.toString())
            && eventDetailViewModel.group?.subscriptionType != GroupJoinType.Free.id
        ) {
            setupNoContentTabs()
            return
        }

        // A new adapter on childFragmentManager is built on every call and replaces the pager's
        // previous one.
        val adapter =
            TabPagerAdapter(childFragmentManager)

        // The wall receives two callbacks. One opens the join or leave confirmation, and the other
        // refreshes notification settings. The wall is built from communityGroupModel, while the
        // About tab below reads the view model's group. After a load, both hold the same group.
        feedFragment = EventWallFragment.newInstance(
            communityGroupModel?.creatorCommunityUserId,
            communityGroupModel?.id!!,
            communityGroupModel?.name,
            communityGroupModel?.subscriberCount,
            communityGroupModel?.joinStatus,
            { showConfirmDialog() },
            { refreshEventData() })

        adapter.addFragment(
            feedFragment,
            resources.getString(R.string.feed)
        )


        adapter.addFragment(
            EventAboutFragment.newInstance(
                eventDetailViewModel.group?.communityEvent,
                eventDetailViewModel.group?.id,
                eventDetailViewModel.group?.description,
                eventDetailViewModel.group?.tags,
                eventDetailViewModel.group?.groupType,
                eventDetailViewModel.group?.private,
                eventDetailViewModel.group?.subscriptionType
            ),
            resources.getString(R.string.about)
        )

        // Only events get a Program tab.
        if (isEventFlag) {
            adapter.addFragment(
                EventProgramFragment.Companion.newInstance(communityGroupModel?.id!!),
                resources.getString(R.string.program)
            )
        }

        // Groups always get a Members tab. Events get the same fragment under the attendee title
        // only when showParticipants is true. A group therefore shows 4 tabs: feed, about, members
        // and documents. An event shows 4 or 5.
        if (communityGroupModel?.groupType != GroupCategory.Event.id) {
            adapter.addFragment(
                EventMemberFragment.newInstance(
                    communityGroupModel?.id,
                    communityGroupModel?.creatorCommunityUserId,
                    communityGroupModel?.subscriberCount ?: 0,
                    communityGroupModel?.groupType,
                    communityGroupModel?.creatorCommunityUserId,
                    communityGroupModel?.adminList
                ),
                resources.getString(R.string.members)
            )

        } else {
            if (communityGroupModel?.communityEvent?.showParticipants == true){
                adapter.addFragment(
                    EventMemberFragment.newInstance(
                        communityGroupModel?.id,
                        communityGroupModel?.creatorCommunityUserId,
                        communityGroupModel?.subscriberCount ?: 0,
                        communityGroupModel?.groupType,
                        communityGroupModel?.creatorCommunityUserId, communityGroupModel?.adminList
                    ),
                    resources.getString(R.string.attandee)
                )
            }
        }
        // The file tab is told whether this is a group, the inverse of isEventFlag.
        adapter.addFragment(
            EventFileFragment.newInstance(
                communityGroupModel?.id!!,
                !isEventFlag
            ),
            resources.getString(R.string.documents)
        )

        binding.fragmentEventVp.adapter = adapter
        // A limit of 4 on each side keeps every page of a 5-tab event alive.
        binding.fragmentEventVp.offscreenPageLimit = 4
        binding.tabLayout.setupWithViewPager(binding.fragmentEventVp)
        // Moving to any page other than the feed at position 0 releases the feed's media views.
        binding.fragmentEventVp.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if (position != 0) {
                    feedFragment?.releaseMediaViews()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Releases the feed's media only. No data is reloaded here.
     */
    override fun retry() {
        feedFragment?.releaseMediaViews()
    }

    /**
     * Placeholder tabs for users without access. Events get 4 tabs with the same cannot-access
     * text. Groups get 3 tabs with their own empty messages. Neither has a Members tab.
     */
    private fun setupNoContentTabs() {
        val adapter =
            TabPagerAdapter(childFragmentManager)

        if (isEventFlag) {
            adapter.addFragment(
                TitleFragment.newInstance(getString(R.string.cannot_access)),
                resources.getString(R.string.feed)
            )
            adapter.addFragment(
                TitleFragment.newInstance(getString(R.string.cannot_access)),
                resources.getString(R.string.about)
            )
            adapter.addFragment(
                TitleFragment.newInstance(getString(R.string.cannot_access)),
                resources.getString(R.string.program)
            )
            adapter.addFragment(
                TitleFragment.newInstance(getString(R.string.cannot_access)),
                resources.getString(R.string.documents)
            )
        } else {
            adapter.addFragment(
                TitleFragment.newInstance(getString(R.string.no_post)),
                resources.getString(R.string.feed)
            )

            adapter.addFragment(
                TitleFragment.newInstance(getString(R.string.no_content)),
                resources.getString(R.string.about)
            )

            adapter.addFragment(
                TitleFragment.newInstance(getString(R.string.no_file)),
                resources.getString(R.string.documents)
            )
        }

        binding.fragmentEventVp.adapter = adapter
        // With at most 4 placeholder pages, a limit of 3 keeps them all alive.
        binding.fragmentEventVp.offscreenPageLimit = 3

        binding.tabLayout.setupWithViewPager(binding.fragmentEventVp)


    }

    /**
     * Public and also used by the accept path of bindJoinButton. It writes to the binding, so it
     * needs the view to exist.
     */
    fun setAttendeeCount(count: String) {
        binding.fragmentEventAttendeeTv.text = count
    }

    /**
     * Method to show the members of group.
     * Opens a bottom dialog.
     */
    private fun showMembersDialog() {
        // Only groups open the member sheet, so taps do nothing for events. The sheet is told
        // whether the signed-in user created the group.
        if (!isEventFlag) {
            communityGroupModel?.id?.let {
                UserListBottomSheet.FACTORY.create(
                    UserListType.GroupMembers, it,
                    Constants.getAuthenticationModel().id == communityGroupModel?.creatorCommunityUserId, communityGroupModel?.subscriberCount
                ).show(fragmentManager!!, "")
            }

        }
    }

    /**
     * Sets the click listeners of the header views.
     */
    private fun bindClickListeners() {

        // The attendee count and the room text open the same member sheet.
        binding.fragmentEventAttendeeTv.setOnClickListener {
            showMembersDialog()
        }
        binding.eventRoomText.setOnClickListener {
            showMembersDialog()
        }
        binding.fragmentEventEditIv.setOnClickListener {
            showPhotoDialog()
        }

        // This fragment is passed as the listener, so onComplete reloads the group when the invite
        // flow reports completion.
        binding.fragmentEventInviteTv.setOnClickListener {
            replaceContent(
                GroupCreateFragment.factory.newInstance(
                    GroupFlowType.INVITE,
                    communityGroupModel!!,
                    this
                ),
                ""
            )
        }

        // Builds a MediaModel from the event's location content and id, then hands it to the map
        // opener.
        binding.fragmentEventLocationDescTv.setOnClickListener {
            val mediaModel = MediaModel()
            mediaModel.mediaContent = communityGroupModel?.communityEvent?.locationContent
            mediaModel.id = communityGroupModel?.communityEvent?.id
            AppUtils.openMapForMedia(mediaModel, context)
        }




    }

    /**
     * Always reports loading, whatever the progress bar shows.
     */
    override fun isLoading(): Boolean {
        return true
    }


    /**
     * Method that assign values of variables for group from received data.
     */
    private fun fillUpdateRequest() {
        // Copies the current group's fields into the pending update request so that the photo
        // update carries the existing values. If updateRequest is null, every assignment is
        // skipped through the safe calls.
        val groupModel = eventDetailViewModel.group

        eventDetailViewModel.updateRequest?.communityGroupId =
        groupModel?.id
        eventDetailViewModel.updateRequest?.subscriptionType =
        groupModel?.subscriptionType
        eventDetailViewModel.updateRequest?.tags =
        groupModel?.tags
        eventDetailViewModel.updateRequest?.private =
        groupModel?.private
        eventDetailViewModel.updateRequest?.name =
        groupModel?.name

        eventDetailViewModel.updateRequest?.description =
        groupModel?.description

        eventDetailViewModel.updateRequest?.groupType =
        groupModel?.groupType

        eventDetailViewModel.updateRequest?.photoUrl =
        groupModel?.photoUrl

        eventDetailViewModel.updateRequest?.event =
        groupModel?.communityEvent
    }

    /**
     * Method to initialize UI components by binding data.
     */
    private fun bindGroupData() {
        // isEventFlag is set before setupToolbar, the labels and the tabs run, because all three
        // read it.
        binding.viewModel = eventDetailViewModel
        eventDetailViewModel.loadNotificationSettings()
        eventDetailViewModel.updateWaitingState()

        // The event flag is true only when groupType equals the Event category id. A null model
        // counts as a group.
        isEventFlag = communityGroupModel?.groupType == GroupCategory.Event.id
        isEventMode = isEventFlag

        setupToolbar()
        bindJoinButton(communityGroupModel)

        updateAcceptDeclineLabels()

        setupTabs()

        setupSwipeRefresh()

        updateVisibility()

        updateGroupTypeLabel()
    }

    /**
     * Method to subscribe groupData from viewModel.
     */
    private fun observeViewModel() {

        // The observers are tied to the fragment's lifecycle, not the view's. Registration happens
        // once through the initialized guard.
        eventDetailViewModel.leaveSucceeded?.observe(this, Observer { passed ->
            hideLoading()
            bindJoinButton(eventDetailViewModel.group)
            setupTabs()
            refreshListener?.onComplete()
        })

        // Same rebuild as after a leave, but the progress bar is not hidden here.
        eventDetailViewModel.joinStatus2?.observe(this, Observer { passed ->

            bindJoinButton(eventDetailViewModel.group)
            setupTabs()
            refreshListener?.onComplete()
        })
        // A null group only hides the progress bar. A non-null group replaces both stored copies
        // and rebinds the screen.
        eventDetailViewModel.groupData.observe(this, Observer { group ->
            hideLoading()

            if (group != null) {
                eventDetailViewModel.group = group
                this.communityGroupModel = group
                bindGroupData()
            }
        })

        // Only a true error hides the progress bar. False values are ignored.
        eventDetailViewModel.errorEvent.observe(this, Observer { error ->
            if (error) {
                hideLoading()
            }
        })

        // After an update it hides the photo progress shown by onImageCropped. On failure it
        // reloads locationIcon without the picked image.
        eventDetailViewModel.joinSucceeded?.observe(this, Observer { passed ->
            ViewUtils.hide(binding.fragmentEventPicProgress)
            if (!passed) {
                AppUtils.loadImageWithPlaceholder(context, binding.locationIcon,"")
            }
        })

        eventDetailViewModel.notificationsEnabled.observe(this, Observer { })
    }

    /**
     * uploading is set before the picker opens, so refresh() and onDestroyView leave the tabs
     * alone while the picker is in front.
     */
    private fun showPhotoDialog() {

        val dialog = ImagePickerDialog.createDialog(context)

        dialog?.findViewById<LinearLayout>(R.id.dialogCamera)?.setOnClickListener {
            uploading = true
            cropHelper.openCamera(PickerType.GROUP_AVATAR, false)
            dialog.dismiss()
        }

        dialog?.findViewById<LinearLayout>(R.id.dialogGallery)?.setOnClickListener {
            uploading = true
            cropHelper.pickImages(
                PickerType.GROUP_AVATAR,
                false, null, false
            )
            dialog.dismiss()
        }
        dialog?.show()
    }

    /**
     * Confirm dialog that shows
     * Join/leave from Group
     */
    private fun showConfirmDialog() {
        // Asks with the group's name and calls joinOrLeaveGroup only on confirmation.
        QuestionBottomSheet.newInstance(
            eventDetailViewModel.group?.name
        ) {
            eventDetailViewModel.joinOrLeaveGroup(activity!!)
        }.show(fragmentManager!!, "")
    }

    private fun refreshEventData() {
        // Given to the wall as its refresh callback. It updates notification settings only.
        eventDetailViewModel.updateNotificationSettings()
    }

    private fun hideLoading() {
        ViewUtils.hide(binding.fragmentEventPb)
    }

    private fun updateGroupTypeLabel() {
        // Mapping: subscriptionType 0 and not private gives "open", 1 and not private gives
        // "closed", and 0 or 1 with private gives "private". Any other subscriptionType leaves the
        // label unchanged. private must be non-null whenever subscriptionType is 0 or 1, or the !!
        // throws.
        if (eventDetailViewModel.group?.subscriptionType == 0 && !eventDetailViewModel.group?.private!!) {
            binding.fragmentEventGroupTypeTv.text = resources.getString(R.string.open_group)
        }

        if (eventDetailViewModel.group?.subscriptionType == 1 && !eventDetailViewModel.group?.private!!) {
            binding.fragmentEventGroupTypeTv.text = resources.getString(R.string.closed_group)
        }

        if (eventDetailViewModel.group?.subscriptionType == 1 && eventDetailViewModel.group?.private!!) {
            binding.fragmentEventGroupTypeTv.text = resources.getString(R.string.private_group)
        }

        if (eventDetailViewModel.group?.subscriptionType == 0 && eventDetailViewModel.group?.private!!) {
            binding.fragmentEventGroupTypeTv.text = resources.getString(R.string.private_group)
        }
    }

    /**
     * Sets the observable strings the layout reads through binding.viewModel. Events get the
     * event-specific accept and decline texts.
     */
    private fun updateAcceptDeclineLabels() {

        if (isEventFlag) {
            eventDetailViewModel.messageToShow.set(resources.getString(R.string.accept_event))
            eventDetailViewModel.errorMessage.set(resources.getString(R.string.decline_event))
        } else if (!isEventFlag) {
            eventDetailViewModel.messageToShow.set(resources.getString(R.string.accept))
            eventDetailViewModel.errorMessage.set(resources.getString(R.string.decline))
        }
    }

    /**
     *  Shows the invite view to group admins and the views
     *  that fit the group type.
     */
    private fun updateVisibility() {
        // The invite view appears only for the creator. This method shows views and never hides
        // them, so a rebind for another group keeps whatever is already visible.
        if (AppUtils.isGroupCreator(communityGroupModel)) {
            ViewUtils.show(binding.fragmentEventInviteTv)
        }

        // Groups show the type label and icon. Events show the location row instead.
        if (communityGroupModel?.groupType != GroupCategory.Event.id) {
            ViewUtils.show(binding.fragmentEventGroupTypeTv)
            ViewUtils.show(binding.fragmentEventGroupTypeIv)
        } else {
            ViewUtils.show(binding.fragmentEventLocationDescIv)
            ViewUtils.show(binding.fragmentEventLocationDescTv)
        }
    }


    /**
     * Lets other code set the upload flag that refresh() and onDestroyView check.
     */
    fun setUploading(isUploading: Boolean) {

        uploading = isUploading
    }

    /**
     *  Shows the progress layout on screen.
     */
    private fun showLoading() {
        ViewUtils.show(binding.fragmentEventPb)
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner stops at once and the tabs are rebuilt from the data already held.
                // The group is not fetched again.
                binding.swipeRefreshLayout.isRefreshing = false
                setupTabs()
            }
        })

        binding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded, at offset
                // 0. A swipe inside collapsed content therefore does not trigger a refresh.
                binding.swipeRefreshLayout.isEnabled = verticalOffset == 0
            }
        })
    }

    /**
     * Called by the invite and edit flows this fragment passes itself to. It reloads the group by
     * the current model's id, and the groupData observer then rebinds everything.
     */
    override fun onComplete() {

        val groupId = communityGroupModel?.id
        eventDetailViewModel.loadGroup(groupId, activity!!)
    }

    override fun onCancel() {

    }

    override fun onError(
        message: Intent?,
        cause: Exception?
    ) {

    }

    /**
     * Only onImageCropped acts on picker results. This callback and the next are left empty.
     */
    override fun onImagePicked(fileUri: Uri?) {
    }

    override fun onImagesPicked(imagesArray: ArrayList<String>?) {
    }

    /**
     * fillUpdateRequest runs first so that the photo path is added to a request already holding
     * the group's other fields. Then updateGroup sends it, and the progress shown here is hidden
     * by the joinSucceeded observer.
     */
    override fun onImageCropped(fileUri: Uri?, filePath: String?, option: Int) {
        fillUpdateRequest()
        AppUtils.loadImageWithPlaceholder(context, binding.locationIcon,fileUri.toString())
        eventDetailViewModel.updateRequest?.photo = filePath
        eventDetailViewModel.updateGroup()
        ViewUtils.show(binding.fragmentEventPicProgress)
        uploading = false
    }

    /**
     * The creator gets the settings and photo edit controls. Other users get controls chosen by
     * joinStatus: Joined hides join, WaitingForConfirmation wires accept and decline, Left shows
     * join, and WaitingForAdmin hides join. The settings click checks isEventFlag when tapped and
     * opens the event or group editor in UPDATE mode.
     */
    private fun bindJoinButton(b: CommunityGroupModel?) {

        MainActivity.getActionText().text = ""

        if (b?.creatorCommunityUserId == Constants.getAuthenticationModel().id) {
            MainActivity.getActionText().text = ""
            ViewUtils.show(binding.fragmentEventSettings)
            ViewUtils.show(binding.fragmentEventEditIv)
            binding.fragmentEventSettings.setOnClickListener {
                if (isEventFlag) {
                    replaceContent(
                        EventCreateFragment.newInstance(
                            b, GroupFlowType.UPDATE,
                            this@EventDetailFragment
                        ), ""
                    )

                } else {
                    replaceContent(
                        GroupCreateFragment.factory.newInstance(
                            GroupFlowType.UPDATE,
                            b!!,
                            this@EventDetailFragment
                        ),
                        ""
                    )
                }
            }

        } else {

            val state: String? = b?.joinStatus
            if (state == MembershipState.Joined.id.toString()) {
                ViewUtils.hide(binding.eventListJoinTv)
                MainActivity.getActionText().text = ""
            } else if (state == MembershipState.WaitingForConfirmation.id.toString()) {
                MainActivity.getActionText().text = ""
                ViewUtils.hide(binding.eventListJoinTv)
                binding.eventNameText.setOnClickListener {
                    showLoading()
                    // Accept calls leaveGroup with true, marks the local model Joined and adds one
                    // to the count without waiting for a reply. Example: 12 becomes 13 and is
                    // shown through setAttendeeCount. A null count stays null and nothing is
                    // shown.
                    eventDetailViewModel.leaveGroup(activity!!, true, dialog)
                    b?.joinStatus = MembershipState.Joined.id.toString()
                    eventDetailViewModel.group?.subscriberCount =
                        if (eventDetailViewModel.group != null && eventDetailViewModel.group?.subscriberCount != null) eventDetailViewModel.group?.subscriberCount?.plus(
                            1
                        ) else null
                    eventDetailViewModel.group?.subscriberCount?.let {
                        setAttendeeCount(it.toString())
                    }
                }
                // Decline needs a base activity. Without one the tap does nothing.
                binding.eventDateText.setOnClickListener {
                    baseActivity?.let { showDeclineDialog(it) }
                }
            } else if (state == MembershipState.Left.id.toString()) {
                MainActivity.getActionText().text = ""
                ViewUtils.show(binding.eventListJoinTv)
                binding.eventListJoinTv.setOnClickListener {
                    // Free joins clear the text. AdminCheck joins show "waiting" and mark the
                    // local model WaitingForAdmin before the server answers.
                    if (eventDetailViewModel.group?.subscriptionType != GroupJoinType.AdminCheck.id) {
                        MainActivity.getActionText().text = ""
                        eventDetailViewModel.joinOrLeaveGroup(activity!!)
                    } else {
                        MainActivity.getActionText().text = resources.getString(R.string.waiting)
                        eventDetailViewModel.joinOrLeaveGroup(activity!!)
                        b?.joinStatus = MembershipState.WaitingForAdmin.id.toString()
                    }
                }
                // For groups, the join listener is set again with the same body and replaces the
                // one above. Events clear the action text.
                if (!isEventFlag) {
                    MainActivity.getActionText().text = ""
                    ViewUtils.show(binding.eventListJoinTv)
                    binding.eventListJoinTv.setOnClickListener {
                        if (eventDetailViewModel.group?.subscriptionType != GroupJoinType.AdminCheck.id) {
                            MainActivity.getActionText().text = ""
                            eventDetailViewModel.joinOrLeaveGroup(activity!!)
                        } else {
                            MainActivity.getActionText().text =
                                resources.getString(R.string.waiting)
                            eventDetailViewModel.joinOrLeaveGroup(activity!!)
                            b?.joinStatus = MembershipState.WaitingForAdmin.id.toString()
                        }
                    }

                } else {
                    MainActivity.getActionText().text = ""
                }
            } else if (state == MembershipState.WaitingForAdmin.id.toString()) {
                // The waiting text is shown only for groups. Events clear it.
                if (!isEventFlag) {
                    MainActivity.getActionText().text = resources.getString(R.string.waiting)
                } else {
                    MainActivity.getActionText().text = ""
                }
                ViewUtils.hide(binding.eventListJoinTv)
            }

        }
    }

    /**
     * Passed to leaveGroup from both the accept and decline paths.
     */
    private var dialog: Dialog?= null

    /**
     * Method to show dialog for event's decline option;
     */
    private fun showDeclineDialog(activity: Activity) {

        // "Yes" shows the progress bar and calls leaveGroup with false. "No" only closes the
        // dialog.
        val builder =
            AlertDialog.Builder(activity)
        builder.setMessage(R.string.decline_event_popup)

        // Set up the buttons
        builder.setPositiveButton(R.string.yes) { di, _ ->
            di.dismiss()
            showLoading()
            eventDetailViewModel.leaveGroup(activity!!, false, dialog)
        }
        builder.setNegativeButton(
            R.string.no
        ) { dialog, _ -> dialog.dismiss() }

        // Create the alert dialog
        val dialog = builder.create()

        // Show dialog
        dialog.show()
    }


    /**
     * Opens the given fragment in the main content area and adds it to the back stack.
     */
    private fun replaceContent(
        fragment: Fragment,
        page: String
    ) {
        // The new fragment is added, not replaced, so this one stays underneath and returns on
        // back. commitAllowingStateLoss lets the commit go through after state is saved, at the
        // risk of losing it on recreation. The hard cast needs an AppCompatActivity host.
        val appCompatActivity = activity as AppCompatActivity
        val transaction: FragmentTransaction = appCompatActivity.supportFragmentManager.beginTransaction()
        transaction.add(R.id.content_main, fragment)
        transaction.addToBackStack("ChatFragment")
        transaction.commitAllowingStateLoss()
    }

    /**
     * Reflects only the last bindGroupData on this instance.
     */
    fun isEventMode() = isEventMode

    fun updateActivityTitle() {
        // Unlike setToolbarTitle, the hard cast here throws if the host is not MainActivity. It
        // reads isEventFlag before any group is bound, so the first title is the group's.
        if (!isEventFlag) {
            (activity as MainActivity).updateToolbarState(
                ToolbarMode.EVENTDETAIL,
                resources.getString(R.string.group),
                null
            )
        } else {
            (activity as MainActivity).updateToolbarState(
                ToolbarMode.EVENTDETAIL,
                resources.getString(R.string.event),
                null
            )
        }
    }


}
