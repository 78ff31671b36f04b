/*
 * Shows one paged list of an event's members inside EventMemberFragment, and memberType chooses
 * whether it loads group members, searches members or loads pending members. onViewCreated resets
 * paging and requests the first page. Each emission of the shared groupMembers data goes to
 * bindAdapter. For the first page, bindAdapter builds a MemberListAdapter with navigation and
 * action callbacks, puts in the admin and header rows, and attaches the adapter. For later pages
 * it appends to that adapter. The scroll listener raises offset by pageSize and requests the next
 * page through fetchPage. isLoading is set on each request and cleared on each emission.
 */
package com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.members

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.landario.shared.common.other.EndlessScrollListener
import com.landario.workplace.R
import com.landario.workplace.common.base.Constants
import com.landario.workplace.common.state.Rank
import com.landario.workplace.model.response.community.CommunityGroupUserModel
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.chat.ProfileFragment
import com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.adapter.BaseEventMemberFragment
import com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.adapter.MemberListAdapter
import com.landario.workplace.view.main.ToolbarMode
import com.landario.workplace.view.main.chat.ChatFragment
import app.databinding2.EventDetailBinding2
import core.module.base.ui.annotation.FragmentLayout as SetLayout
import com.landario.workplace.common.util.ViewUtils

@SetLayout(R.layout.fragment_event_member_members)
class MembersFragment() : BaseEventMemberFragment<EventDetailBinding2>() {
    /**
     * Both values are read from the arguments on every access, so requireArguments throws if the
     * fragment was made without the two-argument constructor.
     */
    private val memberType: Int get() = requireArguments().getInt("memberType")
    private val userId: String? get() = requireArguments().getString("userId")

    /** Keeps the member type and the user in the arguments, so a page that the system recreates has them too. */
    constructor(memberType: Int, userId: String?) : this() {
        arguments = Bundle().apply {
            putInt("memberType", memberType)
            putString("userId", userId)
        }
    }

    companion object Factory {
        fun newInstance(memberType: Int, userId: String?): Fragment {
            return MembersFragment(memberType, userId)
        }
    }

    private var isLoading = false
    private var hasMorePages = false
    /**
     * Index of the first row of the page that was requested last.
     */
    private var offset = 0
    private val pageSize = 100
    private var adapter: MemberListAdapter? = null
    /**
     * Built during construction, when context is still null, and again for each new view.
     */
    private var layoutManager = LinearLayoutManager(context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A view recreated from the back stack is a new list: it loads from the first page into a
        // new adapter and layout manager, since the old ones stay attached to the old list.
        offset = 0
        adapter = null
        layoutManager = LinearLayoutManager(context)
        showProgress()
        fetchPage()
        observeMembers()
    }

    private fun observeMembers(){

        // Each emission clears the loading flag and hides the progress bar before binding,
        // whichever of the three requests produced it.
        viewModel.groupMembers.observe(viewLifecycleOwner, Observer { result: MutableList<CommunityGroupUserModel>? ->
            hideProgress()
            isLoading = false
            bindAdapter(result!!)
            attachScrollListener()
        })
    }

    private fun fetchPage() {
        isLoading = true
        // A memberType that matches none of the three Rank ordinals sends no request, and
        // isLoading stays true.
        when(memberType) {
            Rank.FIRST.ordinal ->
                viewModel.loadGroupMembers(memberFragment.communityId, offset, pageSize)
            Rank.SECOND.ordinal ->
                viewModel.searchMembers(memberFragment.communityId, offset, pageSize)
            Rank.THIRD.ordinal ->
                viewModel.loadPendingMembers(memberFragment.communityId, offset, pageSize)
        }
    }

    private fun attachScrollListener() {
        binding.recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun isLastPage(): Boolean {
                return hasMorePages
            }
            override fun isLoading(): Boolean {
                return this@MembersFragment.isLoading
            }
            override fun loadMore() {
                // Offsets advance one page at a time, for example 0, then 100, then 200.
                offset += pageSize
                fetchPage()
            }
            override fun getVisibleThreshold(): Int {
                return offset + pageSize
            }
        })
    }

    private fun showProgress() {
        ViewUtils.show(binding.membersPb)
    }

    private fun hideProgress() {
        ViewUtils.hide(binding.membersPb)
    }

    /**
     * Clearing the adapter makes the next emission build a fresh adapter and re-add the header
     * rows; it reloads the first page of this tab's own list.
     */
    fun reload(){
        // Because the adapter is cleared, the next emission takes the creation branch of
        // bindAdapter and rebuilds the adapter and its header rows.
        offset = 0
        adapter = null

        fetchPage()
    }

    private fun getAdminModel(): CommunityGroupUserModel? {
        val members : List<CommunityGroupUserModel>? = memberFragment.members

        // The first entry of the parent's members list is treated as the admin. That shared object
        // gets its id copied into communityUserId.
        return if (!members.isNullOrEmpty()) {
            members[0]?.apply {
                communityUserId = id
            }
        } else {
            null
        }
    }

    // Puts the admin first under an "admins" header, followed by a "members" header
    private fun addSpecialEntries(members: MutableList<CommunityGroupUserModel>) {

        // For example, with [A, B, C] and A as the admin, the steps are: remove A to get [B, C],
        // add the admins header to get [H, B, C], add A to get [H, A, B, C], then add the members
        // header to get [H, A, M, B, C]. A list holding only the admin ends as [H, A], with no
        // members header.
        getAdminModel()?.apply {
            val adminModel = memberFragment.members!![0]!!

            members.remove(adminModel)
            members.add(0, CommunityGroupUserModel(1, getString(R.string.admins)))
            members.add(1, this)

            if (members.size > 2){
                members.add(2, CommunityGroupUserModel(1, resources.getString(R.string.members)))
            }
        }
    }

    private fun bindAdapter(members: MutableList<CommunityGroupUserModel>) {
        // Later pages are appended without header rows, because only the creation branch calls
        // addSpecialEntries.
        adapter?.apply {
            addItems(members)
        } ?: run {
            binding.recyclerView.layoutManager = layoutManager
            adapter = MemberListAdapter(
                    this,
                    memberFragment.canManage,
                    memberFragment.groupName,
                    isCurrentUser(userId),
                    memberType,
                    {
                        // Opens the tapped user's profile in place of the main content, and Back
                        // returns to this list.
                        val fragmentManager = (activity as AppCompatActivity).supportFragmentManager.beginTransaction()
                        fragmentManager.replace(R.id.content_main, ProfileFragment.newInstanceById(it.id , true))
                        fragmentManager.addToBackStack("ChatFragment")
                        fragmentManager.commit()
                    },
                    {
                        val fragmentManager = (activity as AppCompatActivity).supportFragmentManager.beginTransaction()
                        val userId = Constants.getAuthenticationModel().id
                        // The chat screen opens only for someone other than the signed-in user.
                        // The transaction is committed either way.
                        if (userId!= it.id) {
                            fragmentManager.replace(R.id.content_main, ChatFragment.FACTORY.newInstance(toUserSearchModel(it)))
                            fragmentManager.addToBackStack("ChatFragment")
                            (activity as? MainActivity)?.updateToolbarState(ToolbarMode.CHAT,"", null)
                        }
                        fragmentManager.commit()
                    },
                    {
                        // Confirms the tapped entry's confirmationId, and the next callback passes
                        // false for the same call.
                        viewModel.updateStatus(it.confirmationId!!, true)
                    },
                    {
                        viewModel.updateStatus(it.confirmationId!!, false)
                    },
                    {
                        ViewUtils.show(binding.noResultMessage)
                    },
                    {
                        // Leaves the group using the member id, or communityUserId when id is
                        // null, then calls updateSubscriberCount(false) on the parent.
                        viewModel.exitGroup(memberFragment.communityId, it.id ?: it.communityUserId!!  )
                        memberFragment.updateSubscriberCount(false)
                    }
            )
            // The header rows are put into the list before it reaches the new adapter, so they
            // appear above the first page.
            addSpecialEntries(members)
            binding.recyclerView.adapter = adapter
            adapter?.addItems(members)
        }
    }

    override fun getScreenName(): String {
        return "Event Members List"
    }
}
