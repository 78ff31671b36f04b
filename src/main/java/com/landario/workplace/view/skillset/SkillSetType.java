/*
 * Says whether the screen works on skills or on interests.
 */
package com.landario.workplace.view.skillset;

public enum SkillSetType {
    Skill,
    Interest;
}
