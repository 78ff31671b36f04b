/*
 * Shows two horizontal previews, all groups and recommended groups, each built as a new
 * GroupAdapter from a view model LiveData whenever that data changes. A join or leave tap in
 * either list stores that adapter's callback in mIsJoinOrLeftSuccess and sends the request through
 * viewModel.joinGroup. The single joinResult observer then reports the outcome through whichever
 * callback was stored last. Header links open the full list screens or group creation. The
 * fragment passes itself as a CompletionListener, so onComplete reloads both previews.
 */
package com.landario.workplace.view.community.groups

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landario.workplace.R
import com.landario.workplace.app.App
import com.landario.workplace.common.state.GroupListType
import com.landario.workplace.common.state.MembershipState
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.community.groups.expended.GroupListFragment
import com.landario.workplace.view.event.eventdetail.EventDetailFragment
import com.landario.workplace.view.group.GroupCreateFragment
import com.landario.workplace.view.main.ToolbarMode
import com.wang.avi.AVLoadingIndicatorView
import app.databinding2.GroupsBinding
import app.ui.listener.CompletionListener
import core.module.base.ui.annotation.FragmentLayout
import core.module.base.ui.fragment.BaseFragment
import com.landario.workplace.common.util.ViewUtils

@FragmentLayout(R.layout.groups_fragment)
open class GroupsFragment : BaseFragment<GroupsBinding>(), CompletionListener {


    companion object {
        @JvmStatic
        fun newInstance() = GroupsFragment()
    }

    private lateinit var viewModel: GroupsViewModel
    /**
     * Guards the one-time setup in onViewCreated; it stays true for as long as this fragment
     * instance lives, even if its view is recreated.
     */
    private var initialized = false
    /**
     * Assigned only when a join or leave tap happens, so it must be set before joinResult emits
     * for the observer to call it.
     */
    lateinit var mIsJoinOrLeftSuccess: ((String) -> Unit)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // View model, data loading and observers are set up only once; click listeners are bound on every view creation.
        if (!initialized) {
            super.onViewCreated(view, savedInstanceState)
            // The view model must exist before loadGroups and observeData run, which is why it is
            // fetched first.
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(GroupsViewModel::class.java)
            binding.setViewModel(viewModel)
            lifecycle.addObserver(viewModel)
            loadGroups()
            setupRecyclerViews()
            observeData()
            initialized = true
        }
        setupClickListeners()
    }

    override fun setupToolbar() {
        (activity as? MainActivity)?.updateToolbarState(
            ToolbarMode.SEARCH,
            getString(R.string.groups),
            null
        )
    }

    private fun loadGroups() {
        // Both previews are requested with the same arguments 0 and 5, so a reload from onComplete
        // asks for the same range as the first load.
        viewModel.loadGroups(0, 5)
        viewModel.loadRecommendations(0, 5)
    }

    private fun setupRecyclerViews() {
        requireView().findViewById<RecyclerView>(R.id.rvAllGroups)!!.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        requireView().findViewById<RecyclerView>(R.id.rvSuggested)!!.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
    }

    private fun observeData() {
        // The emitted value is ignored and groupsList.value is read again. A null value still
        // hides the spinner and sets a null adapter, which empties the list.
        viewModel.groupsList.observe(this, Observer {
            ViewUtils.hide(requireView().findViewById<AVLoadingIndicatorView>(R.id.fragmentGroupsAllPb)!!)
            requireView().findViewById<RecyclerView>(R.id.rvAllGroups)!!.adapter =
                viewModel.groupsList.value?.let {
                    GroupAdapter(
                        activity,
                        it,
                        GroupAdapter.Orientation.HORIZONTAL,
                        { id, joinSuccessLocal, isJoinOrLeftSuccess ->
                            mIsJoinOrLeftSuccess = isJoinOrLeftSuccess
                            // The adapter supplies the local join flag, and it is forwarded
                            // unchanged to the view model.
                            setJoinStatus(id, joinSuccessLocal)
                        },
                        {
                            // Here this is the fragment, not the Observer, so the detail screen
                            // gets this fragment as its listener.
                            openFragment(EventDetailFragment.newInstance(it,this))
                        }
                    )
                }
        })
        // Mirrors the all-groups observer above for the recommended list and its own spinner.
        viewModel.recommendedGroups.observe(this, Observer {
            ViewUtils.hide(requireView().findViewById<AVLoadingIndicatorView>(R.id.fragmentGroupsSuggestedPb)!!)
            requireView().findViewById<RecyclerView>(R.id.rvSuggested)!!.adapter =
                viewModel.recommendedGroups.value?.let {
                    GroupAdapter(
                        activity,
                        it,
                        GroupAdapter.Orientation.HORIZONTAL,
                        { id, joinSuccessLocal, isJoinOrLeftSuccess ->
                            mIsJoinOrLeftSuccess = isJoinOrLeftSuccess
                            setJoinStatus(id, joinSuccessLocal)
                        },
                        {
                            openFragment(EventDetailFragment.newInstance(it,this))
                        }
                    )
                }
        })

        // A null result is turned into the MembershipState.Error id as a string, so the stored
        // callback always receives a string status.
        viewModel.joinResult.observe(this, Observer {
            if (it != null)
                mIsJoinOrLeftSuccess(it.joinStatus.toString())
            else
                mIsJoinOrLeftSuccess(MembershipState.Error.id.toString())
        })

        // App.navigate is app-wide, so an event id emitted from anywhere opens that event's
        // details while this observer is active.
        App.navigate.observe(this, Observer {
            openFragment(EventDetailFragment.newInstanceById(it))
        })
    }

    private fun setJoinStatus(
        id: String,
        joinSuccessLocal: Boolean
    ) {
        // The argument order is the reverse of this method's parameters: the flag comes first,
        // then the id.
        viewModel.joinGroup(
            joinSuccessLocal,
            id
        )
    }

    private fun setupClickListeners() {
        // Listeners belong to the current view, so they are bound again on every onViewCreated.
        requireView().findViewById<AppCompatTextView>(R.id.txtAllGroupsAll)!!.setOnClickListener {
            openFragment(GroupListFragment.FACTORY.newInstance(GroupListType.AllGroups))
        }

        requireView().findViewById<AppCompatTextView>(R.id.txtSuggestedGroupsAll)!!.setOnClickListener {
            openFragment(GroupListFragment.FACTORY.newInstance(GroupListType.SuggestedGroups))
        }

        requireView().findViewById<AppCompatTextView>(R.id.fragmentGroupsMyGroupsTv)!!.setOnClickListener {
            (activity as MainActivity).showFragment(GroupListFragment.FACTORY.newInstance(GroupListType.MyGroups))
        }

        requireView().findViewById<AppCompatTextView>(R.id.fragmentGroupsCreateTv)!!.setOnClickListener {
            (activity as MainActivity).showFragment(GroupCreateFragment.factory.newCreateInstance(this))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected fun openFragment(frag: Fragment) {
        (activity as MainActivity).showFragment(frag)
    }

    /**
     * Runs when a screen given this fragment as its listener completes; the observers then replace
     * both adapters with fresh data.
     */
    override fun onComplete() {
        loadGroups()
    }
}
