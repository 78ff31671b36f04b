/*
 * Shows the user's chat rooms in a filterable list and routes from it into a chat or a user
 * search. Rooms flow from MessagingListViewModel's rooms LiveData into MessagingListAdapter, the
 * search field drives the adapter's filter, and the adapter's emptyState drives the not-found
 * message. On each resume the fragment's arguments are read to open a chat straight away for a
 * deep-linked message or a picked user; otherwise a showcase points at the floating button. Every
 * navigation replaces content_main through the host's fragment manager and sets a matching
 * MainActivity toolbar mode.
 */
package com.landario.workplace.view.main.messaginglist

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landario.workplace.R
import com.landario.workplace.common.util.AppUtils
import com.landario.workplace.common.util.NetworkUtils
import com.landario.workplace.model.kotlin.usersearch.UserSearchResponseModel
import com.landario.workplace.offline.message.Message
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.main.ToolbarMode
import com.landario.workplace.view.main.chat.ChatFragment
import com.landario.workplace.view.main.usersearch.UserSearchFragment
import core.module.base.ui.annotation.FragmentLayout
import core.module.base.ui.fragment.BaseFragment
import app.databinding2.FragmentMessagingListBinding
import app.ui.listener.LoadingState
import modules.showcase.core.view.ShowcaseTarget
import modules.showcase.core.view.ShowcaseView
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

@FragmentLayout(R.layout.fragment_messaging_list)
class MessagingListFragment : BaseFragment<FragmentMessagingListBinding>(), LoadingState {

    /**
     * Created in onCreate, before any view exists, so onViewCreated can bind it to the layout and
     * hand it to the adapter.
     */
    lateinit var viewModel: MessagingListViewModel
    /**
     * Stays null until onViewCreated calls setupAdapter, so room updates that arrive earlier are
     * dropped by the safe calls and re-applied in onResume.
     */
    internal var adapter: MessagingListAdapter? = null
        private set
    /**
     * Holds the message read from the "RoomAndMessage" argument; it is only assigned when that key
     * is present.
     */
    lateinit var message: Message
    /**
     * Used both as the ShowcaseView key and as the boolean key written to the "SHOWCASE"
     * preferences when the target is tapped.
     */
    val showCaseKey = "ShowCaseKey1"

    override fun setupToolbar() {
        (activity as MainActivity).updateToolbarState(ToolbarMode.MESSAGING, getString(R.string.chats), null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MessagingListViewModel::class.java)
        // Registering the view model as a lifecycle observer lets it receive this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)

        // The observer is registered here, before the adapter exists; its updates only reach the
        // list once setupAdapter has run.
        observeRooms()
    }

    override fun onResume() {
        super.onResume()
        handleArguments()
        // Pushes the latest rooms into the adapter in case they were emitted while the adapter was
        // still null.
        viewModel.rooms.value?.let { adapter?.setMessages(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel

        // The adapter must exist before setupRecyclerView attaches it and before
        // observeSearchState reads its emptyState.
        setupAdapter()
        setupRecyclerView()
        setupFab()
        setupSearchField()
        observeSearchState()

        setupKeyboardListener()

        AppUtils.hideKeyboard(activity)
    }

    private fun setupRecyclerView() {
        val dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        binding.recyclerView.removeItemDecoration(dividerItemDecoration)
        binding.recyclerView.addItemDecoration(dividerItemDecoration)

        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any positive dy counts as scrolling down and hides the button; zero or negative
                // dy shows it again.
                val directionDown = dy > 0
                when {
                    directionDown -> binding.floatingButton.hide()
                    !directionDown -> binding.floatingButton.show()
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    private fun setupKeyboardListener() {
        // Keeps the floating button out of the way while the soft keyboard is open.
        KeyboardVisibilityEvent.setEventListener(activity) { isOpen ->
            if (isOpen) {
                binding.floatingButton?.hide()
            } else {
                binding.floatingButton?.show()
            }
        }
    }

    /**
     * Runs on every onResume, so each branch can fire again each time the fragment comes back to
     * the foreground.
     */
    private fun handleArguments() {
        when (arguments != null) {
            true -> {
                if (arguments!!.containsKey("RoomAndMessage")) {
                    message = arguments?.getParcelable<Message>("RoomAndMessage")!!
                    baseActivity?.let { host ->
                        val transaction = host.supportFragmentManager.beginTransaction()
                        // A message without an id opens nothing, and the empty transaction is
                        // still committed below.
                        when (message.messageId != null) {
                            true -> {
                                transaction.replace(
                                        R.id.content_main,
                                        ChatFragment.newInstanceForRoom(message.rooms))
                                transaction.addToBackStack("ChatFragment")
                                (activity as? MainActivity)?.updateToolbarState(ToolbarMode.CHAT, "", null)
                                // The argument is swapped for a new Message(), so the next
                                // onResume reads that instead of the deep-linked one.
                                arguments!!.putParcelable("RoomAndMessage", Message())
                            }
                            else -> {}
                        }
                        transaction.commit()
                    }
                }

                if (arguments!!.containsKey("UserSearchResponseModel")) {
                    val currentUser: UserSearchResponseModel? = arguments?.getParcelable("UserSearchResponseModel")
                    baseActivity?.let { host ->
                        val transaction = host.supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.content_main, ChatFragment.newInstance(currentUser!!))
                        (activity as? MainActivity)?.updateToolbarState(ToolbarMode.CHAT, "", null)

                        transaction.commit()
                    }
                }

                // isDeepLink defaults to false, so arguments without that flag still get the
                // showcase.
                showSearchShowcase(arguments!!.getBoolean("isDeepLink", false))
            }

            // A fragment made by newInstance has no arguments and always lands here.
            false -> showSearchShowcase(false)
        }
    }

    private fun setupFab() {
        // Connectivity is checked once, when the view is built; offline, the button gets no click
        // listener and only a toast is shown.
        when (NetworkUtils.isConnected(context!!)) {
            true -> binding.floatingButton.setOnClickListener { openUserSearch() }
            false -> {
                Toast.makeText(activity, activity
                        ?.resources?.getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun observeSearchState() {
        adapter?.emptyState?.observe(this, Observer {
            // Despite its name, isSearchEmpty is true when the field contains text. For example,
            // if emptyState emits true while "bob" is typed, the not-found text is shown and the
            // button is hidden.
            val isSearchEmpty = binding.searchEt.text.isNotEmpty()
            when {
                it and isSearchEmpty -> {
                    showSearchNotFound()
                    binding.floatingButton.hide()
                }
            }
            // Runs on every emptyState emission, so each filter result starts at the first row.
            scrollToTop()
        })
    }

    private fun observeRooms() {
        viewModel.rooms.observe(this, Observer { rooms ->
            adapter?.setMessages(rooms)
        })
    }

    private fun setupSearchField() {
        binding.closeButton.setOnClickListener {
            // Clearing the text fires onTextChanged, which resets the filter and hides this
            // button.
            binding.searchEt.setText("")
        }
        binding.searchEt.addTextChangedListener(createSearchWatcher())
    }

    private fun openUserSearch() {
        baseActivity?.let { host ->
            val transaction = host.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_main, UserSearchFragment.newInstance())
            transaction.addToBackStack("MessagingUserSearchFragment")
            (activity as? MainActivity)?.updateToolbarState(ToolbarMode.OTHER_TITLE, getString(R.string.search_user), null)
            transaction.commit()
        }

        // Resets the list position so it shows the first row when the user returns from the
        // search.
        binding.recyclerView.scrollToPosition(0)
    }

    private fun showSearchNotFound() {
        binding.nullTextView?.setText(
                Html.fromHtml("<b><u style=color:\\'#ff0000\\'>" +
                        TextUtils.htmlEncode(binding.searchEt?.text.toString()) +
                        "</u></b>" +
                        getString(R.string.search_result_not_found)),
                TextView.BufferType.SPANNABLE
        )
    }

    private fun scrollToTop() {
        if (binding.recyclerView != null) {
            val mgr: LinearLayoutManager? = binding.recyclerView.layoutManager as LinearLayoutManager
            mgr?.scrollToPositionWithOffset(0, 0)
        }
        // After a filter pass the button stays hidden while the keyboard is up, matching
        // setupKeyboardListener.
        when (KeyboardVisibilityEvent.isKeyboardVisible(activity)) {
            true -> binding.floatingButton.hide()
            else -> {}
        }
    }

    private fun createSearchWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The query is trimmed before filtering, so "  ann " filters as "ann"; a null
                // CharSequence passes null to the filter.
                adapter?.filter?.filter(s?.toString()?.trim())
                updateCloseButton(s)
            }
        }
    }

    private fun setupAdapter() {
        val communicationMessageDao = viewModel.database.communicationMessageDao()
        // Unlike the floating button, each room click checks connectivity at the moment of the
        // click, then opens the room's chat or shows a no-internet toast.
        adapter = MessagingListAdapter(viewModel, communicationMessageDao) { room ->
            when (NetworkUtils.isConnected(context!!)) {
                true -> {
                    (activity as? MainActivity)?.showFragment(ChatFragment.newInstanceForRoom(room))
                    (activity as? MainActivity)?.updateToolbarState(ToolbarMode.CHAT, "", null)
                }
                false -> Toast.makeText(
                        activity,
                        activity?.resources?.getString(R.string.error_no_internet),
                        Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun showSearchShowcase(isDeepLink: Boolean) {
        when (activity != null) {
            true -> {
                val showcase = ShowcaseTarget.forView(
                        binding.floatingButton,
                        activity?.resources?.getString(R.string.start_search), "")
                showcase.textSize(18)
                showcase.textColor(android.R.color.black)
                showcase.typeface(Typeface.DEFAULT_BOLD)
                showcase.outerAlpha(0.6F)
                showcase.dimColor(Color.GRAY)
                showcase.drawShadow(false)
                showcase.cancelable(false)
                // Deep-linked opens skip the showcase entirely, since the user is being taken into
                // a chat.
                when (isDeepLink) {
                    false -> ShowcaseView.show(activity, showcase, showCaseKey, object : ShowcaseView.Listener() {
                        override fun onTargetTapped(showcaseView: ShowcaseView?) {
                            super.onTargetTapped(showcaseView)
                            // Remember that the showcase has been seen
                            val prefs = context?.getSharedPreferences("SHOWCASE", Context.MODE_PRIVATE)
                            // commit() writes the flag synchronously, so it is stored before the
                            // tap handler returns.
                            prefs?.edit()?.putBoolean(showCaseKey, true)?.commit()
                        }
                    })
                    else -> {}
                }
            }
            else -> {}
        }
    }

    private fun updateCloseButton(s: CharSequence?) {
        when (s.toString().isNotEmpty()) {
            true -> {
                binding.closeButton.setVisibility(View.VISIBLE)
            }
            false -> {
                // INVISIBLE keeps the button's layout space, so the field does not shift as the
                // button toggles. The keyboard is also hidden once the query becomes empty.
                binding.closeButton.setVisibility(View.INVISIBLE)
                AppUtils.hideKeyboard(activity)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Always reports loading as true, whatever the list's state.
     */
    override fun isLoading(): Boolean = true

    companion object Factory {

        @JvmStatic
        fun newInstanceForMessage(message: Message?): MessagingListFragment {
            val frag = MessagingListFragment()
            val args = Bundle()
            // With a null message no arguments are set, so handleArguments takes its no-arguments
            // branch and shows the showcase.
            when (message != null) {
                true -> {
                    args.putParcelable("RoomAndMessage", message)
                    // Marks the open as a deep link so showSearchShowcase does not show the
                    // showcase.
                    args.putBoolean("isDeepLink", true)
                    frag.arguments = args
                }
                else -> {}
            }
            return frag
        }

        @JvmStatic
        fun newInstance(): Fragment = MessagingListFragment()
    }
}
