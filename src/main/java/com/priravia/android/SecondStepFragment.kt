/*
 * Second step of the group flow: the chosen radio option is written into the view model's
 * updateRequest as a private flag plus a subscription type. Open is preselected when nothing is
 * checked yet. When updating, onReady hides the step controls and checks the option that matches
 * the request's current values.
 */
package com.priravia.android

import android.os.Bundle
import android.view.View
import com.landario.workplace.R
import com.landario.workplace.common.state.GroupJoinType
import com.landario.workplace.common.state.Rank
import com.landario.workplace.common.util.hide
import com.landario.workplace.view.group.base.BaseGroupFragment
import app.databinding2.RadioOptionsBinding
import core.module.base.ui.annotation.FragmentLayout

/**
 * Second step of the group flow: who can see and join the group. Open lets anyone join, closed
 * asks an admin, hidden keeps the group private.
 */
@FragmentLayout(R.layout.fragment_group_create_second)
class SecondStepFragment : BaseGroupFragment<RadioOptionsBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached before the default is checked, so the default option is also
        // applied to the request.
        binding.optionsGroup.setOnCheckedChangeListener { _, checkedId -> applyPrivacy(checkedId) }
        // A choice that already exists, such as one restored with the view, is left as it is.
        if (binding.optionsGroup.checkedRadioButtonId == View.NO_ID) {
            binding.optionsGroup.check(R.id.fragmentCreatePublicRb)
        }
        binding.labelText.setOnClickListener { groupFragment.goToStep(Rank.FIRST.ordinal) }
        binding.hintText.setOnClickListener { groupFragment.goToStep(Rank.THIRD.ordinal) }
    }

    private fun applyPrivacy(checkedId: Int) {
        // Without a request the choice is ignored and nothing is stored.
        val request = viewModel.updateRequest ?: return
        when (checkedId) {
            R.id.fragmentCreatePublicRb -> {
                request.setPrivate(false)
                request.subscriptionType = GroupJoinType.Free.id
            }
            R.id.fragmentCreateClosedRb -> {
                request.setPrivate(false)
                request.subscriptionType = GroupJoinType.AdminCheck.id
            }
            // Hidden differs from closed only in the private flag: both need an admin check to
            // join.
            R.id.fragmentCreateHiddenRb -> {
                request.setPrivate(true)
                request.subscriptionType = GroupJoinType.AdminCheck.id
            }
        }
    }

    /** Updating: the choice shows the group's current setting and the step buttons are hidden. */
    override fun onReady() {
        // The options layout is hidden before the null check, so it is hidden even when there is
        // no request.
        binding.optionsLayout.hide()
        val request = viewModel.updateRequest ?: return
        // The private flag takes precedence: private gives hidden whatever the join type. A group
        // that is not private but needs an admin check gives closed, and anything else gives open.
        // If this changes the selection, the listener writes that option's pair back into the
        // request.
        binding.optionsGroup.check(when {
            request.getPrivate() == true -> R.id.fragmentCreateHiddenRb
            request.subscriptionType == GroupJoinType.AdminCheck.id -> R.id.fragmentCreateClosedRb
            else -> R.id.fragmentCreatePublicRb
        })
    }

    override fun releaseResources() {
    }
}
