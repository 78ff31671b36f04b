/*
 * Dagger subcomponent whose factory builds a members injector for a SkillsUsersFragment, so
 * Dagger's Android injection can fill its fields.
 */
package com.landario.workplace.view.main;

import com.landario.workplace.view.search.skillsusers.SkillsUsersFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * SkillsUsersFragment subcomponent.
 */
@Subcomponent
public interface SkillsUsersSubcomponent extends AndroidInjector<SkillsUsersFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SkillsUsersFragment> {
    }
}
