/*
 * Shows a paged list of event members in a RecyclerView and lets the user open a member's profile
 * or start a chat with them. onViewCreated shows the progress bar, requests the first page and
 * then observes viewModel.searchResults. Each emission hides the bar, clears isLoading and hands
 * the page to showMembers, which builds MemberListAdapter on the first page and appends later
 * pages to it. The tab type from the arguments picks which view-model loader loadMembers calls,
 * and the scroll listener moves pageOffset forward by pageSize before each further request. The
 * adapter outlives the view, so a recreated view gets the same adapter back.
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
class InviteMembersFragment() : BaseEventMemberFragment<FragmentEventMemberMembersBinding>() {
    /**
     * Read from the arguments on every access; requireArguments throws if the fragment was built
     * without the argument-storing constructor.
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
     * Length of every requested page; with 100, the second page starts at offset 100.
     */
    private val pageSize = 100
    /**
     * Built on the first emission and kept when the view is destroyed, because onDestroyView here
     * does not clear it.
     */
    private var adapter: MemberListAdapter? = null
    private var viewCache: HashMap<*, *>? = null
    private val layoutManager: LinearLayoutManager = LinearLayoutManager(context)

    companion object FragmentFactory {
        fun createFragment(tabType: Int, searchQuery: String?): Fragment {
            return InviteMembersFragment(tabType, searchQuery)
        }
    }

    override fun getScreenName(): String = "Event Members Invite"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bar stays visible until searchResults emits.
        showLoading()
        loadMembers()

        observeMembers()
        setupScrollListener()
    }

    override fun onDestroyView() {
        // The same layout manager instance is reused for the next view, and a LinearLayoutManager
        // can be attached to only one RecyclerView at a time, so it is detached from the old one
        // first.
        binding.recyclerView.layoutManager = null
        super.onDestroyView()
        clearViewCache()
    }

    private fun clearViewCache() {
        viewCache?.clear()
    }

    private fun observeMembers() {
        // Every emission clears isLoading so that another page can be requested.
        viewModel.searchResults.observe(viewLifecycleOwner) {
            hideLoading()
            isLoading = false
            showMembers(it)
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
                // Moves to the next page before loading: offsets 0, 100, 200 with a page size of
                // 100.
                pageOffset += pageSize
                loadMembers()
            }
        })
    }

    private fun loadMembers() {
        // Set before the request and cleared only in the searchResults observer.
        isLoading = true
        // Compares the tab type with Rank ordinals: FIRST loads group members, SECOND searches,
        // THIRD loads pending members. Any other value sends no request and leaves isLoading set.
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
            // After the view is recreated, the kept adapter is not yet on the new RecyclerView, so
            // the layout manager and adapter are attached again before appending.
            if (binding.recyclerView.adapter !== adapter) {
                binding.recyclerView.layoutManager = layoutManager
                binding.recyclerView.adapter = adapter
            }
            // Pages are appended, so earlier rows stay in the list.
            adapter?.addItems(items)
        } else {
            binding.recyclerView.layoutManager = layoutManager
            // Casts the parent directly, so this throws if the fragment is hosted by anything
            // other than EventMemberFragment.
            val canManage = (parentFragment as EventMemberFragment).canManage
            val groupName = (parentFragment as EventMemberFragment).groupName
            val isAdmin = isCurrentUser(searchQuery)
            // The first callback opens the member's profile, the second opens a chat and the fifth
            // shows the no-result message; the other callbacks do nothing.
            adapter = MemberListAdapter(this, canManage, groupName, isAdmin, tabType, {
                val transaction = (activity as AppCompatActivity).supportFragmentManager.beginTransaction()
                transaction.replace(
                    R.id.content_main,
                    ProfileFragment.newInstanceById(it.communityUserId, true)
                )
                // Back returns from the profile to this list.
                transaction.addToBackStack("PersonDetailFragment")
                transaction.commit()
            }, {
                val transaction = (activity as AppCompatActivity).supportFragmentManager.beginTransaction()
                // A chat is not opened with the current user. The transaction is still committed,
                // and it is empty in that case.
                if(!isCurrentUser(it.communityUserId))
                {
                    transaction.replace(R.id.content_main,
                        ChatFragment.FACTORY.newInstance(toUserSearchModel(it))
                    )
                    transaction.addToBackStack("ChatFragment")
                    (activity as? MainActivity)?.updateToolbarState(ToolbarMode.CHAT, "", null)

                }
                transaction.commit()
            }, {
            }, {
            }, {
                binding.noResultMessage.show()
            }, {
            })
            binding.recyclerView.adapter = adapter
            adapter?.addItems(items)
        }
    }
}
