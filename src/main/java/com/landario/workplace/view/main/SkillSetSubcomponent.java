/*
 * Dagger subcomponent whose factory builds a members injector for a SkillSetFragment, so Dagger's
 * Android injection can fill it.
 */
package com.landario.workplace.view.main;

import com.landario.workplace.view.skillset.SkillSetFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * SkillSetFragment subcomponent.
 */
@Subcomponent
public interface SkillSetSubcomponent extends AndroidInjector<SkillSetFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SkillSetFragment> {
    }
}
