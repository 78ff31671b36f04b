/*
 * Shows one notice in detail. The id travels in the arguments and is read back in onCreate, where
 * NoticeViewModel is also fetched from the base fragment's factory. onViewCreated then binds that
 * view model, hands it the id, the body TextView and the context to load the notice, and sets the
 * toolbar title. onCreate must run first, since both lateinit fields and the id are filled there.
 */
package com.landario.workplace.view.notice.noticedetail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.landario.workplace.R
import com.landario.workplace.view.MainActivity
import app.databinding2.NoticeDetailBinding
import app.ui.listener.LoadingState
import core.module.base.ui.annotation.FragmentLayout
import core.module.base.ui.fragment.BaseFragment

@FragmentLayout(R.layout.notice_fragment)
class NoticeDetailFragment() : BaseFragment<NoticeDetailBinding>(), LoadingState {

    private lateinit var viewModel: NoticeViewModel
    private var noticeId: Int = 0
    private lateinit var text: TextView


    /** Keeps the id in the arguments, so a fragment that the system recreates has it too. */
    constructor(noticeId: Int) : this() {
        arguments = Bundle().apply { putInt("noticeId", noticeId) }
    }

    override fun isLoading() = true

    companion object {
        fun newInstance(noticeId: Int) = NoticeDetailFragment(noticeId)
    }

    override fun setupToolbar() {
        (activity as MainActivity).setOtherTitle(resources.getString(R.string.announces))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the key is absent, getInt yields 0; if there are no arguments at all,
        // requireArguments throws.
        noticeId = requireArguments().getInt("noticeId")
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(
            NoticeViewModel::class.java
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel
        text = binding.txtAnounceDetailBody
        viewModel.loadNotice(noticeId, text, context)
        setupToolbar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
