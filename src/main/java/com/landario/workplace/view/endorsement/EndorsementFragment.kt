/*
 * Shows the skills or interests of one user, chosen by a SkillSetType passed with the user id in
 * the fragment arguments. onCreate reads both back and gets an EndorseViewModel that also watches
 * this fragment's lifecycle. onViewCreated then builds the SkillAdapter, starts the first load and
 * wires the toolbar, pull-to-refresh and connectivity reloads. Results arrive through
 * viewModel.skills, observed from onResume, which fills the adapter, stops the refresh spinner and
 * points the activity's post button at a SkillSetFragment for the current list. The Skill type
 * loads endorsements; every other type loads skills.
 */
package com.landario.workplace.view.endorsement

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.landario.workplace.R
import com.landario.workplace.app.App
import com.landario.workplace.common.base.Constants
import com.landario.workplace.common.UserListBottomSheet
import com.landario.workplace.common.state.UserListType
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.main.ToolbarMode
import com.landario.workplace.view.search.skillsusers.SkillsUsersFragment
import com.landario.workplace.view.skillset.SkillSetFragment
import com.landario.workplace.view.skillset.SkillSetType
import app.databinding2.EndorseFragmentBinding
import app.ui.listener.LoadingState
import core.module.base.ui.annotation.FragmentLayout
import core.module.base.ui.fragment.BaseFragment

@FragmentLayout(R.layout.fragment_endorsement)
class EndorsementFragment() : BaseFragment<EndorseFragmentBinding>(), LoadingState {
    lateinit var viewModel: EndorseViewModel
    /**
     * Created in onViewCreated, which runs before onResume starts assigning skills to it.
     */
    lateinit var adapter: SkillAdapter
    /**
     * Set in onCreate from the arguments, so reading userId or screenType before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userId: String
    lateinit var screenType: SkillSetType

    /**
     * Keeps the user and the screen type in the arguments, where onCreate reads them, so a
     * fragment that the system recreates through the no-argument constructor has them too.
     */
    constructor(userId: String, screenType: SkillSetType) : this() {
        arguments = Bundle().apply {
            putString("userId", userId)
            putSerializable("screenType", screenType)
        }
    }

    private fun setupAdapter() {
        adapter = SkillAdapter(
            userId,
            activity,
            viewModel,
            screenType,
            { data, arg, itemCount, title ->
                fragmentManager?.let {
                    // A Skill row opens a bottom sheet of endorsing users, but only when its count
                    // is above zero; an Interest row opens SkillsUsersFragment with the row's
                    // data. Nothing happens once fragmentManager is null.
                    if (screenType == SkillSetType.Skill) {
                        if (itemCount > 0) {
                            UserListBottomSheet.FACTORY.createWithEndorse(
                                UserListType.EndorseUsers,
                                userId,
                                arg,
                                itemCount,
                                title
                            ).show(it, "")
                        }
                    } else if (screenType == SkillSetType.Interest) {
                        (activity as MainActivity).showFragment(
                            SkillsUsersFragment.newInstance(
                                data,
                                SkillSetType.Interest
                            )
                        )
                    }
                }
            },
            { arg -> viewModel.endorseSkill(userId, arg) }
        )
    }

    private fun setupRecyclerView() {
        binding.itemEndorsementRv.adapter = adapter
    }

    private fun setupSwipeRefresh() {
        // Skill screens reload endorsements and others reload skills, the same choice as in
        // onViewCreated and observeConnectivity, so the three must change together. The skills
        // observer in onResume clears the spinner.
        binding.itemEndorseMentRv.setOnRefreshListener {
            if (screenType == SkillSetType.Skill) {
                viewModel.loadEndorsements(userId)
            } else {
                viewModel.loadSkills(userId)
            }
        }
    }

    // Reloads the list whenever the network status is reported
    private fun observeConnectivity() {
        // Any non-null status, connected or not, starts a reload; null values are ignored.
        App.networkStatus.observe(this) { isConnected ->
            isConnected?.let {
                if (screenType == SkillSetType.Skill) {
                    viewModel.loadEndorsements(userId)
                } else {
                    viewModel.loadSkills(userId)
                }
            }
        }
    }

    /**
     * Reports a loading state unconditionally.
     */
    override fun isLoading() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if there are no arguments or no user id; the cast below fails the same way on a
        // missing screen type.
        userId = requireArguments().getString("userId")!!
        screenType = requireArguments().getSerializable("screenType") as SkillSetType
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(EndorseViewModel::class.java).apply {
                // Registering the view model as an observer lets it react to this fragment's
                // lifecycle events.
                lifecycle.addObserver(this)
            }
    }

    override fun onResume() {
        super.onResume()
        // Each emission replaces the post button listener, so it always opens SkillSetFragment
        // with the latest list. toMutableList gives that fragment its own copy.
        viewModel.skills.observe(this) { skills ->
            binding.itemEndorseMentRv.isRefreshing = false
            adapter.skills = skills
            (activity as? MainActivity)?.postButton?.setOnClickListener {
                if (screenType == SkillSetType.Skill) {
                    (activity as MainActivity).showFragment(
                        SkillSetFragment.newInstance(
                            skills.toMutableList(),
                            SkillSetType.Skill
                        )
                    )
                } else {
                    (activity as MainActivity).showFragment(
                        SkillSetFragment.newInstance(
                            skills.toMutableList(),
                            SkillSetType.Interest
                        )
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        // setupAdapter must run before setupRecyclerView, which reads the lateinit adapter. It
        // also needs the viewModel created in onCreate.
        setupAdapter()
        setupRecyclerView()
        if (screenType == SkillSetType.Skill) {
            viewModel.loadEndorsements(userId)
        } else {
            viewModel.loadSkills(userId)
        }
        setupToolbar()
        setupSwipeRefresh()
        observeConnectivity()
    }

    override fun setupToolbar() {
        // When the authenticated id equals userId, the screen shows a title with the post button.
        // For any other user it uses OTHER_TITLE mode with null as the third argument.
        val id = Constants.getAuthenticationModel().id
        if (id == userId) {
            if (screenType == SkillSetType.Skill) {
                (activity as? MainActivity)?.setTitleWithPostButton(
                    getString(R.string.skills)
                )
            } else
                (activity as? MainActivity)?.setTitleWithPostButton(
                    getString(R.string.interests)
                )
        } else {
            if (screenType == SkillSetType.Skill) {
                (activity as? MainActivity)?.updateToolbarState(
                    ToolbarMode.OTHER_TITLE, getString(R.string.skills), null
                )
            } else {
                (activity as? MainActivity)?.updateToolbarState(
                    ToolbarMode.OTHER_TITLE, getString(R.string.interests), null
                )
            }
        }
    }

    companion object {

        /**
         * Same as the two-argument constructor, which puts the values into the arguments bundle.
         */
        @JvmStatic
        fun newInstance(userId: String, screenType: SkillSetType) =
            EndorsementFragment(userId, screenType)
    }
}
