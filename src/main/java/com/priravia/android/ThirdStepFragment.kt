package com.priravia.android

import android.os.Bundle
import android.view.View
import com.landario.workplace.R
import com.landario.workplace.common.state.GroupCategory
import com.landario.workplace.common.state.Rank
import com.landario.workplace.common.util.hide
import com.landario.workplace.view.group.base.BaseGroupFragment
import app.databinding2.CompanyTypeBinding
import core.module.base.ui.annotation.FragmentLayout

/**
 * Third step of the group flow, shown in networks of several companies: a group of the user's
 * company or a general one.
 */
@FragmentLayout(R.layout.fragment_group_create_third)
class ThirdStepFragment : BaseGroupFragment<CompanyTypeBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the default check, since check() fires it and the default then writes the
        // Social type to the request.
        binding.typeRadioGroup.setOnCheckedChangeListener { _, checkedId -> applyType(checkedId) }
        if (binding.typeRadioGroup.checkedRadioButtonId == View.NO_ID) {
            binding.typeRadioGroup.check(R.id.fragmentCreateGeneralRb)
        }
        binding.backButton.setOnClickListener { groupFragment.goToStep(Rank.SECOND.ordinal) }
        binding.nextButton.setOnClickListener { groupFragment.goToStep(Rank.FOURTH.ordinal) }
    }

    private fun applyType(checkedId: Int) {
        when (checkedId) {
            // With no request the choice is shown but not recorded.
            R.id.fragmentCreateCompanyRb -> viewModel.updateRequest?.groupType = GroupCategory.Corporate.id
            R.id.fragmentCreateGeneralRb -> viewModel.updateRequest?.groupType = GroupCategory.Social.id
        }
    }

    /** Updating: the choice shows the group's current type and the step buttons are hidden. */
    override fun onReady() {
        binding.bottomPanel.hide()
        // Any type but Corporate, and a missing request, shows General; through the listener an
        // existing request then gets Social written back.
        binding.typeRadioGroup.check(if (viewModel.updateRequest?.groupType == GroupCategory.Corporate.id)
            R.id.fragmentCreateCompanyRb else R.id.fragmentCreateGeneralRb)
    }

    override fun releaseResources() {
    }
}
