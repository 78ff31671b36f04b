/*
 * Drives the first step of creating or editing a group. It has a name field whose availability is
 * checked through the view model, a tag field that searches suggestions and turns picks into
 * removable chips, and a description field. Name and tag input share one debounced runnable posted
 * on mainHandler, while description changes go straight into viewModel.updateRequest. The name
 * check result and the description state together pick the next button's style. That button is
 * this fragment's own in the CREATE flow and the parent's update button otherwise. Tags are kept
 * twice: as chips in tagsGroup and as a list copied into updateRequest after every change.
 */
package com.priravia.android

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import com.landario.workplace.R
import com.landario.workplace.common.base.SimpleTextWatcher
import com.landario.workplace.common.base.DebouncedClickListener
import com.landario.workplace.common.state.NoticeLevel
import com.landario.workplace.common.state.Rank
import com.landario.workplace.common.state.ViewState
import com.landario.workplace.common.util.AppUtils
import com.landario.workplace.common.util.UiHelper
import com.landario.workplace.view.group.GroupCreateFragment
import com.landario.workplace.view.group.base.BaseGroupFragment
import com.landario.workplace.view.group.steps.GroupFlowType
import core.module.base.ui.annotation.FragmentLayout
import app.core.common.extensions.InputLayoutUtils
import com.landario.workplace.common.util.hide
import com.landario.workplace.common.util.show
import app.databinding2.FragmentCreateFirstBinding

@FragmentLayout(R.layout.fragment_group_create_first)
class GroupCreateFirstFragment : BaseGroupFragment<FragmentCreateFirstBinding>() {
    /**
     * View state starts EMPTY and is switched between EMPTY, LOADING, CONTENT and ERROR by the
     * name check; it is exposed through stateHolder.
     */
    private val state = ObservableField<ViewState>(ViewState.EMPTY)
    /**
     * Mirror of the chips in tagsGroup; every add or remove is copied into updateRequest.tags by
     * updateTags.
     */
    private var tags = arrayListOf<String>()
    /**
     * Set by the name availability result, or directly by verifyName when an edited group keeps
     * its old name.
     */
    private var nameValid = false
    /**
     * Last query sent to searchGroupNames; it is put first in the suggestion list so the typed
     * text itself can be picked as a tag.
     */
    private var tagText = String()
    /**
     * Text of the last name sent for checking; copied into updateRequest only once the check
     * reports a name available.
     */
    private var name = String()
    private var descriptionFilled = false
    private var viewCache: HashMap<*, *>? = null

    private fun addTextWatchers() {
        // Name and tag input are debounced: the pending check runs only after typing pauses
        binding.fragmentCreateGroupNameEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // The runnable is shared with the tag watcher, so a keystroke in either field
                // cancels whichever check is still waiting.
                pendingAction?.let { mainHandler.removeCallbacks(it) }
                pendingAction = Runnable {
                    s?.let {
                        // Three or more characters are needed: for "ab" the state returns to EMPTY
                        // and the button gets the unselected style, while "abc" is checked.
                        if (it.length > 2) {
                            verifyName(s.toString())
                            name = s.toString()
                        } else {
                            showEmptyState()
                            enableNextButton()
                        }
                    }
                }
                mainHandler.postDelayed(pendingAction!!, delayMillis)
            }
        })

        binding.tagEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                pendingAction?.let { mainHandler.removeCallbacks(it) }
                pendingAction = Runnable {
                    s?.let {
                        // Shorter queries do not search and only hide the spinner, which also
                        // happens when a picked suggestion clears the field.
                        if (it.length > 2) {
                            searchTag(s.toString())
                            tagText = s.toString()
                        } else {
                            hideTagProgress()
                        }
                    }
                }
                mainHandler.postDelayed(pendingAction!!, delayMillis)
            }
        })

        binding.descriptionEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Not debounced: each change is written to the request at once, even while the
                    // name is still unchecked or invalid.
                    viewModel.updateRequest?.description = s.toString()
                    if (it.isNotEmpty()) {
                        descriptionFilled = true
                        updateNextButtonState()
                    } else {
                        enableNextButton()
                        descriptionFilled = false
                    }
                }
            }
        })
    }
    val stateHolder: ObservableField<ViewState>
        get() = state

    private fun updateNextButtonState() {
        // The selected style is applied only when a description exists and the name check passed;
        // any other combination gets the unselected style.
        if (descriptionFilled && nameValid) {
            disableNextButton()
        } else {
            enableNextButton()
        }
    }

    private fun enableNextButton() {
        // In the CREATE flow the button is this fragment's own next button; in any other flow it
        // is the update button on groupFragment's binding.
        applyUnselectedStyle( if (lifecycleState == GroupFlowType.CREATE) {
            binding.fragmentCreteNext
        } else {
            groupFragment.binding.fragmentCreteUpdate
        })

    }

    private fun disableNextButton() {
        applySelectedStyle(if (lifecycleState == GroupFlowType.CREATE) {
            binding.fragmentCreteNext
        } else {
            groupFragment.binding.fragmentCreteUpdate
        })
    }

    private fun scrollToBottom(): Boolean {
        // Posting defers the scroll to a later main-thread message, after the current click
        // handling finishes; the result is whether the runnable was queued.
        return binding.fragmentCreateSv.post { binding.fragmentCreateSv.scrollTo(0, binding.fragmentCreateSv.bottom) }
    }

    private fun showEmptyState() {
        state.set(ViewState.EMPTY)
    }

    private fun hideTagProgress() {
        binding.fragmentCreateGroupTagPb.hide()
    }

    private fun fillFromModel() {
        binding.fragmentCreateGroupNameEt.setText(viewModel.updateRequest?.name)
        binding.descriptionEdit.setText(viewModel.updateRequest?.description)
        // forEach reads the tags array once, so updateTags replacing updateRequest.tags inside
        // addTagChip does not disturb the loop.
        viewModel.updateRequest?.tags?.forEach {
            addTagChip(it)
        }
    }

    private fun observeViewModel() {
        viewModel.searchResults.observe(this,  {
            hideTagProgress()
            // The typed query goes to index 0 of the emitted list: for query "kot" and results
            // ["kotlin"] the dropdown shows ["kot", "kotlin"].
            it.add(0, tagText)
            // Suggestions are shown only while the fragment is attached to an activity.
            activity?.let { hostActivity -> showSuggestions(hostActivity, it) }
        })

        viewModel.nameAvailable.observe(this,  {
            if (it) {
                nameValid = true
                showContentState()
                updateNextButtonState()
                // The stored name reaches the request only on a positive result; a failed check
                // leaves the request's previous name in place.
                viewModel.updateRequest?.name = name
            } else {
                nameValid = false
                showErrorState()
                enableNextButton()
            }
        })
    }

    private fun setNextClickListener() {
        // Requires the parent fragment to be a GroupCreateFragment; the cast throws otherwise.
        binding.fragmentCreteNext.setOnClickListener {
            AppUtils.hideKeyboard(activity)
            (parentFragment as GroupCreateFragment).goToStep(Rank.SECOND.ordinal)
        }
    }

    private fun clearLayoutErrors() {
        binding.fragmentCreateGroupNameTL.run {
            InputLayoutUtils.clearError(this)
        }
        binding.fragmentCreateGroupDescTL.run {
            InputLayoutUtils.clearError(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fragment = this
        setNextClickListener()
        observeViewModel()
        clearLayoutErrors()
        addTextWatchers()
    }

    private fun showErrorState() {
        state.set(ViewState.ERROR)
    }

    override fun onReady() {
        binding.bottomPanel.hide()
        // Watchers are attached before the fields are filled, so setting the saved name starts the
        // debounced name check.
        addTextWatchers()
        fillFromModel()
    }

    private fun showLoadingState() {
        state.set(ViewState.LOADING)
    }

    private fun showContentState() {
        state.set(ViewState.CONTENT)
    }

    private fun showTagProgress() {
        binding.fragmentCreateGroupTagPb.show()
    }
    private fun updateTags() {
        viewModel.updateRequest?.tags = tags.toTypedArray()
    }

    private fun verifyName(name: String) {
        // When editing and the field still holds the group's previous name, it is accepted without
        // asking the server.
        if (lifecycleState != GroupFlowType.CREATE && viewModel.lastNameForUpdate == binding.fragmentCreateGroupNameEt.text.toString()) {
            nameValid = true
            showContentState()
            updateNextButtonState()
            viewModel.updateRequest?.name = binding.fragmentCreateGroupNameEt.text.toString()
        } else {
            // Until the result arrives the state is LOADING and the button keeps the unselected
            // style.
            showLoadingState()
            enableNextButton()
            viewModel.checkGroupName(name)
        }
    }
    private fun addTagChip(tag: String) {
        tags.add(tag)
        val chip = createChip(tag)
        // The close icon removes the chip and the first tags entry equal to its text, then syncs
        // the request.
        chip.setOnCloseIconClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                binding.tagsGroup.removeView(chip)
                tags.remove(chip.text.toString())
                updateTags()
            }
        })
        updateTags()
        binding.tagsGroup.addView(chip)
    }

    private fun containsTag(tag: String): Boolean {
        return tags.contains(tag)
    }

    private fun searchTag(query: String) {
        showTagProgress()
        viewModel.searchGroupNames(query)
    }

    private fun addTagAt(list: List<String>, index: Int, activity: FragmentActivity) {
        // Duplicates are rejected with an error snackbar; tags are compared as exact strings.
        if (containsTag(list[index])) {
            UiHelper.showSnackbar(activity, getString(R.string.allready_added_this_tag), 1, NoticeLevel.Error)
        } else {
            addTagChip(list[index])
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears viewCache once the view is gone.
        releaseResources()
    }

    private fun showSuggestions(activity: FragmentActivity, list: MutableList<String>) {
        // A new adapter is built for every result list, and the click listener below is replaced
        // each time, capturing this list.
        val adapter = ArrayAdapter(activity, android.R.layout.simple_dropdown_item_1line, list)
        binding.tagEdit.setAdapter(adapter)
        binding.tagEdit.showDropDown()
        adapter.notifyDataSetChanged()
        binding.tagEdit.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
            binding.tagEdit.dismissDropDown()
            // Clearing the field fires the tag watcher with empty text, which only hides the
            // spinner.
            binding.tagEdit.setText("")
            addTagAt(list, i, activity)
            scrollToBottom()
        }
    }

    override fun releaseResources() {
        viewCache?.clear()
    }
}
