/*
 * Shows one post with its paged comments and a comment box that suggests mentions and hashtags,
 * driven by PostDetailViewModel. The arguments carry either a post id, which the view model
 * fetches, or a serialized post, which goes straight into the view model's post LiveData. Each
 * post emission resets the comment offset, requests the first comment page, rebuilds the
 * single-post adapter and sets the input hint. A TextWatcher mirrors the typed text in inputText
 * and cursorPosition, and indexOfTrigger and the suggestion click handlers read those two fields.
 * Sending builds a PostModel from the current post, the reply mention and the collected mentions,
 * and a successful submit reloads both the comments and the post.
 */
package com.landario.workplace.view.post

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.landario.workplace.R
import com.landario.workplace.app.App
import com.landario.workplace.common.ActionCallback
import com.landario.workplace.common.PrefsAccessor
import com.landario.workplace.common.SearchDebouncer
import com.landario.workplace.common.SearchDebouncer2
import com.landario.workplace.common.SpannableTextBuilder
import com.landario.workplace.common.UserListBottomSheet
import com.landario.workplace.common.state.NoticeLevel
import com.landario.workplace.common.state.PostType
import com.landario.workplace.common.state.UserListType
import com.landario.workplace.common.state.ViewState
import com.landario.workplace.common.util.AppUtils
import com.landario.workplace.common.util.NetworkUtils
import com.landario.workplace.common.util.UiHelper
import com.landario.workplace.model.kotlin.question.QuestionModel
import com.landario.workplace.model.response.CommunityMention.CommunityMentionModel
import com.landario.workplace.model.response.Media.MediaModel
import com.landario.workplace.model.response.community.CommunityGroupPostModel
import com.landario.workplace.model.response.community.CommunityPostLikeModel
import com.landario.workplace.model.response.community.PostModel
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.community.post.PostShareFragment
import com.landario.workplace.view.community.post.PostDraft
import com.landario.workplace.view.event.eventdetail.EventDetailFragment
import com.landario.workplace.view.givefeedback.FeedbackFragment
import com.landario.workplace.view.survey.SurveyCreateFragment
import com.landario.workplace.view.hashtag.HashtagFragment
import com.landario.workplace.view.chat.ProfileFragment
import core.module.base.ui.annotation.FragmentLayout
import core.module.base.ui.fragment.BaseFragment
import app.databinding2.PostDetailBaseBinding
import app.ui.adapter.CommentListAdapter
import app.ui.adapter.HashTagAdapter
import app.shared.ui.adapter.MentionAdapter
import app.ui.adapter.NewsfeedAdapter
import app.ui.listener.EndlessScrollListener
import app.ui.listener.LoadingState
import app.model.NamedCount
import app.model.Label
import app.model.ListItem
import app.api.ErrorCode
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * The fragment implements the post-action, comment-action and callback interfaces, so adapters
 * call the overrides below; it also passes itself to both debounced searches.
 */
@FragmentLayout(R.layout.fragment_post_detail)
class PostDetailFragment : BaseFragment<PostDetailBaseBinding>(), NewsfeedAdapter.PostActionListener, LoadingState,
    CommentListAdapter.CommentActionListener, ActionCallback, PrefsAccessor {


    /**
     * The two keys are alternatives. handleArguments checks ARG_POST_ID first, so a bundle holding
     * both keys would fetch by id.
     */
    companion object {
        private const val ARG_POST_ID = "postId"
        private const val ARG_POST_MODEL = "livePostModel"

        @JvmStatic
        fun newInstance(postId: String): PostDetailFragment {
            val fragment = PostDetailFragment()
            val args = Bundle()
            args.putString(ARG_POST_ID, postId)
            fragment.arguments = args

            return fragment
        }

        @JvmStatic
        fun newInstance(livePostModel: CommunityGroupPostModel): PostDetailFragment {
            val fragment = PostDetailFragment()

            val args = Bundle()
            args.putSerializable(ARG_POST_MODEL, livePostModel)
            fragment.arguments = args

            return fragment
        }
    }

    private var postAdapter: NewsfeedAdapter? = null
    private var commentAdapter: CommentListAdapter? = null
    private var mentionAdapter: MentionAdapter? = null
    private var hashtagAdapter: HashTagAdapter? = null
    /**
     * Mentions for the next comment. Suggestion picks, the reply mention and onEditComment fill
     * it, and the send handler replaces it with a new empty list after each send.
     */
    private var mentionedUsers: MutableList<CommunityMentionModel>? = ArrayList()
    /**
     * Set by onReplyClick and cleared when progressFlag emits false. While it is set,
     * attachDescription prefixes the comment with "@" and its full name.
     */
    private var replyMention: CommunityMentionModel? = null

    /**
     * Comments load 50 at a time, and the scroll listener advances offset by this amount.
     */
    private val pageSize = 50
    /**
     * Follows viewModel.followFlag and is cleared on errors. While it is true, a pull-to-refresh
     * is cancelled at once.
     */
    private var loading = false
    /**
     * Any error from the view model sets this to false. After that, a pull-to-refresh disables the
     * refresh layout instead of reloading.
     */
    private var refreshAllowed = true
    /**
     * True from onEditComment until clearInput; it selects the update branch in the send handler.
     */
    private var editing = false
    /**
     * fillReplyText raises this around its own setText, so the TextWatcher skips trigger detection
     * for text the fragment writes itself.
     */
    private var settingText = false
    /**
     * Start of the next comment page. At 0, updateComments builds a new adapter; any other value
     * appends to the existing one.
     */
    private var offset: Int = 0
    /**
     * Set through setLoading and passed to both debounced searches.
     */
    private var anonymous = false
    /**
     * setToken stores the token here and getToken returns it. setHint searches mentions with this
     * value, not with its own argument.
     */
    private var pendingText: String? = ""
    /**
     * The last non-zero selection end seen by the TextWatcher. indexOfTrigger and the suggestion
     * handlers cut inputText at this index.
     */
    private var cursorPosition: Int = 0
    /**
     * Copy of the edit text kept by the TextWatcher. Suggestion picks rewrite it before
     * fillReplyText writes it back to the field.
     */
    private var inputText: String = ""
    /**
     * The comment being edited, set by onEditComment. Its id becomes communityPostId when an
     * update is sent.
     */
    private var livePostModel: CommunityGroupPostModel? = null

    /**
     * Mentions and hashtags use separate debouncers. Each scheduleSearch call passes a 1500 ms
     * delay, the anonymous flag and this fragment.
     */
    private val mentionSearch = SearchDebouncer()
    private val hashtagSearch = SearchDebouncer2()

    private lateinit var viewModel: PostDetailViewModel

    /**
     * This override stores the anonymous flag, not the loading state. The loading field is set
     * only through setLoading2.
     */
    override fun setLoading(anonymous: Boolean) {
        this.anonymous = anonymous
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment and added as a lifecycle observer, so it
        // receives this fragment's lifecycle events.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PostDetailViewModel::class.java)
        lifecycle.addObserver(viewModel)
    }

    override fun onPause() {
        super.onPause()
        // Each time the screen pauses, the current post's id and type are sent to retractQuestion.
        // Both can be null if no post has arrived yet.
        retractQuestion()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before handleArguments. They use the fragment as owner, so a post
        // set directly by the model route is delivered once the fragment is started.
        binding.model = viewModel
        observeViewModel()
        handleArguments()
        setupListeners()
        setupSendButton()
        setupTextWatcher()
        logScreenView()
        // setupToolbar casts the activity to MainActivity, so it runs only while the fragment is
        // attached.
        if (activity != null)
            setupToolbar()

    }

    /**
     * Refetches the current post, which needs an id already present in postLiveData.
     */
    override fun onRemoveStarted() {
        reload()
    }

    /**
     * The argument is not used. The mention search runs on pendingText, and only when that text is
     * non-empty.
     */
    override fun setHint(s: String) {
        if (!pendingText.isNullOrEmpty())
            viewModel.searchMentions(pendingText!!)
    }

    override fun setToken(s: String) {

        this.pendingText = s
    }

    override fun getToken(): String {
        return pendingText!!
    }

    /**
     * Hashtag counterpart of setHint: a non-empty value starts a hashtag search in the view model,
     * and observeHashtags receives the result.
     */
    override fun saveValue(e: String?) {

        if (!e.isNullOrEmpty())
            viewModel.searchHashtags(e)


    }

    override fun setupToolbar() {
        (activity as MainActivity).setOtherTitle(resources.getString(R.string.post))
    }

    fun isDetailScreen(): Boolean {
        return true
    }

    /**
     * A new adapter is built for every post emission and holds only this post through
     * setSinglePost.
     */
    private fun setupPostAdapter(livePostModel: CommunityGroupPostModel) {
        val postAdapter = NewsfeedAdapter(activity, this, true)
        binding.postDetailRv.adapter = postAdapter
        postAdapter.setSinglePost(livePostModel)
        postAdapter.notifyDataSetChanged()
    }

    /**
     * Registers every observer with this fragment as owner. All of them except
     * observeQuestionEvents watch view-model streams.
     */
    private fun observeViewModel() {
        observeLivePost()
        observeLikes()
        observeLikeChanges()
        observeDeleteResult()
        observeComments()
        observeReplyMention()
        observeCommentPosted()
        observeMentions()
        observeHashtags()
        observeRefresh()
        observeQuestionEvents()
        observeErrors()
        observeLoading()
    }

    /**
     * Picks the editor by post type. Surveys and feedback posts open their own editors with a
     * draft that wraps the post. Every other type opens PostShareFragment with a tagged draft.
     * Each branch returns quietly if no base activity is available, and livePost must be non-null.
     */
    override fun onEditPost(livePost: CommunityGroupPostModel?) {

        when (livePost!!.postType) {

            PostType.SURVEY.id -> {

                val postDraft = PostDraft()

                postDraft.groupPost = livePost

                val activity = getBaseActivity() ?: return

                activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.content_main, SurveyCreateFragment.newInstance(postDraft))
                    .addToBackStack(null)
                    .commit()
            }

            PostType.FEEDBACK.id -> {

                val postDraft = PostDraft()

                postDraft.groupPost = livePost

                val activity = getBaseActivity() ?: return

                activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.content_main, FeedbackFragment.newInstance(postDraft))
                    .addToBackStack(null)
                    .commit()
            }

            else -> {

                // A post with a null or empty communityGroupName uses createTagged with only the
                // id. A post with a named group also passes null and the group name.
                val postDraft = if (livePost.communityGroupName.isNullOrEmpty())
                    PostDraft.createTagged(livePost.id)
                else
                    PostDraft.createTaggedInGroup(livePost.id, null, livePost.communityGroupName)

                val activity = getBaseActivity() ?: return

                activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.content_main, PostShareFragment.newInstance(postDraft))
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    /**
     * Loads the comment into the input for editing: its text, the cursor at the end, and the
     * button set to update. The comment's mentions are copied so an update keeps them. The text
     * must be non-null, because its length is read with !!.
     */
    override fun onEditComment(post: CommunityGroupPostModel?) {
        livePostModel = post
        binding.postDetailEt.setText(post?.post)
        binding.postDetailEt.requestFocus()
        binding.postDetailEt.setSelection(post?.post?.length!!)
        binding.commentButton.setText(R.string.update)
        editing = true
        mentionedUsers = livePostModel?.mentionedUsers?.toMutableList()
        viewModel.showProgress()
        focusInput()
    }

    override fun onDeletePost(postId: String?) {
        viewModel.loadPostStatus(postId)
    }

    /**
     * A count below 1, such as 0, shows a message. Otherwise a bottom sheet of liked users opens
     * with the count, and postID must be non-null on that branch.
     */
    override fun onLikeRequested(postID: String?, likeCount: Int) {
        val isLikesEmpty = likeCount < 1

        when {
            isLikesEmpty -> showMessage(getString(R.string.no_like_yet))
            !isLikesEmpty -> {
                UserListBottomSheet.FACTORY
                    .createWithCount(UserListType.LikedUsers, postID!!, likeCount)
                    .show(fragmentManager!!, "")
            }
        }
    }

    override fun onCommentsRequested(livePost: CommunityGroupPostModel?) {
    }

    override fun onMediaClicked(content: MediaModel?) {
        AppUtils.openMapForMedia(content, activity)
    }

    /**
     * Does nothing when the host is not a MainActivity.
     */
    override fun onHashtagClicked(hashtag: String?) {
        (activity as? MainActivity)?.showFragment(HashtagFragment.newInstance(hashtag, null))
    }

    /**
     * After a removal, the comment list restarts at offset 0, so updateComments replaces the
     * adapter with the fresh first page.
     */
    override fun onPostRemoved(livePostModel: CommunityGroupPostModel?) {
        setOffset(0)
        val id = viewModel.postLiveData?.value?.id
        loadComments(id!!, getOffset(), pageSize)
    }

    override fun onProfileClick(userId: String?) {
        val activity = getBaseActivity() ?: return
        activity.supportFragmentManager.beginTransaction()
            .replace(
                R.id.content_main,
                ProfileFragment.newInstanceById(userId, true)
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * onLikeChanged passes true as the second argument of toggleLike, and onLikeToggled passes
     * false; otherwise the two callbacks are the same.
     */
    override fun onLikeChanged(postId: String, count: Int) {
        viewModel.toggleLike(postId, true, count)
    }

    override fun onLikeToggled(postId: String?, count: Int) {
        viewModel.toggleLike(postId, false, count)
    }

    override fun onItemCountChanged(totalItems: Int) {
    }

    /**
     * groupId must be non-null. The group opens in EventDetailFragment only when the host is a
     * MainActivity.
     */
    override fun onGroupClicked(groupId: String?) {
        val fragment = EventDetailFragment.newInstanceById(groupId!!)
        (activity as? MainActivity)?.showFragment(fragment)
    }

    /**
     * Prepares a reply. The label shows the formatted reply string, and a new replyMention holds
     * the author's id and full name, which attachDescription later uses as an "@" prefix. The
     * mention stays until progressFlag reports false.
     */
    override fun onReplyClick(it: CommunityGroupPostModel?) {

        val replyText = getString(R.string.reply_to_person)
        val reply = String.format(replyText, formatCreatorName(it))
        val commentUserId = it?.creatorCommunityUser?.id
        val commentUserName = formatCreatorName(it)
        replyMention = CommunityMentionModel()
        replyMention?.let { user ->
            user.communityUserId = commentUserId
            user.fullName = commentUserName
        }
        binding.postDetailReplyTv.text = reply
        focusInput()
        viewModel.showProgress()
    }

    /**
     * Full refresh: clears the list state, shows the spinner, refetches the post and requests the
     * first comment page. The post must already be loaded, because its id is read with !!.
     */
    fun refreshPost() {
        viewModel.listState.set(ViewState.NULL)
        binding.postDetailSrl.isRefreshing = true
        setOffset(0)
        reload()
        val id = viewModel.postLiveData?.value?.id
        loadComments(id!!, offset, pageSize)
    }


    /**
     * Any new question post published through App switches the list state to content; the
     * notification's own data is not read.
     */
    private fun observeQuestionEvents() {
        App.getNewQuestionPost().observe(this, Observer { postNotification: QuestionModel ->
            viewModel.listState.set(ViewState.CONTENT)
        })
    }

    /**
     * Passes true to fetchPost, unlike the initial fetch in handleArguments, which passes false.
     */
    private fun reload() {
        val id = viewModel.postLiveData?.value?.id
        viewModel.fetchPost(id!!, true)
    }

    private fun retractQuestion() {

        val id = viewModel.postLiveData?.value?.id
        val type = viewModel.postLiveData?.value?.postType

        viewModel.retractQuestion(id, type)
    }

    /**
     * Reports the screen to Firebase Analytics as "Post Detail" with the activity's class name; it
     * is skipped while detached.
     */
    private fun logScreenView() {

        activity?.let {
            FirebaseAnalytics.getInstance(it)
                .setCurrentScreen(it, "Post Detail", it.javaClass.simpleName)
        }
    }

    /**
     * Pages comments in steps of pageSize. It also hides the keyboard on every scroll state
     * change; the typed text and an edit in progress stay.
     */
    private fun createScrollListener(layoutManager: LinearLayoutManager): EndlessScrollListener {
        return object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // Loads another page only when the list already holds at least offset + pageSize
                // items. With offset 0 and 50 comments, 50 is not below 50, so offset becomes 50
                // and the next page is requested; with 30 comments it stops.
                if (totalItemsCount < getPageSize() + getOffset()) return
                setOffset(getOffset() + getPageSize())
                val id = viewModel.postLiveData?.value?.id
                loadComments(id!!, getOffset(), getPageSize())
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                hideKeyboard()
                super.onScrollStateChanged(recyclerView, newState)
            }
        }
    }

    /**
     * Joins the first, middle and last names, adding a space after each present part before the
     * last name. First "A", no middle name and last "B" give "A B". A missing creator gives an
     * empty string, and a missing last name leaves a trailing space.
     */
    private fun formatCreatorName(it: CommunityGroupPostModel?): String {
        val user = it?.creatorCommunityUser ?: return ""
        return (user.name?.let { name -> "$name " } ?: "") +
                (user.middleName?.let { middleName -> "$middleName " } ?: "") +
                (user.lastName ?: "")
    }

    /**
     * Writes inputText plus one trailing space back into the field with settingText raised, then
     * moves the cursor to the end and closes the dropdown. settingText is lowered only after
     * setText returns, so the guard covers the watcher calls made during setText.
     */
    private fun fillReplyText() {
        settingText = true
        binding.postDetailEt.setText("$inputText ")
        binding.postDetailEt.setSelection(binding.postDetailEt.text.length)
        binding.postDetailEt.dismissDropDown()
        settingText = false
    }

    /**
     * Only the id path shows the shimmer, because only that path waits for a fetch. The model path
     * sets the post LiveData directly and also passes the model to handleCommentPermission.
     */
    private fun handleArguments() {
        // A bundle with neither key shows nothing and no message. Only a missing bundle shows the
        // error snackbar.
        if (arguments != null) {
            val containsPostID = arguments!!.containsKey(ARG_POST_ID)
            val containsLivePostModel = arguments!!.containsKey(ARG_POST_MODEL)
            when {
                containsPostID -> {
                    startShimmer()
                    val postId = arguments!!.getString(ARG_POST_ID)
                    viewModel.fetchPost(postId, false)
                }
                containsLivePostModel -> {

                    // The cast expects the value that newInstance stored under this key.
                    val model = arguments!!.getSerializable(ARG_POST_MODEL) as CommunityGroupPostModel


                    // If postLiveData is null, the safe call skips this assignment and no post is
                    // shown.
                    viewModel.postLiveData?.value = model
                    viewModel.handleCommentPermission(model)
                }

            }
        } else {
            showMessage(getString(R.string.error))
        }
    }

    private fun stopRefreshing() {
        binding.postDetailSrl.isRefreshing = false
    }

    /**
     * The live selection end of the edit text, as opposed to the stored cursorPosition.
     */
    private fun currentSelectionEnd(): Int {
        return binding.postDetailEt.selectionEnd
    }

    private fun showMessage(message: String?) {
        UiHelper.showSnackbarOnView(binding.coordinatorLayout, activity, message, 0)
    }

    /**
     * Toggles the keyboard only while the fragment is attached, then moves focus to the input.
     */
    private fun focusInput() {
        activity?.run { NetworkUtils.toggleKeyboard(this) }
        binding.postDetailEt.requestFocus()
    }

    private fun hideKeyboard() {
        AppUtils.hideKeyboard(activity)
    }

    /**
     * Resets the input after a send: the button text returns to share and editing is cleared. This
     * setText is not wrapped in settingText, so the watcher sees the emptied text.
     */
    private fun clearInput() {
        hideKeyboard()
        binding.commentButton.setText(R.string.share)
        binding.postDetailEt.setText("")
        editing = false
    }

    /**
     * At offset 0, it builds a new CommentListAdapter and layout manager and adds a scroll
     * listener. Any other offset appends the page at that offset through addPosts.
     */
    private fun updateComments(comments: List<CommunityGroupPostModel>) {
        when {
            this.offset == 0 -> {

                val llm = LinearLayoutManager(activity)

                // The adapter receives the post's type and anonymity, both read with !!, so a post
                // must be loaded before comments arrive.
                commentAdapter = CommentListAdapter(
                    comments,
                    activity,
                    this@PostDetailFragment,
                    viewModel.postLiveData?.value?.postType!!,
                    viewModel.postLiveData?.value?.isAnonymous!!
                )

                binding.postDetailCommentRv.adapter = commentAdapter
                binding.postDetailCommentRv.layoutManager = llm
                binding.postDetailCommentRv.setHasFixedSize(true)

                commentAdapter?.notifyDataSetChanged()
                binding.postDetailCommentRv.addOnScrollListener(createScrollListener(llm))

            }

            else -> {
                commentAdapter?.addPosts(comments, offset)

            }
        }
    }

    /**
     * Question posts get the question-sent message. Every other type, including a missing post,
     * gets the comment message.
     */
    private fun showSentMessage() {
        val sentMessage = when (viewModel.postLiveData?.value?.postType) {
            PostType.QUESTION.id -> getString(R.string.your_question_has_been_sent)
            else -> getString(R.string.your_comment_has_been_sent)
        }

        showMessage(sentMessage)
    }

    private fun setupListeners() {
        // Pull-to-refresh is enabled only while the app bar is fully expanded (vertical offset 0).
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset -> binding.postDetailSrl.isEnabled = verticalOffset == 0 })

        // The checks run in this order: an ongoing load cancels the gesture, an allowed refresh
        // reloads, and after an error the refresh layout is disabled.
        binding.postDetailSrl.setOnRefreshListener {
            when {
                isLoading() -> binding.postDetailSrl.isRefreshing = false
                isRefreshAllowed() -> refreshPost()
                else -> binding.postDetailSrl.isEnabled = false
            }
        }
    }

    private fun setupSendButton() {
        // Offline, it shows a toast and stops. Empty text shows a prompt. Otherwise a PostModel
        // gets the group, description and mentions, then either update fields or the parent id,
        // and goes to viewModel.likePost together with the editing flag.
        binding.commentButton.setOnClickListener {
            val connected = activity?.let { host -> NetworkUtils.isNetworkAvailable(host) }
            if (!connected!!) {
                Toast.makeText(activity, R.string.offline_mod_active, Toast.LENGTH_SHORT).show()
            } else {

                val text = binding.postDetailEt.text
                if (text == null || text.isEmpty()) {
                    showMessage(getString(R.string.pls_enter_text))
                    return@setOnClickListener
                }

                val commentBody = PostModel()

                commentBody.photo = null

                // attachDescription must run before attachMentions. It adds the reply mention to
                // mentionedUsers, and attachMentions then copies that list.
                attachGroup(commentBody)
                attachDescription(commentBody)
                attachMentions(commentBody)

                when {
                    // An update reuses the edited comment's id and the parent post's type and sets
                    // fixed comment, like and pin flags. A new comment only links to the parent
                    // post.
                    isEditing() -> {

                        commentBody.commentAllowed = true
                        commentBody.likeAllowed = true
                        commentBody.pinned = false
                        commentBody.communityPostId = getLivePostModel()?.id
                        commentBody.postType = viewModel.postLiveData?.value?.postType!!
                    }

                    else -> commentBody.parentCommunityPostId = viewModel.postLiveData?.value?.id!!
                }

                viewModel.likePost(isEditing(), commentBody)
                // The body already holds an array copy of the mentions, so replacing the list does
                // not change what was sent.
                mentionedUsers = ArrayList()
                clearInput()
            }
        }
    }

    private fun setupTextWatcher() {
        val watcher = object : TextWatcher {
            // beforeTextChanged stores the old text. onTextChanged keeps the new text only when it
            // contains the old one. Typing "ab" to "abc" stores "abc", but deleting back to "ab"
            // leaves inputText at "abc".
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                setInputText(s.toString())
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val isNetworkAvailable = context?.let { NetworkUtils.isNetworkAvailable(it) }

                if (isNetworkAvailable!!) {

                    when {
                        !isSettingText() -> {
                            if (s.toString().contains(getInputText())) setInputText(s.toString())
                            // A selection end of 0 is not stored, so cursorPosition keeps its
                            // previous value while the cursor sits at the start.
                            if (currentSelectionEnd() != 0) setCursorPosition(currentSelectionEnd())

                            val outsideBounds = currentSelectionEnd() <= 0

                            // 1: hashtag trigger, -1: mention trigger
                            when (AppUtils.getMentionTriggerType(getInputText(), outsideBounds, currentSelectionEnd())) {

                                1 -> {

                                    // indexOfTrigger returns the last "#" before the cursor. For
                                    // inputText "hi #ab" with the cursor at 6, the trigger is at
                                    // 3, the fragment is "#ab", and its first space-separated word
                                    // is searched after 1500 ms.
                                    if (indexOfTrigger("#") != -1) {

                                        val triggerIndex = indexOfTrigger("#")
                                        val text = getInputText().subSequence(
                                            triggerIndex,
                                            getCursorPosition()
                                        ).toString()
                                        val splitTags =
                                            text.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                        if (splitTags.isNotEmpty()) {
                                            getHashtagSearch().scheduleSearch(
                                                splitTags[0],
                                                1500,
                                                isAnonymous(),
                                                this@PostDetailFragment
                                            )

                                        }
                                    }
                                }

                                -1 -> {

                                    if (indexOfTrigger("@") != -1) {

                                        // The fragment runs from the last "@" before the cursor
                                        // up to the cursor, and every "@" is removed before the
                                        // search. "@al" searches for "al".
                                        val sequence = getInputText().subSequence(indexOfTrigger("@"), getCursorPosition())

                                        getMentionSearch().scheduleSearch(
                                            sequence.toString().replace("@", ""),
                                            1500,
                                            isAnonymous(),
                                            this@PostDetailFragment
                                        )

                                    }
                                }
                            }
                        }

                    }
                } else {
                    // Offline, each text change shows a toast and trigger detection is skipped.
                    Toast.makeText(activity, R.string.offline_mod_active, Toast.LENGTH_SHORT).show()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        }

        binding.postDetailEt.addTextChangedListener(watcher)
    }


    /**
     * A post with a group id makes the body a group comment. Without one, groupId is null and
     * isProfilePost is true.
     */
    private fun attachGroup(commentBody: PostModel) {
        val groupId = viewModel.postLiveData?.value?.communityGroupId
        if (groupId != null) {
            commentBody.groupId = groupId
            commentBody.isProfilePost = false
        } else {
            commentBody.groupId = null
            commentBody.isProfilePost = true
        }
    }

    private fun attachDescription(commentBody: PostModel) {

        val mentioned = replyMention
        val input = binding.postDetailEt


        when {

            mentioned != null -> {

                mentionedUsers?.add(mentioned)
                commentBody.postDesc = "@${replyMention?.fullName} " + input.text.toString()
            }


            else -> {

                commentBody.postDesc = input.text.toString()
            }
        }
    }

    /**
     * Copies the list into an array. When mentionedUsers is null, the body's mentions are left
     * unchanged.
     */
    private fun attachMentions(commentBody: PostModel) {
        val mentionedUsers = mentionedUsers
        when {
            mentionedUsers != null -> commentBody.mentionedUsers = mentionedUsers.toTypedArray()
        }
    }

    /**
     * Used only on the id route while the post is being fetched.
     */
    private fun startShimmer() {
        binding.shimmer.setRepeatDelay(3000)
        binding.shimmer.startShimmer()
    }

    /**
     * Each result replaces the edit text's adapter and item-click handler with mention versions.
     * The dropdown and click behaviour therefore follow whichever of mentions or hashtags arrived
     * last.
     */
    private fun observeMentions() {

        viewModel.mentionList?.observe(this, Observer { mentions ->

            setMentionAdapter(MentionAdapter(activity, R.layout.item_community_mention_list, mentions))
            binding.postDetailEt.setAdapter(getMentionAdapter())
            binding.postDetailEt.showDropDown()
            getMentionAdapter()?.notifyDataSetChanged()


            // On a pick, the user is added to mentionedUsers, and the text from the last "@" to
            // the cursor becomes "@" plus the full name. With inputText "hi @al", cursor 6 and a
            // pick named "A B", the result is "hi @A B", which fillReplyText writes back as "hi @A
            // B ". replace swaps every occurrence of that fragment in inputText.
            binding.postDetailEt.setOnItemClickListener { _, _, pos, _ ->

                getMentionedUsers()?.add(mentions[pos])

                val spanBuilder = SpannableTextBuilder()
                spanBuilder.append(
                    "@" + mentions[pos].fullName,
                    ForegroundColorSpan(Color.RED),
                    RelativeSizeSpan(1.5f)
                )


                val editText = getInputText()
                val triggerIndex = indexOfTrigger("@")
                val text = getInputText().substring(triggerIndex,
                    getCursorPosition()
                )

                val mention = spanBuilder.build().toString()

                setInputText(editText.replace(text, mention))

                fillReplyText()
            }
        })
    }

    /**
     * Searches only the text before the cursor and returns the last match, or -1. The cursor
     * position must not be larger than the length of inputText.
     */
    private fun indexOfTrigger(trigger: String): Int {
        val input = inputText.substring(0, cursorPosition)
        return input.lastIndexOf(trigger)
    }


    /**
     * Any false value on progressFlag clears the reply mention and ends the reply; true leaves it
     * in place.
     */
    private fun observeReplyMention() {
        viewModel.progressFlag?.observe(this, Observer { active ->
            if (!active) {
                setReplyMention(null)
            }
        })
    }

    /**
     * Works like observeMentions, but a hashtag pick adds nothing to mentionedUsers.
     */
    private fun observeHashtags() {
        viewModel.hashTagList?.observe(this, Observer { hashtags ->
            setHashtagAdapter(HashTagAdapter(context, R.layout.item_hashtag, hashtags))
            binding.postDetailEt.setAdapter(getHashtagAdapter())
            binding.postDetailEt.showDropDown()
            getHashtagAdapter()?.notifyDataSetChanged()

            binding.postDetailEt.setOnItemClickListener { _, _, pos, _ ->
                val spanBuilder = SpannableTextBuilder()
                spanBuilder.append(
                    hashtags[pos].text,
                    ForegroundColorSpan(Color.RED),
                    RelativeSizeSpan(1.5f)
                )

                val editText = getInputText()
                val triggerIndex = indexOfTrigger("#")
                val text = getInputText().substring(triggerIndex,
                    getCursorPosition()
                )
                val mention = spanBuilder.build().toString()
                // Same flow as the mention case: the fragment between the last "#" and the cursor
                // is replaced by the chosen tag's text.
                setInputText(editText.replace(text, mention))
                fillReplyText()
            }
        })
    }

    /**
     * On a like result, it posts the post id, liked state and total count to the default EventBus
     * and logs "post_like_click". liked and totalLikeCount must be non-null.
     */
    private fun observeLikes() {
        viewModel.likeResult?.observe(this@PostDetailFragment, Observer { likeBody: CommunityPostLikeModel ->
            EventBus
                .getDefault()
                .post(ListItem(viewModel.postLiveData?.value?.id, likeBody.liked!!, likeBody.totalLikeCount!!))
            AppUtils.logAnalyticsEvent(
                context!!,
                "post_like_click",
                "like",
                viewModel.postLiveData?.value?.id!!,
                null
            )
        })
    }

    /**
     * Known codes map to the deleted and no-permission messages; any other code shows the no-post
     * message. Every error also blocks later pull-to-refresh and clears the loading flag.
     */
    private fun observeErrors() {
        viewModel.errorMessage?.observe(this@PostDetailFragment, Observer { errorCode ->
            when (errorCode) {
                ErrorCode.postDeleted.code -> showMessage(resources.getString(R.string.error_post_deleted))
                ErrorCode.postAuthority.code -> showMessage(resources.getString(R.string.error_post_authority))
                else -> showMessage(resources.getString(R.string.no_post_for_community))
            }

            setRefreshAllowed(false)
            setLoading2(false)
        })
    }

    /**
     * The loading flag follows followFlag.
     */
    private fun observeLoading() {
        viewModel.followFlag?.observe(this, Observer { loading ->
            setLoading2(loading)
        })
    }

    /**
     * Each emission also rebuilds the post adapter, sets the hint, stops the refresh spinner,
     * posts the comment count, and sends the post's id and type to submitQuestion.
     */
    private fun observeLivePost() {
        viewModel.postLiveData?.observe(this@PostDetailFragment, Observer { livePost ->
            val id = livePost.id
            // The offset is reset to 0 and the first page of comments is requested. A comment
            // result handled after this point is treated as a first page.
            setOffset(0)
            loadComments(id, getOffset(), getPageSize())
            setupPostAdapter(livePost)
            requestPost(livePost)
            stopRefreshing()
            // totalCommentCount must be non-null here.
            EventBus.getDefault().post(NamedCount(livePost.id, livePost.totalCommentCount!!))
            loadPostDetails(livePost)


        })
    }

    /**
     * true shows a success snackbar, posts a Label with the post id and pops the back stack. false
     * shows the generic error. null does nothing.
     */
    private fun observeDeleteResult() {
        viewModel.successFlag?.observe(this@PostDetailFragment, Observer { flag ->
            if (flag == true) {
                UiHelper.showSnackbar(
                    activity,
                    getString(R.string.removed_successful),
                    1,
                    NoticeLevel.Success
                )
                EventBus.getDefault().post(Label(viewModel.postLiveData?.value?.id))
                activity?.run { this.supportFragmentManager?.popBackStack() }
            } else if (flag == false) showMessage(getString(R.string.error))
        })
    }

    private fun observeComments() {
        viewModel.groupPostList?.observe(this@PostDetailFragment, Observer { livePosts: List<CommunityGroupPostModel> ->
            updateComments(livePosts)
        })
    }

    /**
     * Updates the post's like state through getPostAdapter when an adapter is set. It then logs
     * "comment_like_click" for the comment at body.commentAdapterPosition, which must be a valid
     * index in the current comment list.
     */
    private fun observeLikeChanges() {
        viewModel.unlikeResult?.observe(this@PostDetailFragment, Observer { body: CommunityPostLikeModel ->
            getPostAdapter()?.updatePostLiked(viewModel.postLiveData?.value?.id, body.liked!!, body.totalLikeCount!!)

            val comments = viewModel.groupPostList?.value

            if (comments != null) {
                val commentID = comments[body.commentAdapterPosition]?.id
                if (commentID != null) {
                    AppUtils.logAnalyticsEvent(context!!, "comment_like_click", "like", commentID, null)
                }
            }
        })
    }

    /**
     * On success, the first comment page reloads, the input resets, the keyboard hides, a sent
     * message shows, the post is refetched and "post_comment_click" is logged. On failure only the
     * error shows; the send handler has already cleared the typed text.
     */
    private fun observeCommentPosted() {
        viewModel.submitState?.observe(
            this@PostDetailFragment,
            Observer { commentPosted ->
                if (commentPosted) {
                    setOffset(0)
                    val id = viewModel.postLiveData?.value?.id
                    loadComments(id!!, getOffset(), getPageSize())
                    binding.commentButton.setText(R.string.share)
                    binding.postDetailEt.setText("")
                    hideKeyboard()
                    showSentMessage()
                    reload()


                    AppUtils.logAnalyticsEvent(
                        context!!,
                        "post_comment_click",
                        "comments",
                        viewModel.postLiveData?.value?.id!!,
                        null
                    )
                } else showMessage(getString(R.string.error))
            })
    }

    /**
     * Every moreFlag emission triggers a full refresh; the emitted value is ignored.
     */
    private fun observeRefresh() {
        viewModel.moreFlag?.observe(this@PostDetailFragment, Observer { flag -> refreshPost() })
    }

    private fun loadComments(postId: String, offset: Int, pageSize: Int) {
        viewModel.loadComments(postId, offset, pageSize)
    }

    /**
     * Runs on every post emission. onPause sends the same id and type pair to retractQuestion.
     */
    private fun loadPostDetails(livePostModel: CommunityGroupPostModel) {
        viewModel.submitQuestion(livePostModel.id, livePostModel.postType)
    }

    /**
     * Only the input hint is set here: question posts ask for a question, and all other types ask
     * for a comment.
     */
    private fun requestPost(post: CommunityGroupPostModel?) {

        val postType = post?.postType

        when (postType) {

            PostType.QUESTION.id -> {

                binding.postDetailEt.hint = resources.getString(R.string.ask_question_hint)
            }

            else -> {

                binding.postDetailEt.hint = resources.getString(R.string.comment)
            }
        }
    }

    /**
     * The accessors below are used from the listener objects and lambdas above.
     */
    fun getPageSize(): Int {
        return pageSize
    }

    fun isSettingText(): Boolean {
        return settingText
    }

    fun isAnonymous(): Boolean {
        return anonymous
    }

    fun getMentionAdapter(): MentionAdapter? {
        return mentionAdapter
    }

    fun getMentionedUsers(): MutableList<CommunityMentionModel>? {
        return mentionedUsers
    }

    fun getPostAdapter(): NewsfeedAdapter? {
        return postAdapter
    }

    fun getHashtagSearch(): SearchDebouncer2 {
        return hashtagSearch
    }

    fun getMentionSearch(): SearchDebouncer {
        return mentionSearch
    }

    fun getOffset(): Int {
        return offset
    }

    fun getViewModel(): PostDetailViewModel {
        return viewModel
    }

    override fun isLoading(): Boolean {
        return loading
    }

    fun isRefreshAllowed(): Boolean {
        return refreshAllowed
    }

    fun isEditing(): Boolean {
        return editing
    }

    fun getInputText(): String {
        return inputText
    }

    fun getLivePostModel(): CommunityGroupPostModel? {
        return livePostModel
    }

    fun getHashtagAdapter(): HashTagAdapter? {
        return hashtagAdapter
    }

    fun getCursorPosition(): Int {
        return cursorPosition
    }

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun setCursorPosition(position: Int) {
        this.cursorPosition = position
    }

    fun setReplyMention(replyMention: CommunityMentionModel?) {
        this.replyMention = replyMention
    }

    fun setRefreshAllowed(refreshAllowed: Boolean) {
        this.refreshAllowed = refreshAllowed
    }

    /**
     * Sets the loading flag read by the refresh listener; setLoading sets the anonymous flag
     * instead.
     */
    fun setLoading2(loading: Boolean) {
        this.loading = loading
    }

    /**
     * Only stores the text. fillReplyText must run to show it in the field.
     */
    fun setInputText(inputText: String) {
        this.inputText = inputText
    }

    fun setHashtagAdapter(hashtagAdapter: HashTagAdapter?) {
        this.hashtagAdapter = hashtagAdapter
    }

    fun setMentionAdapter(mentionAdapter: MentionAdapter?) {
        this.mentionAdapter = mentionAdapter
    }


}
