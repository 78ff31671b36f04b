/*
 * Shows notices as a paged list. onCreate fetches the view model, registers it with the lifecycle
 * and requests the first page from offset 0. onViewCreated attaches a vertical layout manager and
 * an endless-scroll listener to the RecyclerView and starts observing listData. The isLoading
 * flag, shared by the scroll listener and the observer, decides what each emitted list does: while
 * it is false the list replaces the adapter, and once it is true the list is appended or, in the
 * error state, answered with a snackbar. Tapping a notice opens NoticeDetailFragment for its id.
 */
package com.landario.workplace.view.notice.noticelist

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landario.workplace.R
import com.landario.workplace.common.state.NoticeLevel
import com.landario.workplace.common.state.ViewState
import com.landario.workplace.common.util.UiHelper
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.notice.noticedetail.NoticeDetailFragment
import app.databinding2.NoticeListBaseBinding
import app.ui.listener.EndlessScrollListener
import app.ui.listener.LoadingState
import core.module.base.ui.annotation.FragmentLayout
import core.module.base.ui.fragment.BaseFragment

@FragmentLayout(R.layout.notice_list_fragment)
class NoticeListFragment : BaseFragment<NoticeListBaseBinding>(), LoadingState {

    companion object {
        fun newInstance() = NoticeListFragment()
    }

    private lateinit var viewModel: NoticeListViewModel
    private lateinit var adapter: NoticeAdapter
    /**
     * Read by the observer to choose between building a new adapter and appending; only onLoadMore
     * sets it, and always to true.
     */
    private var isLoading = false
    private lateinit var scrollListener: EndlessScrollListener
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Last list handled, compared by reference so the same object emitted again is ignored.
     */
    private var shownList: List<*>? = null

    override fun isLoading() = true

    override fun setupToolbar() {
        (activity as MainActivity).setOtherTitle(resources.getString(R.string.announces))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NoticeListViewModel::class.java)
        // Registering lets the view model receive this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
        // Requested here rather than in onViewCreated so it happens once per fragment; isLoading
        // is still false, so the reply builds the adapter.
        viewModel.loadNotices(0,
            false,
            isLoading
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.model = viewModel
        setupRecyclerView()
        observeMessages()
        view.setOnTouchListener(ConsumeTouchListener.INSTANCE)
        setupToolbar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        scrollListener = object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                isLoading = true
                // The offset is the number of items already shown: with 20 rows loaded, the
                // request asks for notices from index 20 on.
                viewModel.loadNotices(adapter.itemCount, false, isLoading)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvNotices)!!.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvNotices)!!
            .addOnScrollListener(scrollListener)
    }

    private fun observeMessages() {
        viewModel.listData.observe(viewLifecycleOwner, Observer { list ->
            // The view is reused, so the value replayed to it is already shown.
            if (list === shownList) return@Observer
            shownList = list
            list?.let {
                if (!isLoading) {
                    adapter =
                        NoticeAdapter(
                            it,
                            object :
                                NoticeAdapter.OnNoticeClickListener {
                                override fun onNoticeClick(id: Int) {
                                    (activity as? MainActivity).apply {
                                        this?.showFragment(
                                            NoticeDetailFragment.newInstance(
                                                id
                                            )
                                        )
                                    }
                                }
                            })
                    requireView().findViewById<RecyclerView>(R.id.rvNotices)!!.adapter = adapter
                } else {
                    // On error nothing is appended, so the rows already shown stay as they were.
                    if (viewModel.stateData.get() == ViewState.ERROR) {
                        UiHelper.showSnackbar(
                            activity,
                            getString(R.string.error),
                            1,
                            NoticeLevel.Error
                        )
                    } else {
                        adapter.appendItems(it)
                    }
                }
            }
        })
    }

    // Consumes every touch event on the fragment's root view.
    private class ConsumeTouchListener : View.OnTouchListener {
        companion object {
            /**
             * Holds no state, so one shared instance serves every view.
             */
            val INSTANCE = ConsumeTouchListener()
        }

        override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
    }
}
