/*
 * Shows one paged list of community groups, picked by the list type kept in the fragment
 * arguments. On the first view creation it gets the GroupsViewModel, asks for the first page,
 * subscribes to the list results and attaches a scroll listener that asks for later pages. Every
 * result goes through showGroups, which hides the progress bars and then builds the adapter or
 * appends to it. Join or leave taps store the row's callback and send a request to the view model,
 * and joinResult later reports the outcome through that stored callback.
 */
package com.landario.workplace.view.community.groups.expended

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.landario.shared.common.other.EndlessScrollListener
import com.landario.workplace.R
import com.landario.workplace.common.state.GroupListType
import com.landario.workplace.common.state.MembershipState
import com.landario.workplace.model.response.community.CommunityGroupModel
import com.landario.workplace.model.response.community.GroupJoinModel
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.community.groups.GroupAdapter
import com.landario.workplace.view.community.groups.GroupsViewModel
import com.landario.workplace.view.event.eventdetail.EventDetailFragment
import com.landario.workplace.view.main.ToolbarMode
import app.databinding2.GroupListBinding
import app.ui.listener.LoadingState
import com.landario.workplace.common.util.hide as hideView
import com.landario.workplace.common.util.show as showView
import core.module.base.ui.annotation.FragmentLayout
import core.module.base.ui.fragment.BaseFragment

@FragmentLayout(R.layout.group_list_fragment)
class GroupListFragment() :
    BaseFragment<GroupListBinding>(), LoadingState, LifecycleObserver {
    /**
     * Read from the arguments on every access. requireArguments throws if no arguments were set,
     * so an instance made with the empty constructor and given no arguments fails here.
     */
    private val groupType: GroupListType get() = requireArguments().getSerializable("groupType") as GroupListType

    /** Keeps the list type in the arguments, so a fragment that the system recreates has it too. */
    constructor(groupType: GroupListType) : this() {
        arguments = Bundle().apply { putSerializable("groupType", groupType) }
    }

    companion object FACTORY {
        fun newInstance(groupType: GroupListType): GroupListFragment {
            return GroupListFragment(groupType)
        }
    }

    private lateinit var viewModel: GroupsViewModel
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Counts items already requested. loadMore adds pageSize each time, so requests start at 0,
     * then 20, then 40.
     */
    private var offset = 0
    private val pageSize = 20
    private var loading = false
    private var hasMore = false
    private var adapter: GroupAdapter? = null

    /**
     * Must be assigned before joinResult emits. The adapter's join or leave tap sets it just
     * before the request goes out.
     */
    lateinit var mIsJoinOrLeftSuccess : (String) -> Unit
    /**
     * Makes the setup in onViewCreated run only once per fragment instance, even if its view is
     * created again.
     */
    private var initialized = false

    override fun isLoading(): Boolean = true

    override fun setupToolbar() {
        val activity = activity as? MainActivity
        activity?.updateToolbarState(ToolbarMode.SEARCH, getString(R.string.groups), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!initialized) {
            viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(GroupsViewModel::class.java)
            // Registers the view model for this fragment's lifecycle events.
            lifecycle.addObserver(viewModel)

            loadGroups()
            observeViewModel()
            // The layout manager is created here, and showGroups needs it on the first batch.
            // LiveData delivers only once the fragment is started, which comes after
            // onViewCreated, so it already exists when the first list arrives.
            setupScrollListener()
            initialized = true
        }
    }

    private fun setupScrollListener() {
        layoutManager= LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false)
        binding.rvGroups.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun getVisibleThreshold(): Int {
                return offset + pageSize
            }

            override fun isLoading(): Boolean {
                return loading
            }

            override fun isLastPage(): Boolean {
                return hasMore
            }

            override fun loadMore() {
                // The offset moves forward before the request, so the second page asks for items
                // from 20 rather than 0 again.
                offset += pageSize
                // showGroups hides this bottom progress bar again when the next page arrives.
                requireView().findViewById<ProgressBar>(R.id.fragmentGroupListMorePb)!!.showView()
                loadGroups()
            }
        })
    }

    private fun loadGroups() {
        // Each type calls its own view model method with the same offset and page size. Any other
        // type sends no request.
        when (groupType) {
            GroupListType.AllGroups -> viewModel.loadGroupsByPage(offset, pageSize)
            GroupListType.SuggestedGroups -> viewModel.loadRecommendations(offset, pageSize)
            GroupListType.MyGroups -> viewModel.loadMyGroups(offset, pageSize)
            else -> {}
        }
    }
    private fun observeViewModel() {
        // All three list sources end in showGroups. A null emission throws at the non-null
        // assertion.
        viewModel.groupsByPage.observe(this, Observer { groups: List<CommunityGroupModel>? ->
            showGroups(
                groups!!
            )
        })
        viewModel.recommendedGroups.observe(this, Observer { groups: List<CommunityGroupModel>? ->
            showGroups(
                groups!!
            )
        })
        viewModel.myGroups().observe(this, Observer { groups: List<CommunityGroupModel>? ->
            showGroups(
                groups!!
            )
        })

        viewModel.joinResult.observe(this, Observer { group: GroupJoinModel? ->
            if(group != null) {
                // The join status goes as text to whichever callback the most recent tap stored.
                mIsJoinOrLeftSuccess(group.joinStatus.toString())
            }else{
                // "-2" reports a missing join response
                mIsJoinOrLeftSuccess(MembershipState.Error.id.toString())
            }
        })
    }

    private fun showGroups(groups: List<CommunityGroupModel>) {
        binding.fragmentGroupListPb.hideView()
        binding.fragmentGroupListMorePb.hideView()

        // The first batch creates the adapter. Later pages are appended to the same adapter, so
        // earlier rows stay in the list.
        if (adapter != null) {
            adapter!!.addGroups(groups)
        } else {
            binding.rvGroups.layoutManager = layoutManager
            adapter = GroupAdapter(
                activity, groups, GroupAdapter.Orientation.VERTICAL,
                { id,isJoin,isJoinOrLeftSuccess ->
                    mIsJoinOrLeftSuccess = isJoinOrLeftSuccess
                    requestJoinOrLeave(id, isJoin)
                },
                { openFragment(EventDetailFragment.newInstanceById(it.id)) }
            )
            binding.rvGroups.adapter = adapter
        }
    }

    private fun requestJoinOrLeave(id: String, isJoin: Boolean) {
        viewModel.joinGroup(isJoin, id)
    }

    /**
     * Works only when hosted by MainActivity. Any other host makes the cast throw.
     */
    protected fun openFragment(fragment: Fragment) {
        (activity as MainActivity).showFragment(fragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
