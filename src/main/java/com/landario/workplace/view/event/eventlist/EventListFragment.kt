/*
 * Shows a paged, pull-to-refresh list of community events from EventListViewModel and lets the
 * user open, create, edit, accept, decline, join or leave them. onCreate obtains the view model,
 * and onViewCreated requests the first page, wires the create button and then subscribes to the
 * view model's LiveData. The loading field records which kind of load is running: false for a
 * first load or refresh, whose result rebuilds the adapter, and true for an endless-scroll page,
 * whose result only redraws the existing adapter. Row actions reach the adapter as lambdas, with a
 * confirmation dialog before a decline, join or leave, and every screen change goes through the
 * hosting MainActivity.
 */
package com.landario.workplace.view.event.eventlist

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.landario.workplace.R
import com.landario.workplace.app.App
import com.landario.workplace.common.base.DebouncedClickListener
import com.landario.workplace.common.base.ErrorCode
import com.landario.workplace.common.state.MembershipState
import com.landario.workplace.common.state.NoticeLevel
import com.landario.workplace.common.util.AppUtils
import com.landario.workplace.common.util.UiHelper
import com.landario.workplace.model.response.community.CommunityGroupModel
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.event.eventcreate.EventCreateFragment
import com.landario.workplace.view.event.eventdetail.EventDetailFragment
import com.landario.workplace.view.group.steps.GroupFlowType
import app.databinding2.EventListBinding
import app.ui.listener.CompletionListener
import app.ui.listener.EndlessScrollListener
import app.ui.listener.LoadingState
import core.module.base.ui.annotation.FragmentLayout
import core.module.base.ui.fragment.BaseFragment
import recycler.swipe.SwipeHelper

@FragmentLayout(R.layout.event_list_fragment)
class EventListFragment : BaseFragment<EventListBinding>(), LoadingState {

    private lateinit var viewModel: EventListViewModel
    private lateinit var lmanager: LinearLayoutManager
    /**
     * False while a first page or a refresh is requested and true while a further page is
     * requested; the groups observer reads it to choose between rebuilding the list and redrawing
     * it.
     */
    private var loading = false
    private lateinit var scrollListener: EndlessScrollListener
    /**
     * Created once and kept across list rebuilds, so each rebuild reattaches the same helper
     * instead of making a new one.
     */
    private var swipeHelper: SwipeHelper? = null

    companion object {
        fun newInstance() = EventListFragment()
    }

    /**
     * Returns true on every call and does not read the loading field.
     */
    override fun isLoading(): Boolean {
        return true
    }

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they are removed with the view and added
        // again on each onViewCreated.
        viewModel.getErrorLiveData().observe(viewLifecycleOwner, Observer<ErrorCode> { errorCode ->
            val errorMessage = if (errorCode != null) {
                when (errorCode) {
                    ErrorCode.ListEvents -> getString(R.string.error_while_listing_event_list)
                    ErrorCode.FinalizeConfirmation -> getString(R.string.error_while_giving_response_to_invitation)
                    ErrorCode.CommunityGroupJoin -> getString(R.string.error_while_leave_event)
                    else -> getString(R.string.error)
                }
            } else {
                getString(R.string.error)
            }

            UiHelper.showSnackbar(activity, errorMessage, 1, NoticeLevel.Error)
        })

        // App.navigate carries a group id from outside this screen. Each value that reaches this
        // observer opens that event's detail screen.
        App.navigate.observe(viewLifecycleOwner, Observer { groupId ->
            openScreen(EventDetailFragment.newInstanceById(groupId))
        })

        viewModel.getGroupsLiveData().observe(viewLifecycleOwner, Observer<List<CommunityGroupModel>> { items ->
            if (!loading) {
                setupRecyclerView(items)
            } else {
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvEvents)!!
                val adapter = recyclerView.adapter
                adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Casts the host to MainActivity, so this fragment needs that activity as its host.
     */
    override fun setupToolbar() {
        (activity as MainActivity).setOtherTitle(resources.getString(R.string.event_list))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate rather than with the view, so the same view model outlives view
        // rebuilds and is ready before onViewCreated binds it.
        viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(EventListViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = getBinding()
        binding.setViewModel(viewModel)

        // Resetting to false makes the first result after each view creation build a fresh
        // adapter.
        loading = false
        viewModel.loadGroups(0, loading)

        setupToolbar()

        requireView().findViewById<FloatingActionButton>(R.id.fabCreateEvent)!!.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                val createFragment = EventCreateFragment.newInstance(null, GroupFlowType.CREATE, object : CompletionListener {
                    override fun onComplete() {
                    }
                })
                openScreen(createFragment)
            }
        })

        // Subscribing after loadGroups does not lose that result, because LiveData passes its
        // latest value to a new observer.
        observeViewModel()
    }

    private fun setupRecyclerView(items: List<CommunityGroupModel>) {
        val context = context
        // A new layout manager is made on every rebuild, and the scroll listener below is built on
        // it, so the two must stay in step.
        lmanager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvEvents)!!
        recyclerView.layoutManager = lmanager

        recyclerView.adapter = EventListAdapter(
            items,
            viewModel,
            { model ->

                openScreen(EventDetailFragment.newInstanceById(model.id))

            },
            { media -> AppUtils.openMapForMedia(media, this.context) },
            { isAccepted, model, position ->
                if (isAccepted) {
                    viewModel.setGroupSubscription(isAccepted, model, position)
                } else {
                    fun dismissDialog(dialogInterface: DialogInterface, i: Int) {
                        dialogInterface.dismiss()
                    }

                    fun clickListener(dialog: DialogInterface, i: Int) {
                        dialog.dismiss()
                        viewModel.setGroupSubscription(isAccepted, model, position)
                    }

                    val builder = AlertDialog.Builder(this.context)
                    builder.setMessage(R.string.decline_event_popup)
                    builder.setPositiveButton(R.string.yes) { dialog, which -> clickListener(dialog, which) }
                    builder.setNegativeButton(R.string.no) { dialog, which -> dismissDialog(dialog, which) }
                    val alertDialog = builder.create()
                    alertDialog.show()
                }
            },
            { groupModel -> openScreen(EventCreateFragment.newInstance(groupModel, GroupFlowType.UPDATE, object : CompletionListener {
                override fun onComplete() {
                }
            })) },
            { model, position ->
                fun dismissDialog(dialogInterface: DialogInterface, i: Int) {
                    dialogInterface.dismiss()
                }

                fun clickListener(dialog: DialogInterface, i: Int) {
                    viewModel.joinGroup(model, !isJoined(model), position)
                    dialog.dismiss()
                }

                val builder = AlertDialog.Builder(this.context)

                builder.setTitle("")
                if (isJoined(model)) {
                    builder.setMessage(R.string.are_u_sure_to_left_event)
                } else {
                    builder.setMessage(R.string.wanna_join_event)
                }

                builder.setPositiveButton(R.string.yes) { dialog, which -> clickListener(dialog, which) }
                builder.setNegativeButton(R.string.no) { dialog, which -> dismissDialog(dialog, which) }
                val alertDialog = builder.create()
                alertDialog.show()
            }
        )

        (recyclerView.adapter as EventListAdapter).notifyDataSetChanged()

        val itemTouchHelper = swipeHelper ?: SwipeHelper(SwipeHelper.SwipeCallback(48)).also { swipeHelper = it }
        itemTouchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvEvents))

        // A pull-to-refresh requests the list again from offset 0 as a first load, so the groups
        // observer rebuilds the adapter.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!.setOnRefreshListener {
            loading = false
            viewModel.loadGroups(0, loading)
        }

        // Each rebuild makes a new listener, so the old one is removed first. Otherwise several
        // listeners would fire onLoadMore for the same scroll.
        if (::scrollListener.isInitialized) {
            recyclerView.removeOnScrollListener(scrollListener)
        }
        scrollListener = object : EndlessScrollListener(lmanager) {

            // Asks for the next page at an offset equal to the rows already loaded. For example,
            // with 20 rows the call is loadGroups(20, true). Nothing is requested while the
            // refresh spinner is showing, so a page load never overlaps a refresh.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!
                if (!refreshLayout.isRefreshing) {
                    loading = true
                    viewModel.loadGroups(totalItemsCount, loading)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any vertical movement, up or down, counts as scrolling and hides the create
                // button.
                val isScrolling = (dy < 0) or (dy > 0)
                if (isScrolling and requireView().findViewById<FloatingActionButton>(R.id.fabCreateEvent)!!.isShown) {
                    requireView().findViewById<FloatingActionButton>(R.id.fabCreateEvent)!!.hide()
                }

                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The create button comes back only once scrolling has fully stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    requireView().findViewById<FloatingActionButton>(R.id.fabCreateEvent)!!.show()
                }

                super.onScrollStateChanged(recyclerView, newState)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvEvents)!!.addOnScrollListener(scrollListener)
    }

    /**
     * Only the Left state, compared as its id string, counts as not joined. Every other joinStatus
     * value counts as joined.
     */
    private fun isJoined(model: CommunityGroupModel): Boolean {
        return !model.joinStatus.equals(MembershipState.Left.id.toString())
    }

    /**
     * Every screen change from this list, including the shared App.navigate path, is handed to
     * MainActivity.showFragment, so the host must be a MainActivity.
     */
    protected fun openScreen(current: Fragment) {
        val mainActivity = activity as MainActivity
        mainActivity.showFragment(current)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
