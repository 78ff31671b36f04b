/*
 * Shows a screen for editing a list of skills or interests, picked by the type argument, and reads
 * both the skills and the type back from the arguments each time they are used. When the view is
 * created it hands the skills to the view model, binds it, sends search edits to loadSkillSet and
 * the button to submitSkillSet. Observers then redraw the chips from selectedSkills, offer a
 * suggestion dropdown from skillList while the search box has text, and react to loading with a
 * snackbar. On success they also flag App.isSkillUpdated and go back.
 */
package com.landario.workplace.view.skillset

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProviders
import com.landario.workplace.R
import com.landario.workplace.app.App
import com.landario.workplace.common.state.NoticeLevel
import com.landario.workplace.common.state.ViewState
import com.landario.workplace.common.ui.setSkills
import com.landario.workplace.common.util.AppUtils.hideKeyboard
import com.landario.workplace.common.util.UiHelper.showSnackbar
import com.landario.workplace.model.response.endorsement.Skill
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.main.ToolbarMode
import app.ui.listener.LoadingState
import app.databinding2.SkillSetFragmentBinding
import core.module.base.ui.annotation.FragmentLayout
import core.module.base.ui.fragment.BaseFragment

@FragmentLayout(R.layout.fragment_skill_set)
class SkillSetFragment() :
    BaseFragment<SkillSetFragmentBinding>(), LoadingState {
    /**
     * Null when the arguments hold no list under "skills"; requireArguments throws if no arguments
     * were set at all.
     */
    private val skills: List<Skill>? get() = requireArguments().getParcelableArrayList("skills")
    val type: SkillSetType get() = requireArguments().getSerializable("type") as SkillSetType

    /**
     * Keeps the skills (the caller's own list, which the screen edits) and the type in the
     * arguments, so a fragment that the system recreates has them too.
     */
    constructor(skills: List<Skill>?, type: SkillSetType) : this() {
        arguments = Bundle().apply {
            // The bundle only takes an ArrayList, so any other list is copied into one, while an
            // ArrayList is stored as it is.
            putParcelableArrayList("skills", skills?.let { it as? ArrayList<Skill> ?: ArrayList(it) })
            putSerializable("type", type)
        }
    }
    private lateinit var viewModel: SkillSetFragmentViewModel

    /**
     * Both labels are set only by initLabels, so reading them before onViewCreated throws.
     */
    lateinit var headerText: String

    lateinit var itemsSuccessfulyUpdatedMessage: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(SkillSetFragmentViewModel::class.java)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs first so that setupToolbar, called at the end of this method, finds headerText
        // already set.
        initLabels()

        viewModel.applySkills(skills)
        viewModel.loadHeaderColor()

        binding.viewModel = viewModel
        observeViewModel()

        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each edit stores the whole text and reloads suggestions for the current type; the
            // result comes back through the skillList observer.
            override fun afterTextChanged(s: Editable?) {
                viewModel.searchText.value = s.toString()
                viewModel.loadSkillSet(type)
            }
        })

        binding.button.setOnClickListener { viewModel.submitSkillSet(type) }
        setupToolbar()
    }

    override fun setupToolbar() {
        (activity as? MainActivity)?.apply {
            updateToolbarState(
                ToolbarMode.OTHER_TITLE,
                headerText,
                null
            )
        }
    }

    override fun isLoading() = true

    private fun observeViewModel() {

        viewModel.selectedSkills.observe(this) {
            binding.chipGroup.setSkills(it, viewModel)

            // No selected skills switches the screen to its EMPTY state, and one or more switches
            // it to CONTENT.
            if (it.size > 0) {
                viewModel.state.set(ViewState.CONTENT)
            } else {
                viewModel.state.set(ViewState.EMPTY)
            }
        }

        // loading works here as a result flag: true is a successful submit and false a failure,
        // while null only hides the keyboard and shows nothing.
        viewModel.loading.observe(this) { it ->
            hideKeyboard(activity)
            if (it == true) {
                showSnackbar(activity, itemsSuccessfulyUpdatedMessage, 1, NoticeLevel.Success)
                App.isSkillUpdated.postValue(true)
                activity?.onBackPressed()
            } else if (it == false) {
                showSnackbar(
                    activity,
                    viewModel.errorMessage.value ?: getString(R.string.error),
                    1,
                    NoticeLevel.Error
                )
            }
        }

        viewModel.skillList.observe(this) {
            // Suggestions are built only while the search box has text, so a result that arrives
            // after the box is cleared (setText("") below also triggers loadSkillSet) opens no
            // dropdown.
            if (!binding.searchEt.text.isNullOrEmpty()) {
                val suggestionList: MutableList<String> = mutableListOf()
                suggestionList.clear()
                it.forEach { item ->
                    suggestionList.add(item.text)
                }
                val adapter: ArrayAdapter<String> = ArrayAdapter<String>(
                    activity!!,
                    android.R.layout.simple_dropdown_item_1line,
                    suggestionList
                )
                binding.searchEt.setAdapter(adapter)
                binding.searchEt.onItemClickListener =
                    AdapterView.OnItemClickListener { _, _, pos, _ -> // Add new item!
                        if (pos == 0 && it[pos].text.contains("\"")) {
                            val text = it[pos].text
                            val closingQuote = text.lastIndexOf("\"")
                            val unquoted = text.substring(1, closingQuote)
                            it[pos].text = unquoted
                        }
                        // pos indexes the skillList value this listener captured, and it matches
                        // because suggestionList was filled from that list in the same order.
                        addSkill(it[pos])
                        binding.searchEt.setText("")
                        binding.searchEt.dismissDropDown()
                        // Raises the shared skill-updated flag as soon as a skill is picked, not
                        // only after a submit.
                        App.isSkillUpdated.postValue(true)
                    }
                binding.searchEt.showDropDown()
            }


        }
    }

    companion object Factory {
        fun newInstance(
            list: List<Skill>?,
            type: SkillSetType
        ): SkillSetFragment {
            return SkillSetFragment(list, type)
        }
    }

    private fun initLabels() {
        when (type) {
            SkillSetType.Skill -> {
                headerText = getString(R.string.add_skills)
                itemsSuccessfulyUpdatedMessage = getString(R.string.expertise_capabilities_successfully_updated)
            }
            SkillSetType.Interest -> {
                headerText = getString(R.string.add_interests)
                itemsSuccessfulyUpdatedMessage = getString(R.string.interests_successfully_updated)
            }
        }
    }

    private fun addSkill(skill: Skill) {
        viewModel.addSkill(skill)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
