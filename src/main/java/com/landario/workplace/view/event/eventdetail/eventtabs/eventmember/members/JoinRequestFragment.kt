/*
 * Shows the pending join requests of an event as a paged list, with actions to accept or decline a
 * request, open the requester's profile or chat with them. The flow matches the invite list:
 * onViewCreated shows the progress bar, requests a page for the tab type and observes
 * viewModel.pendingMembers, whose emissions hide the bar, clear isLoading and go to showMembers.
 * It also observes viewModel.statusResult. After an accept or decline, the parent member fragment
 * refreshes its members, and when a request was accepted the subscriber count is updated first.
 * Unlike the invite list, onDestroyView drops the adapter, so a recreated view builds a fresh one.
 */
package com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.members

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding2.EventDetailBinding2 as FragmentEventMemberMembersBinding
import com.landario.shared.common.other.EndlessScrollListener
import com.landario.workplace.R
import com.landario.workplace.common.base.Constants
import com.landario.workplace.common.state.Rank
import com.landario.workplace.model.response.community.CommunityGroupUserModel
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.chat.ProfileFragment
import com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.EventMemberFragment
import com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.adapter.BaseEventMemberFragment
import com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.adapter.MemberListAdapter
import com.landario.workplace.view.main.ToolbarMode
import com.landario.workplace.view.main.chat.ChatFragment
import core.module.base.ui.annotation.FragmentLayout
import com.landario.workplace.common.util.hide
import com.landario.workplace.common.util.show

@FragmentLayout(R.layout.fragment_event_member_members)
class JoinRequestFragment() : BaseEventMemberFragment<FragmentEventMemberMembersBinding>() {
    /**
     * Read from the arguments on every access; requireArguments throws if they were never set.
     */
    private val tabType: Int get() = requireArguments().getInt("tabType")
    private val searchQuery: String? get() = requireArguments().getString("searchQuery")

    /** Keeps the tab type and the query in the arguments, so a page that the system recreates has them too. */
    constructor(tabType: Int, searchQuery: String?) : this() {
        arguments = Bundle().apply {
            putInt("tabType", tabType)
            putString("searchQuery", searchQuery)
        }
    }

    private var isLoading = false
    private var hasReachedEnd = false
    private var pageOffset = 0
    /**
     * Every request asks for 100 rows starting at pageOffset.
     */
    private val pageSize = 100
    /**
     * Cleared in onDestroyView, so the first emission after a new view is created builds a new
     * adapter.
     */
    private var adapter: MemberListAdapter? = null
    private var viewCache: HashMap<*, *>? = null
    private val layoutManager: LinearLayoutManager = LinearLayoutManager(context)

    companion object FragmentFactory {
        fun createFragment(tabType: Int, searchQuery: String?): Fragment {
            return JoinRequestFragment(tabType, searchQuery)
        }
    }

    override fun getScreenName(): String = "Event Members Join Request"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showLoading()
        loadMembers()

        observeMembers()
        setupScrollListener()
    }

    override fun onDestroyView() {
        binding.recyclerView.layoutManager = null
        // Dropping the adapter here sends the next view's first page through the building branch
        // of showMembers, which attaches the layout manager and adapter to the new RecyclerView.
        adapter = null
        super.onDestroyView()
        clearViewCache()
    }

    private fun clearViewCache() {
        viewCache?.clear()
    }

    private fun observeMembers() {
        // Each emission ends the pending load and shows the page.
        viewModel.pendingMembers.observe(viewLifecycleOwner) {
            hideLoading()
            isLoading = false
            showMembers(it)
        }
        // statusResult reports whether the last updateStatus call accepted a request. Only an
        // acceptance changes the subscriber count, while both outcomes refresh the members.
        viewModel.statusResult.observe(viewLifecycleOwner) { isAccepted ->
            if (isAccepted) {
                memberFragment.updateSubscriberCount(true)
            }
            memberFragment.refreshMembers()
        }
    }

    private fun showLoading() {
        binding.membersPb.show()
    }

    private fun setupScrollListener() {
        binding.recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun getVisibleThreshold(): Int {
                return pageOffset + pageSize
            }

            override fun isLoading(): Boolean {
                return hasReachedEnd
            }

            override fun isLastPage(): Boolean {
                return isLoading
            }

            override fun loadMore() {
                // Advances to the next page before requesting it: 0, then 100, then 200.
                pageOffset += pageSize
                loadMembers()
            }
        })
    }

    private fun loadMembers() {
        // Stays true until pendingMembers emits.
        isLoading = true
        // The tab type picks the loader by Rank ordinal. A value matching none of the three sends
        // no request and leaves isLoading set.
        when (tabType) {
            Rank.FIRST.ordinal -> {
                viewModel.loadGroupMembers(
                    memberFragment.communityId,
                    pageOffset,
                    pageSize
                )
            }

            Rank.SECOND.ordinal -> {
                viewModel.searchMembers(memberFragment.communityId, pageOffset, pageSize)
            }

            Rank.THIRD.ordinal -> {
                viewModel.loadPendingMembers(
                    memberFragment.communityId,
                    pageOffset,
                    pageSize
                )
            }
        }
    }

    private fun hideLoading() {
        binding.membersPb.hide()
    }

    private fun showMembers(items: List<CommunityGroupUserModel>) {
        if (adapter != null) {
            // Later pages are appended to the adapter that is already on the current RecyclerView.
            adapter?.addItems(items)
        } else {
            // Attached only when the adapter is built, which after view recreation pairs it with
            // the new RecyclerView.
            binding.recyclerView.layoutManager = layoutManager
            // Throws if the parent fragment is not an EventMemberFragment.
            val canManage = (parentFragment as EventMemberFragment).canManage
            val groupName = (parentFragment as EventMemberFragment).groupName
            val isAdmin = isCurrentUser(searchQuery)
            // The callbacks, in order: open the profile, open a chat, accept, decline, show the
            // no-result message, and one that does nothing.
            adapter = MemberListAdapter(this, canManage, groupName, isAdmin, tabType, {
                val transaction = (activity as AppCompatActivity).supportFragmentManager.beginTransaction()
                transaction.replace(
                    R.id.content_main,
                    ProfileFragment.newInstanceById(it.communityUserId, true)
                )
                transaction.addToBackStack("ChatFragment")
                transaction.commit()
            }, {
                val transaction =
                    (activity as AppCompatActivity).supportFragmentManager.beginTransaction()
                // Compares the signed-in user's id with the member's id so no chat opens with
                // oneself. The transaction is committed either way, and it is empty when nothing
                // was replaced.
                if (Constants.getAuthenticationModel().id != it.communityUserId) {
                    transaction.replace(
                        R.id.content_main,
                        ChatFragment.FACTORY.newInstance(toUserSearchModel(it))
                    )
                    transaction.addToBackStack("ChatFragment")
                    (activity as? MainActivity)?.updateToolbarState(
                        ToolbarMode.CHAT,
                        "",
                        null
                    )
                }
                transaction.commit()
            }, {
                // Accepts by confirmationId, which must be set because !! throws on null. The
                // outcome returns through statusResult.
                viewModel.updateStatus(
                    it.confirmationId!!,
                    true
                )
            }, {
                // Declines the request under the same non-null confirmationId requirement.
                viewModel.updateStatus(
                    it.confirmationId!!,
                    false
                )
            }, {
                binding.noResultMessage.show()
            }, {
            })
            binding.recyclerView.adapter = adapter
            // The first page goes into the newly built adapter just like later pages.
            adapter?.addItems(items)
        }
    }
}
