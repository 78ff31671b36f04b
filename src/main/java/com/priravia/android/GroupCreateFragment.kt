/*
 * Runs the member-picking step of a group create or edit flow. Typing in the search box starts a
 * delayed user search through the view model, and the results appear in a list. Tapping a result
 * adds that user to selectedUsers and shows a removable chip. Finish marks the request active and
 * asks the view model to create the group. Observers registered in onViewCreated carry every
 * result back: after a successful create the selected users are invited, and the invite result
 * shows a message and leaves the screen, while a delete result jumps to the news feed tab.
 */
package com.priravia.android

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.landario.workplace.R
import com.landario.workplace.app.App
import com.landario.workplace.common.base.SimpleTextWatcher
import com.landario.workplace.common.base.DebouncedClickListener
import com.landario.workplace.common.state.MainTab
import com.landario.workplace.common.state.NoticeLevel
import com.landario.workplace.common.state.Rank
import com.landario.workplace.common.util.UiHelper
import com.landario.workplace.model.response.community.CommunityGroupUserModel
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.event.eventcreate.base.BaseBindingFragment
import com.landario.workplace.view.group.steps.GroupFlowType
import app.databinding2.CreateGroupMemberBaseBinding
import app.ui.listener.ItemBinder
import community.adapter.UserSearchAdapter
import core.module.base.ui.annotation.FragmentLayout
import com.landario.workplace.common.util.AppUtils
import com.landario.workplace.common.util.hide
import com.landario.workplace.common.util.show

@FragmentLayout(R.layout.fragment_group_create_fourth)
class GroupCreateFragment : BaseBindingFragment<CreateGroupMemberBaseBinding>() {

    /**
     * Users chosen on this screen, kept free of duplicate ids by addUser; the chips in memberChips
     * mirror it, and it is sent to inviteMembers after a successful create.
     */
    private val selectedUsers: MutableList<CommunityGroupUserModel> = mutableListOf()
    /**
     * Set from the create result before any exit message runs; showResultAndExit reads it in
     * create mode, so reaching that path before createResult has fired would throw.
     */
    lateinit var groupId: String

    private fun setupSearchWatcher() {
        binding.memberSearch.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(string: Editable?) {
                // Search only once the user has paused typing
                callback?.let { handler.removeCallbacks(it) }
                callback = Runnable {
                    string?.let {
                        // Three or more characters search ("abc" does, "ab" only hides the
                        // spinner); null text does nothing.
                        if (string.length > 2) searchUsers(string.toString())
                        else hideProgress()
                    }
                }
                handler.postDelayed(callback!!, delay)
            }
        })
    }

    private fun hideProgress() {
        binding.fragmentCreateGroupMemberPb.hide()
    }

    private fun showProgress() {
        binding.fragmentCreateGroupMemberPb.show()
    }

    private fun searchUsers(text: String) {
        showProgress()
        viewModel.searchMembers(text)
    }

    private fun observeViewModel() {
        observeUserList()
        observeMembers()
        observeSaveResult()
        observeUpdateResult()
        observeDeleteResult()
    }

    private fun observeMembers() {
        // The pair's second item is the member list. Each entry goes through addUser, so ids
        // already selected add no second chip, and the title shows only when the list is
        // non-empty.
        viewModel.membersResult.observe(this, Observer { groupMembers ->
            setTitleVisible(groupMembers.second.size > 0)
            groupMembers.second.forEach { member ->
                this.addUser(member)
            }
            binding.fragmentCreateMemberPb.hide()
        })
    }

    private fun observeUserList() {
        viewModel.memberResults.observe(this, Observer { usersList ->
            setupUserAdapter(usersList)
            hideProgress()
        })
    }

    private fun observeSaveResult() {
        // On success with users selected, the exit message waits for inviteResult; with none
        // selected it shows at once, worded by mode.
        viewModel.createResult.observe(this, Observer {
            val success = it.first
            val groupId = it.second

            this.groupId = groupId

            if (success) {
                if (getSelectedUsers().size > 0) addMembers(groupId)
                else if(mode == GroupFlowType.CREATE) {
                    showResultAndExit(getString(R.string.event_created))
                } else {
                    showResultAndExit(getString(R.string.event_updated))
                }
            } else {
                eventFragment.showLoading()
                UiHelper.showSnackbar(activity, getString(R.string.error), 1, NoticeLevel.Error)
            }
        })
    }

    private fun observeUpdateResult() {
        // Any emission ends the flow; its value is not inspected.
        viewModel.inviteResult.observe(this, Observer {
            if (mode == GroupFlowType.CREATE)
                showResultAndExit(getString(R.string.event_created))
            else showResultAndExit(getString(R.string.event_updated))
        })
    }

    private fun observeDeleteResult() {
        viewModel.saveSuccess.observe(this, Observer {
            eventFragment.showLoading()
            if (it) {
                showResultAndGoHome(getString(R.string.deleted))
            } else {
                UiHelper.showSnackbar(activity, resources.getString(R.string.error), 1, NoticeLevel.Error)
            }
        })
    }

    private fun setupClickListeners() {
        binding.finishButton.setOnClickListener { submitClicked() }
        // Returns the pager to the page whose index is Rank.FIRST's ordinal.
        binding.backButton.setOnClickListener { eventFragment.goToPage(Rank.FIRST.ordinal) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupClickListeners()
        observeViewModel()
        setupSearchWatcher()
        showCreateTitle()
        binding.fragmentCreateMemberRv.isNestedScrollingEnabled = false
    }

    private fun submitClicked() {
        eventFragment.hideLoading()
        val model = viewModel.communityGroupRequest
        // If the request is null, active is not set, but createGroup is still called.
        model?.active = true

        viewModel.createGroup()
    }

    private fun setupUserAdapter(usersList: List<CommunityGroupUserModel>) {
        binding.fragmentCreateMemberCv.show()
        // Picking an item also empties the search text. That fires the watcher, which for empty
        // text only hides the spinner after the delay.
        val adapter = UserSearchAdapter(usersList, activity, object : ItemBinder {
            override fun bind(item: Any?, holder: RecyclerView.Adapter<RecyclerView.ViewHolder>?) {
                this@GroupCreateFragment.addUser(item)
                (binding.fragmentCreateMemberRv.adapter as UserSearchAdapter).clearUsers()
                binding.fragmentCreateMemberCv.hide()
                binding.memberSearch.setText("")
                setTitleVisible(getSelectedUsers().size > 0)

                AppUtils.hideKeyboard(activity)
            }
        })

        binding.fragmentCreateMemberRv.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    fun setTitleVisible(show: Boolean) {
        when (show) {
            true -> {
                binding.fragmentCreateMemberTitleTv.show()
            }
            false -> binding.fragmentCreateMemberTitleTv.hide()
        }
    }

    private fun addUser(model: Any?) {
        // Throws ClassCastException if the bound item is not a CommunityGroupUserModel.
        model as CommunityGroupUserModel
        val existing = selectedUsers.filter { user ->
            user.id == model.id

        }


        // Only a new id gets a list entry and a chip; a repeat is ignored silently.
        if (existing.isEmpty()) {
            selectedUsers.add(model)
            val chip = createChip(getUserLabel(model))

            chip.setOnCloseIconClickListener(object : DebouncedClickListener() {
                override fun onSingleClick(v: View) {
                    binding.memberChips.removeView(chip)
                    // Matches by comparing chip text with each user's label rather than by id, and
                    // removes the first match.
                    val itemToRemove = selectedUsers.filter { user ->
                        chip.text == getUserLabel(user)
                    }[0]

                    selectedUsers.remove(itemToRemove)
                    setTitleVisible(getSelectedUsers().size > 0)
                }
            })

            binding.memberChips.addView(chip)
        }
    }

    private fun addMembers(groupId: String) {
        viewModel.inviteMembers(getSelectedUsers(), groupId)
    }

    private fun showResultAndExit(description: String) {
        UiHelper.showSnackbar(activity, description, 0, NoticeLevel.Information)
        // Both modes pop back; only create mode then posts the new group id to App.navigate.
        if (mode == GroupFlowType.CREATE) {
            (activity as MainActivity).onBackPressed()
            App.navigate.postValue(groupId)
        } else {
            (activity as MainActivity).onBackPressed()
        }
    }

    private fun showResultAndGoHome(description: String) {
        UiHelper.showSnackbar(activity, description, 0, NoticeLevel.Information)
        // Deletion switches the bottom navigation to the news feed instead of popping back.
        MainActivity.getBottomNavigation().setCurrentItem(MainTab.NewsFeed.id)
    }

    private fun getUserLabel(model: CommunityGroupUserModel): String {
        // Name and surname joined by one space; the same string is used to find a chip's user on
        // removal.
        return model.userName() + " " + model.userSurname()
    }

    private fun showCreateTitle() {
        binding.finishButton.setText(R.string.create_event)
    }

    /**
     * Returns the live list itself, so callers see later additions and removals.
     */
    fun getSelectedUsers() = selectedUsers

    override fun releaseResources() {}
}
