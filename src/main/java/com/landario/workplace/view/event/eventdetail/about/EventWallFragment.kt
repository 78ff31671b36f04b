/*
 * Shows an event's group wall: posts are paged from WorkplaceApi into a NewsfeedAdapter, header
 * shortcuts start new posts, and post actions open other screens. onCreateView builds the view
 * only once, reads the arguments, starts the first load and adds a scroll listener that moves
 * offset forward by one page at a time. Each response clears the list when offset is 0 and appends
 * to it otherwise. loadPosts and the scroll listener share offset, isLoading and isLastPage.
 * EventBus events change the adapter only while the fragment is resumed. Picked media comes back
 * through MediaPicker callbacks, which turn it into PostShareFragment drafts, and the notification
 * switch follows the parent EventDetailFragment's view model.
 */
package com.landario.workplace.view.event.eventdetail.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.app.Dialog
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader
import com.google.gson.reflect.TypeToken
import com.landario.workplace.common.util.show as makeVisible
import com.landario.shared.common.other.EndlessScrollListener
import com.landario.workplace.R
import app.ui.adapter.MediaAdapter
import app.ui.adapter.NewsfeedAdapter
import app.ui.adapter.PlacesAdapter
import app.ui.adapter.ShimmerAdapter
import app.api.WorkplaceApi
import com.landario.workplace.common.UserListBottomSheet
import com.landario.workplace.common.base.ScreenMarker
import com.landario.workplace.common.base.SessionData
import com.landario.workplace.common.base.TrackedFragment
import com.landario.workplace.common.json.JsonUtils
import com.landario.workplace.common.mediapicker.MediaPicker
import com.landario.workplace.common.mediapicker.MediaResultListener
import com.landario.workplace.common.mediapicker.PickerType
import com.landario.workplace.common.state.MembershipState
import com.landario.workplace.common.state.NoticeLevel
import com.landario.workplace.common.state.PostType
import com.landario.workplace.common.state.UserListType
import com.landario.workplace.common.util.AppUtils
import com.landario.workplace.common.util.FileUtils
import com.landario.workplace.common.util.NetworkUtils
import com.landario.workplace.common.util.UiHelper
import app.model.Label
import app.model.ListItem
import app.model.NamedCount
import app.model.Placeholder
import com.landario.workplace.model.ServiceErrorModel
import com.landario.workplace.model.response.Media.MediaModel
import com.landario.workplace.model.response.PlacesApi.PostPlace
import com.landario.workplace.model.response.community.CommunityGroupPostModel
import com.landario.workplace.model.response.community.CommunityPostLikeModel
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.community.NearPlacesFragment
import com.landario.workplace.view.community.post.PostDraft
import com.landario.workplace.view.community.post.PostShareFragment
import com.landario.workplace.view.event.eventdetail.EventDetailFragment
import com.landario.workplace.view.givefeedback.FeedbackFragment
import com.landario.workplace.view.post.PostDetailFragment
import com.landario.workplace.view.chat.ProfileFragment
import com.landario.workplace.view.survey.SurveyCreateFragment
import com.landario.workplace.view.hashtag.HashtagFragment
import app.network.callback.TypedResponseHandler
import app.network.error.NetworkErrorType
import app.network.response.ApiResponse
import app.network.response.ErrorModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Both listeners come in through the constructor rather than the arguments bundle. onclickListener
 * runs when the join status card is tapped, and checkChangeListener gets the switch state only
 * when the user toggles it, not when the observer in onViewCreated sets it.
 */
class EventWallFragment(
    val onclickListener: () -> Unit,
    val checkChangeListener: (id: Boolean) -> Unit
) : TrackedFragment(), ScreenMarker,
    NewsfeedAdapter.PostActionListener, MediaResultListener {

    private var groupName: String? = null
    /**
     * Item offset of the most recently requested page. It moves forward in steps of pageSize and
     * is moved back one step when a later page fails, so after a failure at 30 it returns to 0.
     */
    private var offset: Int = 0
    /**
     * Page size sent to listGroupPosts. It is also the test for "first page" (offset below 30) and
     * for "last page" (fewer than 30 posts returned).
     */
    private val pageSize: Int = 30

    private var emptyView: View? = null
    private var postTextLayout: View? = null
    private var joinStatusCard: View? = null
    private var cameraLayout: View? = null
    private var notificationText: TextView? = null
    private var galleryLayout: View? = null
    private var locationLayout: View? = null
    private var surveyLayout: View? = null
    private var joinStatusLayout: RelativeLayout? = null
    private var shareCardImage: ImageView? = null
    private var notificationSwitch: SwitchCompat? = null
    private var feedBackLayout: View? = null

    private var recyclerView: RecyclerView? = null
    private var headerView: RecyclerViewHeader? = null
    private var loadMoreBar: ProgressBar? = null
    private var refreshBar: ProgressBar? = null

    private var layoutManager: LinearLayoutManager? = null
    private var adapter: NewsfeedAdapter? = null

    private var groupId: String? = null
    private var userId: String? = null
    private var joinStatus: String? = null
    private var subsCount: Int? = null
    private var loadingDialog: Dialog? = null
    private var pendingDialog: Dialog? = null
    private var resultHandler: MediaPicker? = null
    /**
     * Set before every request and cleared in both callbacks. The scroll listener reads it so that
     * it does not start a second page while one is in flight.
     */
    private var isLoading: Boolean = false
    /**
     * True once a response returned fewer posts than pageSize; the scroll listener checks it
     * before asking for more.
     */
    private var isLastPage: Boolean = false
    /**
     * Lets onCreateView return the view it built before when the fragment comes back from the back
     * stack, so posts, listeners and arguments are not loaded or wired a second time.
     */
    private var viewInitialized = false
    private var rootView: View? = null

    /**
     * Media lists inside post rows that are attached right now, kept current by the child attach
     * listener, so that releaseMediaViews can stop their players.
     */
    private val mediaRecyclerViews: ArrayList<RecyclerView> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so that it already exists when the header click listeners and the
        // permission or activity result forwards run.
        resultHandler = MediaPicker(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // Everything in this block runs only on the first call. Later calls just return the cached
        // rootView.
        if (!viewInitialized) {
            rootView = inflater.inflate(
                R.layout.fragment_feed_by_id,
                container, false
            )
            bindViews()
            setupClickListeners()
            layoutManager = LinearLayoutManager(context)
            // The arguments must have been set, as newInstance does; otherwise the !! throws.
            // These keys match the ones newInstance writes.
            groupId = arguments!!.getString("id")
            userId = arguments!!.getString("userid")
            joinStatus = arguments!!.getString("joinStatus")
            groupName = arguments!!.getString("name")
            // getInt gives 0 when the key is missing. Because newInstance always writes it,
            // subsCount is never null after this line, which the later subsCount!! calls depend
            // on.
            subsCount = arguments!!.getInt("subsCount")

            getCustomView(rootView)

            // Called before the adapter or layout manager exists; loadPosts creates both on this
            // first call.
            loadPosts()

            headerView?.visibility = View.VISIBLE
            headerView?.attachTo(recyclerView!!)

            // Paging: when the listener decides the end is near and no load is running and the
            // last page has not been seen, loadMore moves offset forward and fetches the next
            // page.
            recyclerView!!.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
                override fun getVisibleThreshold(): Int {
                    // Grows with each page: 30 while offset is 0, and 60 after the first loadMore.
                    return offset + pageSize
                }

                override fun isLoading(): Boolean {
                    return this@EventWallFragment.isLoading
                }

                override fun isLastPage(): Boolean {
                    return this@EventWallFragment.isLastPage
                }

                override fun loadMore() {
                    // isLoading is set here as well as in loadPosts, so it is already true before
                    // offset changes.
                    this@EventWallFragment.isLoading = true
                    offset += pageSize
                    loadPosts()
                }
            })
            recyclerView!!.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {

                override fun onChildViewDetachedFromWindow(view: View) {
                    // Inside run the receiver is the row's media RecyclerView, so the adapter
                    // below is that list's adapter, not the fragment's NewsfeedAdapter field. The
                    // cast expects a MediaAdapter.
                    view.findViewById<RecyclerView>(R.id.recyclerViewMedias)?.run {
                        mediaRecyclerViews.remove(this)
                        if (adapter != null) {
                            val mediaAdapter = adapter as MediaAdapter
                            mediaAdapter.playerHelper?.release()
                        }
                    }
                }

                override fun onChildViewAttachedToWindow(view: View) {
                    view.findViewById<RecyclerView>(R.id.recyclerViewMedias)?.run {
                        mediaRecyclerViews.add(this)
                    }
                }
            })
            // Runs after the arguments are read, because it compares joinStatus and userId.
            setupJoinStatus()
            viewInitialized = true
            // The fragment must be hosted by MainActivity; replaceFragment makes the same cast.
            val mainActivity = (activity as MainActivity)
            mainActivity.loadAvatar(shareCardImage)
        }
        return rootView
    }

    private fun setupClickListeners() {
        // The listeners read groupId, groupName and subsCount when clicked, not when set, so
        // setting them before the arguments are read is enough.
        cameraLayout?.setOnClickListener {
            resultHandler?.openCamera(PickerType.DEFAULT, true)
        }
        galleryLayout?.setOnClickListener {
            resultHandler?.pickImages(PickerType.DEFAULT, true, null, false)
        }
        postTextLayout?.setOnClickListener {
            openShareFragment()
        }
        locationLayout?.setOnClickListener {
            openLocationPicker()
        }
        surveyLayout?.setOnClickListener {
            // The survey and feedback drafts differ only in their target fragment: both carry the
            // group id, the subscriber count in sortOrder, the group name in sourceUrl, and
            // notifications on.
            val postDraft = PostDraft()
            postDraft.setGroupId2(groupId)
            postDraft.sortOrder = subsCount ?: 0
            postDraft.sourceUrl = groupName
            postDraft.sendNotification = true
            replaceFragment(SurveyCreateFragment.newInstance(postDraft))
        }
        feedBackLayout?.setOnClickListener {
            val postDraft = PostDraft()
            postDraft.setGroupId2(groupId)
            postDraft.sortOrder = subsCount ?: 0
            postDraft.sourceUrl = groupName
            postDraft.sendNotification = true
            replaceFragment(FeedbackFragment.newInstance(postDraft))
        }

    }

    private fun setupSwitchListener() {
        // Every user toggle updates the label and passes the new state on. onViewCreated removes
        // this listener while it sets the value itself, then calls this again to put it back.
        notificationSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            updateNotificationText(isChecked)
            checkChangeListener(isChecked)
        }
    }

    private fun setupJoinStatus() {
        // Compares the string form of the Joined state id. A null joinStatus matches nothing and
        // leaves the layout hidden.
        if (joinStatus.equals(MembershipState.Joined.id.toString())) {
            joinStatusLayout?.makeVisible()
            rootView!!.findViewById<TextView>(R.id.joinStatusTv)?.setText(R.string.left)
        }
        // kendi hesabını göremez
        if (userId != SessionData.getAuthentication().id) {
            joinStatusCard?.makeVisible()
            joinStatusCard?.setOnClickListener {
                onclickListener()
            }
        }
        setupSwitchListener()
    }

    private fun openShareFragment() {
        // subsCount!! relies on onCreateView having read the arguments.
        val draft = PostDraft.createInGroup(groupId, groupName, subsCount!!)
        val fragment = PostShareFragment.newInstance(draft)
        replaceFragment(fragment)
    }

    private fun dismissLoadingDialog() {
        // Clearing the field after dismiss lets showLoadingDialog create a fresh dialog next time.
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
    }

    /**
     * Does nothing until loadPosts has created the adapter. After that, exactly one of the list
     * and the empty view is visible.
     */
    private fun updateEmptyView() {
        val feedAdapter = adapter
        if (feedAdapter != null) {
            if (feedAdapter.itemCount <= 0) {
                recyclerView?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            } else {
                recyclerView?.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE
            }
        }
    }

    private fun openLocationPicker() {
        val locationFragment =
            NearPlacesFragment.newInstance("", this)
        // A selected place is passed on to sharePlace, which ignores null and otherwise opens a
        // share draft for that place.
        locationFragment.setPlaceListener(object : PlacesAdapter.PlaceSelectListener {
            override fun onPlaceSelected(place: PostPlace?) {
                this@EventWallFragment.sharePlace(place)
            }
        })
        replaceFragment(locationFragment)
    }

    private fun loadPosts() {
        // The bottom progress bar appears only for later pages; a first-page load shows either the
        // shimmer or the top refresh bar.
        if (offset >= pageSize) {
            loadMoreBar!!.visibility = View.VISIBLE
        }
        isLoading = true
        // On the first call the real adapter is built but held back: the list shows ShimmerAdapter
        // placeholders until the offset 0 response swaps the real adapter in.
        if (adapter == null) {
            adapter = NewsfeedAdapter(activity, this, false)
            recyclerView!!.adapter = ShimmerAdapter()
            recyclerView!!.layoutManager = layoutManager
        }
        WorkplaceApi().listGroupPosts(groupId, offset, pageSize, object :
            TypedResponseHandler<String, ServiceErrorModel> {

            override fun onResponse(resultModel: ApiResponse<String>) {
                val json = resultModel.model
                val listType = object :
                    TypeToken<List<CommunityGroupPostModel>>() {

                }.type
                val posts =
                    JsonUtils.fromJsonList<CommunityGroupPostModel>(
                        json,
                        listType
                    )
                isLoading = false
                // For example, 30 posts asked for and 12 returned marks the last page, so the
                // scroll listener stops loading.
                isLastPage = posts.size < pageSize
                pendingDialog?.dismiss()
                refreshBar?.visibility = View.GONE
                // Only a first-page response replaces the list; later pages go straight to
                // addPosts so the list keeps growing.
                if (offset == 0) {
                    recyclerView!!.adapter = adapter
                    adapter!!.clearPosts()
                }
                loadMoreBar!!.visibility = View.GONE
                adapter!!.addPosts(posts)
                updateEmptyView()
            }

            override fun onError(errorModel: ErrorModel<ServiceErrorModel>?) {
                refreshBar?.visibility = View.GONE
                isLoading = false
                // Moves offset back only when it went forward, so the same page is asked for again
                // next time; offset never drops below 0.
                if (offset >= pageSize) offset -= pageSize
                loadMoreBar!!.visibility = View.GONE
                // When the error is a lost connection, the current list and empty view are left as
                // they are; any other error refreshes the empty view.
                if (errorModel?.networkErrorType.toString() != NetworkErrorType.NO_CONNECTION_ERROR.toString()) {
                    updateEmptyView()
                }
            }
        })
    }

    /**
     * Must run after rootView is inflated, because every lookup goes through rootView!!.
     */
    fun bindViews() {
        headerView = rootView!!.findViewById(R.id.header)
        recyclerView = rootView!!.findViewById(R.id.rvUserGroups)
        loadMoreBar = rootView!!.findViewById(R.id.progressBarLoadMore)
        refreshBar = rootView!!.findViewById(R.id.progressBarLoadMoreTop)
        emptyView = rootView!!.findViewById(R.id.noPostNsw)
        postTextLayout = rootView!!.findViewById(R.id.editTextPost)
        cameraLayout = rootView!!.findViewById(R.id.layoutCamera)
        galleryLayout = rootView!!.findViewById(R.id.layoutGallery)
        locationLayout = rootView!!.findViewById(R.id.layoutLocation)
        surveyLayout = rootView!!.findViewById(R.id.layoutSurvey)
        feedBackLayout = rootView!!.findViewById(R.id.layoutFeedBack)
        joinStatusLayout = rootView!!.findViewById(R.id.joinStatusAndNotificationRl)
        joinStatusCard = rootView!!.findViewById(R.id.joinStatusCv)
        notificationSwitch = rootView!!.findViewById(R.id.fragmentFeedSc)
        shareCardImage = rootView!!.findViewById(R.id.itemShareCardIv)
        notificationText = rootView!!.findViewById(R.id.fragmentFeedNotificationTv)
    }

    override fun onDestroy() {
        // Clears FileUtils temporary files when the fragment is destroyed.
        FileUtils.clearTempFiles()
        super.onDestroy()
    }

    /**
     * A Label carries a post id. deletePost posts one after a successful delete, so the post
     * leaves this list and every other registered subscriber's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsFeedItemDeleted(event: Label) {
        // adapter!! relies on the first loadPosts call having run in onCreateView, which comes
        // before onResume registers this subscriber.
        adapter!!.removePost(event.text)
    }

    /**
     * A NamedCount carries a post id as name and its new comment count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsFeedItemUpdated(event: NamedCount) {
        adapter!!.updateCommentCount(event.name, event.count)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsFeedItemUpdated(event: ListItem) {
        adapter!!.updatePostLiked(
            event.title,
            event.isSelected,
            event.position
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshNewsfeed(event: Placeholder) {
        // Clears the list, shows the top refresh bar and reloads through loadPosts; both callbacks
        // hide the refresh bar again.
        adapter!!.clearPosts()
        refreshBar!!.visibility = View.VISIBLE
        loadPosts()
    }

    override fun onPause() {
        // Paired with the register in onResume, so the EventBus handlers only run while the
        // fragment is resumed.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Forwarded so MediaPicker can carry on with a camera or gallery request after permission;
        // its results come back through the MediaResultListener methods below.
        resultHandler?.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent must be an EventDetailFragment; any other parent makes this cast throw.
        val eventDetailFragment = parentFragment as EventDetailFragment
        eventDetailFragment.eventDetailViewModel.notificationsEnabled.observe(this,
            object : Observer<Boolean> {
                override fun onChanged(enabled: Boolean) {
                    // The listener is removed while the value is set from the view model, so
                    // checkChangeListener does not report a change the user never made; it is put
                    // back afterwards.
                    notificationSwitch?.setOnCheckedChangeListener(null)
                    notificationSwitch?.isChecked = enabled
                    updateNotificationText(enabled)
                    setupSwitchListener()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        resultHandler?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onHashtagClicked(text: String) {
        val fragment = HashtagFragment.newInstance(text, null)
        replaceFragment(fragment)
    }

    override fun onProfileClick(userId: String) {
        // If the fragment is detached, activity is null, isConnection is null, and the
        // check below throws.
        val isConnection = activity?.let { NetworkUtils.isNetworkAvailable(it) }
        if (isConnection!!) {
            val fragment = ProfileFragment.newInstanceById(userId, true)
            replaceFragment(fragment)
        } else {
            Toast.makeText(activity, R.string.offline_mod_active, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onImagePicked(uri: Uri) {
        // Turns the returned content Uri into a file path before building a one-photo draft.
        val file = FileUtils.getPath(context, uri)
        val draft = PostDraft.createInGroupWithPhoto(groupId, groupName, subsCount!!, file)
        val fragment = PostShareFragment.newInstance(draft)
        replaceFragment(fragment)
    }

    override fun onImagesPicked(uri: ArrayList<String>) {
        // The picker returns several images as path strings, and all of them go into one draft.
        val draft = PostDraft.createInGroupWithPhotos(groupId, groupName, subsCount!!, uri)
        val fragment = PostShareFragment.newInstance(draft)
        replaceFragment(fragment)
    }

    override fun onImageCropped(uri: Uri, base64Data: String, requestCode: Int) {
    }

    override fun onCancel() {

    }

    override fun onError(data: Intent, e: Exception) {
        val message = getString(R.string.error)
        showInfoMessage(message)
    }

    override fun onGroupClicked(communityGroupId: String) {

    }

    override fun onMediaClicked(location: MediaModel) {
        AppUtils.openMapForMedia(location, activity!!)
    }

    private fun likePost(postId: String, position: Int) {
        // The server reply gives the post's liked state and total count after the toggle; they go
        // into the adapter's data and then into the visible row. A failure changes nothing.
        WorkplaceApi().getCommunityPostLike(postId, object :
            TypedResponseHandler<CommunityPostLikeModel, ServiceErrorModel> {

            override fun onResponse(resultModel: ApiResponse<CommunityPostLikeModel>) {
                val postLikeModel = resultModel.model
                adapter!!.setPostLiked(
                    postId,
                    postLikeModel.liked!!,
                    postLikeModel.totalLikeCount!!
                )
                // The adapter data alone may not redraw the row on screen, so the visible view
                // holder is updated directly.
                updateLikeViews(postId, position, postLikeModel.totalLikeCount!!)
            }

            override fun onError(errorModel: ErrorModel<ServiceErrorModel>) {

            }
        })
    }

    override fun onLikeRequested(postId: String, likeCount: Int) {
        // With zero likes there is no list to open, so an info message is shown.
        if (likeCount < 1) {
            val message = getString(R.string.no_like_yet)
            showInfoMessage(message)
            return
        }
        val likedUsersDialog = UserListBottomSheet.FACTORY.createWithCount(
            UserListType.LikedUsers, postId, likeCount
        )
        likedUsersDialog.show(fragmentManager!!, "")
    }

    override fun onCommentsRequested(communityGroupPostModel: CommunityGroupPostModel) {
        replaceFragment(PostDetailFragment.newInstance(communityGroupPostModel))
    }

    override fun onEditPost(postModel: CommunityGroupPostModel) {
        val postType = postModel.postType

        // Chooses the edit screen by post type: surveys open SurveyCreateFragment, feedback posts
        // open FeedbackFragment, and every other type, including a null type, opens
        // PostShareFragment.
        if (postType == null || postType != PostType.SURVEY.id) {

            if (postType == null || postType != PostType.FEEDBACK.id) {

                val postDraft: PostDraft
                // Posts with no group name are edited as plain tagged posts; otherwise the group
                // name goes with the draft and the second id is passed as null.
                if (TextUtils.isEmpty(postModel.communityGroupName)) {
                    postDraft = PostDraft.createTagged(postModel.id)
                } else {
                    val postId: String? = null
                    postDraft = PostDraft.createTaggedInGroup(postModel.id, postId, postModel.communityGroupName)
                }
                postDraft.selectedForShare =true
                val fragment = PostShareFragment.newInstance(postDraft)
                replaceFragment(fragment)
            } else {
                val postDraft = PostDraft()
                postDraft.groupPost = postModel
                replaceFragment(FeedbackFragment.newInstance(postDraft))
            }
        } else {
            val postDraft = PostDraft()
            postDraft.groupPost = postModel
            replaceFragment(SurveyCreateFragment.newInstance(postDraft))
        }
    }

    override fun onLikeToggled(postId: String, position: Int) {
        likePost(postId, position)
    }

    override fun onDeletePost(postId: String) {
        val message = getString(R.string.newsfeed_post_deleting)
        showLoadingDialog(message)
        // The loading dialog stays up until a deletePost callback dismisses it.
        deletePost(postId)
    }

    private fun deletePost(postId: String) {
        WorkplaceApi().removeCommunityGroupPost(
            postId,
            object : TypedResponseHandler<String, ServiceErrorModel> {

                override fun onResponse(resultModel: ApiResponse<String>) {
                    dismissLoadingDialog()
                    UiHelper.showSnackbar(activity!!,
                        getString(R.string.removed_successful),
                        Toast.LENGTH_LONG, NoticeLevel.Success)
                    // The delete also reaches this fragment's own onNewsFeedItemDeleted, which is
                    // what takes the post out of the list here.
                    EventBus.getDefault().post(
                        Label(postId)
                    )
                }

                override fun onError(errorModel: ErrorModel<ServiceErrorModel>?) {
                    dismissLoadingDialog()
                    // A lost connection gets a short toast; any other failure gets a generic error
                    // snackbar.
                    if (errorModel?.networkErrorType.toString() == NetworkErrorType.NO_CONNECTION_ERROR.toString()) {
                        Toast.makeText(
                            activity,
                            activity!!.resources.getString(R.string.error_no_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        UiHelper.showSnackbar(activity!!,
                            getString(R.string.error),
                            Toast.LENGTH_LONG, NoticeLevel.Success)
                    }
                }
            }
        )
    }

    private fun updateLikeViews(postId: String, position: Int, likeCount: Int) {

        // Only a row on screen has a view holder; when there is none, the new count shows the next
        // time the adapter binds that row.
        if (recyclerView!!.findViewHolderForAdapterPosition(position) != null) {
            val viewHolder =
                recyclerView!!.findViewHolderForAdapterPosition(position)

            val parentView = viewHolder!!.itemView
            // The row tag must hold this post id, so a holder recycled for another post at the
            // same position is left alone.
            if (parentView.tag == postId) {
                try {
                    val textViewLike: TextView? = parentView.findViewById(R.id.textViewLikeCount)
                    val textViewCommentCount: TextView? = parentView.findViewById(R.id.textViewCommentCount)
                    val textViewBullet: TextView? = parentView.findViewById(R.id.textViewBullet)
                    adapter!!.setLikeCountText(
                        textViewLike,
                        likeCount,
                        textViewCommentCount,
                        textViewBullet
                    )

                } catch (ex: Exception) {
                    ex.message
                }
            }
        }
    }

    fun replaceFragment(targetFragment: Fragment) {
        // Swaps MainActivity's content_main container and adds the change to the back stack under
        // the target's class name, so Back comes back to this wall.
        val mainActivity = activity as MainActivity
        val ft = mainActivity.supportFragmentManager.beginTransaction()
        ft.addToBackStack(targetFragment.javaClass.name)
        ft.replace(R.id.content_main, targetFragment)
        ft.commit()
    }

    private fun showInfoMessage(message: String) {

        UiHelper.showSnackbar(activity!!, message, Toast.LENGTH_LONG, NoticeLevel.Information)

    }

    private fun showLoadingDialog(message: String) {
        // Only one loading dialog exists at a time; a second call while one is showing changes
        // nothing.
        if (loadingDialog == null) {
            loadingDialog = UiHelper.showMessageDialog(activity, message)
            // Back dismisses the dialog, and returning false lets the key event continue to other
            // handlers.
            loadingDialog!!.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loadingDialog!!.dismiss()
                }
                false
            }
        }
    }

    fun releaseMediaViews() {
        // Stops players only in media lists attached right now; detached rows were already
        // released by the detach listener.
        for (mediaView in mediaRecyclerViews) {
            if (mediaView.adapter != null) {
                val mediaAdapter = mediaView.adapter as MediaAdapter
                mediaAdapter.playerHelper?.release()
            }
        }
    }

    fun getCustomView(view: View?): View? {
        return null
    }

    fun sharePlace(place: PostPlace?) {
        // A null place, as from a cancelled selection, opens nothing.
        if (place == null) {
            return
        }
        val draft = PostDraft.createInGroupAtPlace(groupId, groupName, subsCount!!, place)
        val fragment = PostShareFragment.newInstance(draft)
        replaceFragment(fragment)
    }

    private fun updateNotificationText(isCreator: Boolean) {
        // true shows the open text and false shows the closed text.
        notificationText?.text =
            if (isCreator)
                resources.getString(R.string.open)
            else
                resources.getString(R.string.closed)
    }

    override fun onItemCountChanged(itemCount: Int) {
        // Shows the empty view and brings it to the front only when the count falls to 0; any
        // other count leaves it as it is.
        if (itemCount == 0) {
            emptyView!!.visibility = View.VISIBLE
            emptyView!!.bringToFront()
        }
    }

    /**
     * Fixed screen name reported through ScreenMarker.
     */
    override fun getScreenName(): String {
        return "Event Wall"
    }

    companion object {

        /**
         * Packs everything except the two listeners into the arguments bundle, using the keys
         * onCreateView reads.
         */
        fun newInstance(
            userId: String?,
            id: String,
            name: String?,
            subscribers: Int?,
            joinStatus: String?,
            onclickListener: () -> Unit,
            checkChangeListener: (isChecked: Boolean) -> Unit
        ): EventWallFragment {

            val fragment = EventWallFragment(onclickListener, checkChangeListener)
            val args = Bundle()
            args.putString("id", id)
            args.putString("userid", userId)
            args.putString("joinStatus", joinStatus)
            args.putString("name", name)
            // A null subscriber count is stored as 0, so subsCount is always present in the
            // bundle.
            if (subscribers != null) {
                args.putInt("subsCount", subscribers)
            } else {
                args.putInt("subsCount", 0)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
