/*
 * Dagger subcomponent that injects a GroupListFragment; its nested factory is what dagger.android
 * uses to create the injector for each fragment instance.
 */
package com.landario.workplace.view.community.injection;

import com.landario.workplace.view.community.groups.expended.GroupListFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Bind class definition for injecting GroupListFragment.
 */
@Subcomponent
public interface GroupListFragmentInjector extends AndroidInjector<GroupListFragment> {

    @Subcomponent.Factory
    interface GroupListFragmentSubcomponentBuilder extends AndroidInjector.Factory<GroupListFragment> {

    }
}
