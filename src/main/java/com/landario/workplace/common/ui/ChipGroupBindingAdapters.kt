/*
 * Fills a ChipGroup with one inflated chip per skill and wires each chip's close icon to edit both
 * the skill list and the view model's pending skills. The list passed to setSkills is changed in
 * place, so the caller's list shrinks as chips are closed. Each close rebuilds the whole group
 * from the shortened list before the skill is toggled in the pending list.
 */
@file:JvmName("ChipGroupBindingAdapters")

package com.landario.workplace.common.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.landario.workplace.R
import com.landario.workplace.app.App
import com.landario.workplace.model.response.endorsement.Skill
import com.landario.workplace.view.skillset.SkillSetFragmentViewModel

// Removes every pending skill whose key matches the given one, or adds the skill if it is not pending yet
private fun toggleSkill(model: SkillSetFragmentViewModel?, skill: Skill) {
    // Membership and removal work on copies, so both rely on Skill equality rather than identity.
    model?.pendingSkills
            ?.map { it.copy() }
            ?.run {
                if (contains(skill))
                    // A key match here is substring containment, so a pending key that merely
                    // contains this key is removed too; both keys must be non-null or this throws.
                    model.pendingSkills.removeAll(filter { it.key!!.contains(skill.key!!) })
                else
                    model?.pendingSkills?.add(skill)
            }
}

@SuppressLint("RestrictedApi", "ResourceAsColor")
fun ChipGroup.setSkills(skills: MutableList<Skill>?, model: SkillSetFragmentViewModel?) {
    // Clearing first keeps repeated calls, including the rebuild after a close, from stacking
    // duplicate chips.
    removeAllViews()
    if (!skills.isNullOrEmpty()) {
        skills.forEach {
            val chip = LayoutInflater.from(context)
                    .inflate(R.layout.item_removable_chip, null, false) as Chip
            chip.text = it.text
            chip.setTextColor(R.color.warm_grey)
            chip.isCheckable = false
            chip.setChipBackgroundColorResource(R.color.white_two)
            // Order matters: flag the update, drop the skill from the list, then redraw from that
            // list so the closed chip disappears, and only then deactivate and toggle it.
            chip.setOnCloseIconClickListener { _ ->
                App.isSkillUpdated.value = true
                skills.remove(it)
                setSkills(skills, model)
                it.isActive = false
                toggleSkill(model, it)
            }
            addView(chip)
        }
    }
}
