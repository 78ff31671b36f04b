/*
 * Wraps a list of Skill values under one Skills field.
 */
package com.landario.workplace.model.response.endorsement

data class SkillCreate(
    val Skills : List<Skill>
)
