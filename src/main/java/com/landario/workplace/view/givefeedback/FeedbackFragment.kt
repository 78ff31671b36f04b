/*
 * Builds a kudos screen on top of a PostDraft passed as the "data" argument, which the view model
 * holds as postComposer. Picked people become chips in the fragment and entries in
 * viewModel.mentionedUsers, and choosing a card adds its image to the draft and fills the message
 * box. The send button writes the text into the draft and asks the view model either to create a
 * post or to update the post the draft came from. A LiveData result then ends the submission. New
 * feedback text survives between visits through a Hawk key that a successful send deletes.
 */
package com.landario.workplace.view.givefeedback

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.landario.workplace.R
import com.landario.workplace.common.base.SessionData
import com.landario.workplace.common.base.SimpleTextWatcher
import com.landario.workplace.common.state.NoticeLevel
import com.landario.workplace.common.util.AppUtils
import com.landario.workplace.common.util.UiHelper
import com.landario.workplace.model.response.CommunityMention.CommunityMentionModel
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.community.NewsFeedFragment
import com.landario.workplace.view.community.post.PostDraft
import com.landario.workplace.view.main.ToolbarMode
import com.orhanobut.hawk.Hawk
import app.core.main.event.PostCreatedEvent
import app.databinding2.GiveFeedbackBinding
import app.ui.listener.ItemBinder
import app.ui.listener.LoadingState
import community.adapter.MentionSearchAdapter
import core.module.base.ui.annotation.FragmentLayout
import core.module.base.ui.fragment.BaseFragment
import org.greenrobot.eventbus.EventBus

/**
 * Gives kudos: the people to thank, a card and a message, shared as a feedback post into the
 * draft's group, or saved over the post that the draft was made from.
 */
@FragmentLayout(R.layout.fragment_give_feedback)
class FeedbackFragment : BaseFragment<GiveFeedbackBinding>(), LoadingState {

    lateinit var viewModel: GiveFeedbackViewModel
    /**
     * Set by send and cleared by any postResultLiveData value, so a second tap while a request
     * runs does nothing.
     */
    private var submitting = false

    override fun isLoading(): Boolean = true

    override fun setupToolbar() {
        (lifecycleActivity as? MainActivity)?.updateToolbarState(ToolbarMode.OTHER_TITLE, getString(R.string.thank), null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(GiveFeedbackViewModel::class.java)
        lifecycle.addObserver(viewModel)
        // An empty PostDraft stands in when no argument was passed, so the postComposer!! reads
        // later in this fragment do not fail.
        viewModel.postComposer = arguments?.getParcelable<PostDraft>("data") ?: PostDraft()
        viewModel.authentication = SessionData.getAuthentication()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        val draft = viewModel.postComposer!!

        // An edited feedback starts from its post, a new one from the draft saved last time.
        val groupPost = draft.groupPost
        if (groupPost?.id != null) {
            // The stored post ends with " @Name" for each mention, so that exact suffix is cut
            // off. Example: mentions Ann and Bo and post "Thanks! @Ann @Bo" give removeSuffix("
            // @Ann @Bo"), leaving "Thanks!".
            binding.messageInput.setText(groupPost.post?.removeSuffix(draft.mentions.joinToString("") { " @${it.fullName}" })?.trim())
            draft.mentions.forEach { addMention(it) }
        } else {
            binding.messageInput.setText(Hawk.get(DRAFT_KEY, ""))
        }

        binding.suggestionRecycler.layoutManager = LinearLayoutManager(context)
        binding.attachmentRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // Each emission replaces the card adapter. Picking a card overwrites whatever message was
        // already typed.
        viewModel.kudosLiveData.observe(viewLifecycleOwner, Observer { kudos ->
            binding.attachmentRecycler.adapter = GiveFeedbackAdapter(kudos ?: listOf(), context) { imageUrl, message ->
                draft.addFeedbackMedia(imageUrl)
                binding.messageInput.setText(message)
            }
        })
        viewModel.mentionsLiveData.observe(viewLifecycleOwner, Observer { mentions ->
            binding.progressBar.visibility = View.GONE
            // Picking a suggestion clears the search box. The text watcher then sees fewer than
            // three characters and drops the suggestion list.
            binding.suggestionRecycler.adapter = MentionSearchAdapter(mentions ?: listOf(), lifecycleActivity, object : ItemBinder {
                override fun bind(o: Any?, h: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
                    addMention(o as CommunityMentionModel)
                    binding.categoryInput.setText("")
                }
            })
        })
        // Success or failure both re-enable sending. Only a success removes the saved draft text
        // and leaves for the news feed.
        viewModel.postResultLiveData.observe(viewLifecycleOwner, Observer { sent ->
            submitting = false
            if (sent == true) {
                Hawk.delete(DRAFT_KEY)
                UiHelper.showSnackbar(lifecycleActivity, getString(R.string.feedback_sent), 1, NoticeLevel.Success)
                (activity as MainActivity).showFragment(NewsFeedFragment.newInstance())
                EventBus.getDefault().post(PostCreatedEvent())
            } else {
                UiHelper.showSnackbar(lifecycleActivity, getString(R.string.error), 1, NoticeLevel.Error)
            }
        })

        binding.categoryInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()?.trim() ?: ""
                // The trimmed text must exceed two characters. For example, "Al" clears the
                // suggestions while "Ali" starts a search.
                if (text.length > 2) {
                    binding.progressBar.visibility = View.VISIBLE
                    viewModel.searchMentionedUsers(text)
                } else {
                    binding.suggestionRecycler.adapter = null
                }
            }
        })
        binding.clearButton.setOnClickListener { binding.categoryInput.setText("") }
        binding.sendButton.setOnClickListener { send() }
        viewModel.loadKudos()
    }

    private fun addMention(mention: CommunityMentionModel) {
        // The same person cannot be added twice, whether from the edited post's mentions or from a
        // search.
        if (viewModel.mentionedUsers.any { it.communityUserId == mention.communityUserId }) {
            return
        }
        viewModel.mentionedUsers.add(mention)
        val chip = LayoutInflater.from(context).inflate(R.layout.item_removable_chip, binding.chipGroup, false) as Chip
        chip.text = mention.fullName
        // The close icon removes this exact mention object and its chip together, keeping the list
        // and the chip group in step.
        chip.setOnCloseIconClickListener {
            viewModel.mentionedUsers.remove(mention)
            binding.chipGroup.removeView(chip)
        }
        binding.chipGroup.addView(chip)
    }

    private fun send() {
        if (submitting) return
        val text = binding.messageInput.text?.toString()?.trim() ?: ""
        // At least one person and a non-blank message are both required before anything is sent.
        if (viewModel.mentionedUsers.isEmpty() || text.isEmpty()) {
            UiHelper.showSnackbar(lifecycleActivity, getString(R.string.feedback_incomplete), 1, NoticeLevel.Error)
            return
        }
        AppUtils.hideKeyboard(lifecycleActivity)
        submitting = true
        viewModel.postComposer!!.setPostDescWithPrefix(text)
        // A draft that carries a post id was opened for editing, so the existing post is updated
        // instead of a new one being created.
        if (viewModel.postComposer!!.groupPost?.id != null) {
            viewModel.updateFeedback(requireActivity())
        } else {
            viewModel.sendFeedback(requireActivity())
        }
    }

    fun hasDraft(): Boolean =
        view != null && (!binding.messageInput.text.isNullOrBlank() || viewModel.mentionedUsers.isNotEmpty())

    fun isSubmitting(): Boolean = submitting

    /** Keeps the text for the next feedback and leaves the screen. */
    fun saveDraft() {
        // Only new feedback is stored. Text from an edited post never replaces the draft that the
        // next new feedback starts from.
        if (viewModel.postComposer?.groupPost?.id == null) {
            Hawk.put(DRAFT_KEY, binding.messageInput.text?.toString() ?: "")
        }
        parentFragmentManager.popBackStack()
    }

    companion object {
        /**
         * Shared by the restore in onViewCreated, the delete after a successful send, and
         * saveDraft.
         */
        private const val DRAFT_KEY = "feedbackDraft"

        @JvmStatic
        fun newInstance(postDraft: PostDraft): FeedbackFragment {
            val fragment = FeedbackFragment()
            val args = Bundle()
            args.putParcelable("data", postDraft)
            fragment.arguments = args
            return fragment
        }
    }
}
