/*
 * Dagger subcomponent whose nested factory creates an AndroidInjector for GroupsFragment, so
 * dagger.android can supply that fragment's dependencies.
 */
package com.landario.workplace.view.community.injection;

import com.landario.workplace.view.community.groups.GroupsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Binding fragments to injector.
 */
@Subcomponent
public interface GroupsFragmentInjector extends AndroidInjector<GroupsFragment> {

    @Subcomponent.Factory
    interface GroupsFragmentSubcomponentBuilder extends AndroidInjector.Factory<GroupsFragment> {

    }
}
