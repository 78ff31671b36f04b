/*
 * Hosts one chat conversation and connects a ChatViewModel to a message list anchored at the
 * bottom, a text input and the toolbar's profile button. The ChatViewModel is scoped to this
 * fragment and linked to the activity's MainViewModel. The conversation to show comes from
 * arguments set by the FACTORY methods, and onCreate passes it to the view model before
 * onViewCreated reads currentRoom. Message lists observed from the view model flow into
 * ChatAdapter's differ, and scrolling toward older messages advances the page counter and asks for
 * more. Input changes are sent as typing status, and App.typing changes are forwarded back to the
 * view model.
 */
package com.landario.workplace.view.main.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landario.shared.common.other.EndlessScrollListener
import com.landario.workplace.R
import com.landario.workplace.app.App
import com.landario.workplace.common.util.NetworkUtils
import com.landario.workplace.model.kotlin.usersearch.UserSearchResponseModel
import com.landario.workplace.offline.message.Room
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.chat.ProfileFragment
import com.landario.workplace.view.main.MainViewModel
import com.landario.workplace.view.main.ToolbarMode
import app.databinding2.ChatFragmentBinding
import app.ui.listener.LoadingState
import core.module.base.ui.annotation.FragmentLayout
import core.module.base.ui.fragment.BaseFragment
import app.core.common.extensions.InputLayoutUtils
import com.landario.workplace.common.util.AppUtils
import lib.kit.core.util.SpacingItemDecoration

@FragmentLayout(R.layout.fragment_chat)
class ChatFragment : BaseFragment<ChatFragmentBinding>(), LoadingState {

    // Member Field
    val chatAdapter: ChatAdapter = ChatAdapter()
    internal lateinit var mainViewModel: MainViewModel
    internal lateinit var viewModel: ChatViewModel
    override fun isLoading(): Boolean = true

    /**
     * The 32 dp SectionDecoration is added from the messages observer, and only while fewer than
     * two decorations are present.
     */
    private fun addItemSpacing() {
        val sectionDecoration = SectionDecoration(InputLayoutUtils.dpToPx(32), true)
        binding.recyclerView.addItemDecoration(sectionDecoration)
    }

    companion object FACTORY {

        /**
         * Stores the searched user under "data", which onCreate passes to setSearchUser.
         */
        fun newInstance(user: UserSearchResponseModel): ChatFragment {
            val fragment = ChatFragment()
            val args = Bundle()
            args.putParcelable("data", user)
            fragment.arguments = args
            return fragment
        }

        /**
         * Stores the room under "room", which onCreate passes to setCurrentRoom.
         */
        fun newInstanceForRoom(room: Room): ChatFragment {
            val fragment = ChatFragment()
            val args = Bundle()
            args.putParcelable("room", room)
            fragment.arguments = args
            return fragment
        }
    }

    private fun setupInputListeners() {
        // typing action listener
        binding.messageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            // count is the number of characters just inserted. Typing or pasting reports true,
            // while a pure deletion such as backspace has count 0 and reports false.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count > 0) {
                    viewModel.sendTypingStatus(true)
                } else {
                    viewModel.sendTypingStatus(false)
                }
            }
        })

        // typing listener
        App.typing.observe(this, Observer {
            // The observer is tied to this fragment's lifecycle, so it is removed when the
            // fragment is destroyed.
            viewModel.onTypingChanged(it)
        })
    }

    override fun setupToolbar() {
        (activity as MainActivity).updateToolbarState(ToolbarMode.CHAT, "", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The MainViewModel comes from the activity's store and is shared across that activity,
        // while ChatViewModel belongs to this fragment. activity!! requires the fragment to be
        // attached.
        mainViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(MainViewModel::class.java)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ChatViewModel::class.java)
        viewModel.setMainViewModel(mainViewModel)
        // Registering the view model as an observer lets it receive this fragment's lifecycle
        // events.
        lifecycle.addObserver(viewModel)

        // Each key is checked separately, so both can be applied. A missing bundle leaves the view
        // model unchanged.
        arguments?.let {
            if (it.containsKey("data")) {
                viewModel.setSearchUser(it.getParcelable("data"))
            }
            if (it.containsKey("room")) {
                viewModel.setCurrentRoom(it.getParcelable("room"))
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to the chat marks the room read again.
        viewModel.markRoomRead()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel
        // Passes currentRoom back to its own setter, so whatever setCurrentRoom triggers runs
        // again now that the view and binding exist.
        viewModel.setCurrentRoom(viewModel.currentRoom)

        // setup header toolbar
        setupProfileButton(viewModel)

        // setup recycler view
        val recyclerView = binding.recyclerView
        val context = recyclerView.context
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = chatAdapter

        // set recycler view item spacing
        val spacing = InputLayoutUtils.dpToPx(8)
        // Adds 8 dp of spacing on the right and bottom of each item.
        recyclerView.addItemDecoration(SpacingItemDecoration(spacing, right = spacing, bottom = spacing))

        // make the recycler view start from the bottom
        (recyclerView.layoutManager as LinearLayoutManager).setStackFromEnd(true)

        // listen messages event
        viewModel.getMessages().observe(this, Observer {
            chatAdapter.differ.submitList(it)

            // add the section decoration only once, next to the spacing decoration
            val decorationCount = binding.recyclerView.itemDecorationCount
            if (decorationCount < 2) {
                addItemSpacing()
            }
        })

        // listen on touch event to hide keyboard
        binding.recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    // Hides the keyboard as soon as a finger touches the list.
                    MotionEvent.ACTION_DOWN -> {
                        // handle layout tap for hide keyboard
                        AppUtils.hideKeyboard(activity)
                    }
                }
                // Hands the event to the view's own handling so scrolling still works. A null view
                // counts as consumed.
                return v?.onTouchEvent(event) ?: true
            }
        })

        // listen on message item inserted
        chatAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Every insert resets the offset to 0 afterwards, so a nonzero offset holds back the
            // scroll for a single insert only.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (viewModel.getPageOffset() == 0) {
                    binding.recyclerView.smoothScrollToPosition(viewModel.getPageOffset())
                }
                viewModel.setPageOffset(0)
            }
        })

        // setup endless scroll
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager!!) {
            override fun getVisibleThreshold(): Int {
                // With page 0 and a limit of 20, the threshold is 20, and it grows by one limit
                // after each loadMore.
                return viewModel.getMessagePage() + viewModel.getPageLimit()
            }

            override fun isLoading(): Boolean {
                return viewModel.isEndReached()
            }

            override fun isLastPage(): Boolean {
                return viewModel.isActive()
            }

            override fun loadMore() {
                // Marks the view model active, advances the page by exactly one page limit, and
                // then asks for older messages.
                viewModel.setActive(true)
                viewModel.setMessagePage(viewModel.getMessagePage() + viewModel.getPageLimit())
                viewModel.loadOlderMessages()
            }
        })

        setupInputListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupProfileButton(viewModel: ChatViewModel) {
        (activity as MainActivity).binding.toolbar.profileButton.setOnClickListener {
            // The profile opens only while a network connection is available.
            if (activity?.let { activity -> NetworkUtils.isNetworkAvailable(activity) }!!) {
                baseActivity?.run {
                    val transaction = supportFragmentManager.beginTransaction()
                    // The profile is added on top of the chat rather than replacing it, and
                    // addToBackStack lets the back action remove it. The id passed is null when
                    // currentRoom is null.
                    transaction.add(R.id.content_main, ProfileFragment.newInstanceById(viewModel.currentRoom?.userToConnect, true))
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
            }
        }
    }
}
