/*
 * Runs a people search that loads in pages and lets the user open a chat with a result. Each
 * change of the typed query starts a fresh search at offset 0. Scrolling near the end asks the
 * view model for the next page, using the adapter's current item count as the offset. Results come
 * back through the view model's searchResults LiveData and go to the adapter's differ. A tap on a
 * user hides the keyboard, opens the chat and switches the toolbar to chat mode.
 */
package com.landario.workplace.view.main.usersearch

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.landario.shared.common.other.EndlessScrollListener
import com.landario.workplace.R
import com.landario.workplace.common.base.SimpleTextWatcher
import com.landario.workplace.common.state.ViewState
import com.landario.workplace.common.util.AppUtils
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.main.ToolbarMode
import com.landario.workplace.view.main.chat.ChatFragment
import app.databinding2.SearchUserBinding
import app.ui.listener.LoadingState
import core.module.base.ui.annotation.FragmentLayout
import core.module.base.ui.fragment.BaseFragment

/**
 * Finds people to chat with, a page at a time as the list is scrolled; a tap opens the chat with
 * that person.
 */
@FragmentLayout(R.layout.fragment_messaging_user_search)
class UserSearchFragment : BaseFragment<SearchUserBinding>(), LoadingState {

    lateinit var viewModel: UserSearchViewModel
    /**
     * One value does two jobs: it is the number of users asked for per request and the number of
     * rows from the end at which the next page is requested.
     */
    private val pageSize = 20
    private var query = ""
    private val adapter = UserSearchAdapter { user ->
        AppUtils.hideKeyboard(lifecycleActivity)
        (lifecycleActivity as? MainActivity)?.showFragment(ChatFragment.newInstance(user))
        (lifecycleActivity as? MainActivity)?.updateToolbarState(ToolbarMode.CHAT, "", null)
    }

    override fun isLoading(): Boolean = true

    override fun setupToolbar() {
        (lifecycleActivity as? MainActivity)?.updateToolbarState(ToolbarMode.OTHER_TITLE, getString(R.string.search_user), null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is obtained in onCreate so that it exists before onViewCreated binds it;
        // viewModelFactory has been injected by then, in BaseFragment.onAttach.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(UserSearchViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        viewModel.loadHeaderColor()

        val layoutManager = LinearLayoutManager(binding.userList.context)
        binding.userList.layoutManager = layoutManager
        binding.userList.adapter = adapter
        binding.userList.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun getVisibleThreshold(): Int = pageSize

            // A short final page leaves a count that is not a multiple of 20, so 47 items gives 47
            // % 20 = 7 and paging stops. An exact multiple such as 40, or an empty list at 0,
            // still counts as not last.
            override fun isLastPage(): Boolean = adapter.itemCount % pageSize != 0

            // While the view model reports LOADING_MORE, further scroll events request no page, so
            // the same offset is not fetched twice.
            override fun isLoading(): Boolean = viewModel.viewState.get() == ViewState.LOADING_MORE

            override fun loadMore() {
                // The offset is the number of rows already shown, so with 40 rows this asks for
                // users 40 to 59. The last argument is true here and false for a new query.
                viewModel.searchUsers(query, adapter.itemCount, pageSize, true)
            }
        })

        // A copy, since a further page is added to the same list object.
        viewModel.searchResults.observe(viewLifecycleOwner, Observer {
            adapter.differ.submitList(ArrayList(it))
        })

        binding.searchInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is treated as an empty query, and surrounding spaces are
                // dropped.
                query = s?.toString()?.trim() ?: ""
                binding.closeButton.visibility = if (query.isEmpty()) View.INVISIBLE else View.VISIBLE
                // An empty query starts no search, so the list keeps its last results.
                if (query.isNotEmpty()) {
                    // The query is HTML-encoded so that characters such as < in it show as text
                    // and not as markup in the not-found message.
                    binding.nullText.text = Html.fromHtml("<b><u style=color:\\'#ff0000\\'>" + TextUtils.htmlEncode(query) + "</u></b>" + getString(R.string.search_result_not_found))
                    viewModel.searchUsers(query, 0, pageSize, false)
                }
            }
        })
        // Clearing the field fires afterTextChanged with an empty query, and that also hides this
        // button.
        binding.closeButton.setOnClickListener { binding.searchInput.setText("") }
    }

    companion object {
        @JvmStatic
        fun newInstance(): UserSearchFragment = UserSearchFragment()
    }
}
