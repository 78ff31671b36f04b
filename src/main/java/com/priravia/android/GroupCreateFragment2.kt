/*
 * Runs the member step of a group create or edit flow. It loads existing members, searches users
 * through a debounced text field, and collects the chosen users as chips in a list of selections.
 * Buttons call the shared view model to create, update, invite or delete. Observers registered in
 * onViewCreated take each result back to the UI. A save result either starts invitations, when
 * members are selected, or finishes at once; invite and delete results show a snackbar and then go
 * back or switch tabs.
 */
package com.priravia.android

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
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
import com.landario.workplace.view.group.base.BaseGroupFragment
import com.landario.workplace.view.group.steps.GroupFlowType
import core.module.base.ui.annotation.FragmentLayout
import com.landario.workplace.common.util.AppUtils
import com.landario.workplace.common.util.ViewUtils
import community.adapter.UserSearchAdapter
import app.databinding2.CreateGroupMemberBaseBinding
import app.ui.listener.ItemBinder

@FragmentLayout(R.layout.fragment_group_create_fourth)
class GroupCreateFragment2 : BaseGroupFragment<CreateGroupMemberBaseBinding>() {

    /**
     * Selections, kept unique by id in addSelectedUser. selectedMembers returns this same list and
     * inviteUsers passes it to inviteMembers, so removing a chip changes who gets invited.
     */
    private val selectedUsers = mutableListOf<CommunityGroupUserModel>()
    /**
     * Taken from the second value of every update result before handleSaveSuccess runs, because a
     * create posts it to App.navigate.
     */
    lateinit var groupId: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupClickListeners()
        setupObservers()
        setupSearchWatcher()

        // The list scrolls with its parent rather than on its own.
        binding.fragmentCreateMemberRv.isNestedScrollingEnabled = false

    }

    /**
     * The member progress bar stays visible until observeMembers hides it when membersResult
     * arrives.
     */
    override fun onReady() {
        ViewUtils.show(binding.fragmentCreateMemberPb)
        ViewUtils.hide(binding.bottomPanel)
        viewModel.loadMembers()
    }

    override fun releaseResources() {}

    private fun setupClickListeners() {
        // The update request is marked active before createGroup. The outcome comes back through
        // updateResult, where selected members lead to an invite before the screen closes.
        binding.finishButton.setOnClickListener {
            groupFragment.showProgress()
            viewModel.updateRequest?.setActive(true)
            requestSave()
        }
        (groupFragment.findCachedView(R.id.fragmentInvite) as AppCompatTextView).setOnClickListener {
            groupFragment.showProgress()
            // Invites use the current request's group id, or an empty string when there is no
            // request or id.
            inviteUsers(viewModel.updateRequest?.communityGroupId ?: "")
        }
        // Goes back to the step at Rank.THIRD's ordinal.
        binding.backButton.setOnClickListener { groupFragment.goToStep(Rank.THIRD.ordinal) }
        (groupFragment.findCachedView(R.id.fragmentCreteUpdate) as AppCompatTextView).setOnClickListener {
            groupFragment.showProgress()
            requestUpdate()
        }
        (groupFragment.findCachedView(R.id.fragmentCreteDelete) as AppCompatTextView).setOnClickListener {
            // Progress and deleteGroup run only when a group id exists; otherwise the click does
            // nothing.
            viewModel.updateRequest?.communityGroupId?.let {
                groupFragment.showProgress()
                viewModel.deleteGroup(it)
            }
        }
    }
    /**
     * A new adapter is built for every result list. Tapping a user adds a chip, clears and hides
     * the results and empties the search field. The empty text fires the watcher, which, after the
     * delay, only hides the loader.
     */
    private fun renderUserList(users: List<CommunityGroupUserModel>) {
        ViewUtils.show(binding.fragmentCreateMemberCv)
        val adapter = UserSearchAdapter(users, activity, object : ItemBinder {
            override fun bind(o: Any?, h: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
                addSelectedUser(o)
                (binding.fragmentCreateMemberRv.adapter as UserSearchAdapter).clearUsers()
                ViewUtils.hide(binding.fragmentCreateMemberCv)
                binding.memberSearch.setText("")
                setMemberTitleVisible(selectedMembers().isNotEmpty())
                AppUtils.hideKeyboard(activity)
            }
        })

        binding.fragmentCreateMemberRv.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private fun setMemberTitleVisible(visible: Boolean) {
        if (visible) {
            ViewUtils.show(binding.fragmentCreateMemberTitleTv)
        } else {
            ViewUtils.hide(binding.fragmentCreateMemberTitleTv)
        }
    }

    private fun setupSearchWatcher() {
        binding.memberSearch.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Each edit cancels the pending runnable and posts a new one, so only the text
                // left after delayMillis without edits is used. At least three characters are
                // needed: "ab" only hides the loader, while "abc" starts a search.
                pendingAction?.let { mainHandler.removeCallbacks(it) }
                pendingAction = Runnable {
                    if (s != null) {
                        if (s.length > 2) {
                            searchUsers(s.toString())
                        } else {
                            hideMemberLoading()
                        }
                    }
                }
                mainHandler.postDelayed(pendingAction!!, delayMillis)
            }
        })
    }

    private fun searchUsers(query: String) {
        showMemberLoading()
        viewModel.searchUsers(query)
    }

    private fun inviteUsers(response: String) {
        viewModel.inviteMembers(selectedUsers, response)
    }

    private fun setupObservers() {
        observeUserList()
        observeMembers()
        observeSaveResult()
        observeSaveMessage()
        observeDeleteResult()
    }
    private fun observeUserList() {
        // groupMembers carries search results, and the loader shown by searchUsers is hidden once
        // they are rendered.
        viewModel.groupMembers.observe(this) { users ->
            renderUserList(users)
            hideMemberLoading()
        }
    }
    private fun observeMembers() {
        // The pair's second value holds existing members. Each one goes through the id check in
        // addSelectedUser, so a repeated emission adds no duplicate chips.
        viewModel.membersResult.observe(this) {
            setMemberTitleVisible(it.second.size > 0)
            it.second.forEach { model ->
                addSelectedUser(model)
            }
            ViewUtils.hide(binding.fragmentCreateMemberPb)
        }
    }
    private fun observeSaveResult() {
        // The first value is success and the second is the group id. On success with selections,
        // invitations go out and observeSaveMessage finishes the flow. With no selections, the
        // flow finishes here with the create or update message, chosen by lifecycleState. On
        // failure, progress is hidden and an error snackbar is shown.
        viewModel.updateResult.observe(this) {
            it.apply {
                groupId = second
                if (first) {
                    if (selectedMembers().isNotEmpty())
                        inviteUsers(second)
                    else if (lifecycleState == GroupFlowType.CREATE)
                        handleSaveSuccess(getString(R.string.group_created))
                    else
                        handleSaveSuccess(getString(R.string.group_updated))
                } else {
                    groupFragment.hideProgress()
                    UiHelper.showSnackbar(
                        activity,
                        resources.getString(R.string.error),
                        Toast.LENGTH_LONG,
                        NoticeLevel.Error
                    )
                }
            }
        }
    }
    private fun observeSaveMessage() {
        // Every emission counts as success, since the value is never read.
        viewModel.inviteResult.observe(this) {
            val message = if (lifecycleState == GroupFlowType.CREATE)
                getString(R.string.group_created)
            else
                getString(R.string.group_updated)
            handleSaveSuccess(message)
        }
    }
    private fun observeDeleteResult() {
        viewModel.deleteResult.observe(this) {
            groupFragment.hideProgress()
            if (it) {
                handleDeleteSuccess(getString(R.string.group_deleted))
            } else {
                UiHelper.showSnackbar(
                    activity,
                    resources.getString(R.string.error),
                    Toast.LENGTH_LONG,
                    NoticeLevel.Error
                )
            }
        }
    }

    private fun showMemberLoading() {
        ViewUtils.show(binding.fragmentCreateGroupMemberPb)
    }

    private fun hideMemberLoading() {
        ViewUtils.hide(binding.fragmentCreateGroupMemberPb)
    }


    /**
     * A payload that is not a CommunityGroupUserModel throws ClassCastException. A user whose id
     * is already selected is ignored.
     */
    private fun addSelectedUser(user: Any?) {
        val currentUser = user as CommunityGroupUserModel

        val exists = selectedUsers.filter { it.id == currentUser.id }

        if (exists.isEmpty()) {
            selectedUsers.add(currentUser)
            val chip = createChip(formatUserName(currentUser))
            // Close icon'a tıklayınca chip'i kaldır
            chip.setOnCloseIconClickListener(object :
                DebouncedClickListener() {
                override fun onSingleClick(v: View) {
                    binding.memberChips.removeView(chip)
                    // The user is matched by chip text against the formatted name, not by id, and
                    // the first match is removed.
                    val removeUser = selectedMembers().filter {
                        chip.text == formatUserName(it)
                    }
                    selectedMembers().remove(removeUser[0])
                    setMemberTitleVisible(selectedMembers().isNotEmpty())
                }
            })

            binding.memberChips.addView(chip)
        }
    }

    private fun requestSave() {
        viewModel.createGroup()
    }

    private fun requestUpdate() {
        viewModel.updateGroup()
    }

    private fun handleSaveSuccess(message: String) {
        UiHelper.showSnackbar(
            activity,
            message,
            Toast.LENGTH_SHORT,
            NoticeLevel.Information
        )
        // Both branches report completion and go back; only a create also posts groupId for
        // navigation.
        if (lifecycleState == GroupFlowType.CREATE){
            groupFragment.refreshListener.onComplete()
            (activity as MainActivity).onBackPressed()
            App.navigate.postValue(groupId)
        } else {
            groupFragment.refreshListener.onComplete()
            (activity as MainActivity).onBackPressed()
        }
    }

    private fun handleDeleteSuccess(message: String) {
        UiHelper.showSnackbar(
            activity,
            message,
            Toast.LENGTH_SHORT,
            NoticeLevel.Information
        )
        groupFragment.refreshListener.onComplete()
        // After a delete, the screen does not go back; the bottom navigation switches to the news
        // feed tab.
        MainActivity.getBottomNavigation().currentItem = MainTab.NewsFeed.id
    }

    /**
     * Name and surname joined by one space. The result is the chip text and also the key used when
     * a chip is removed.
     */
    private fun formatUserName(user: CommunityGroupUserModel): String {
        return "${user.userName()} ${user.userSurname()}"
    }
    fun selectedMembers(): MutableList<CommunityGroupUserModel> {
        return selectedUsers
    }
}
