/*
 * Dagger subcomponent whose factory builds a members injector for a GroupCreateFragment, supplied
 * through Dagger's Android injection.
 */
package com.landario.workplace.view.main;

import com.landario.workplace.view.group.GroupCreateFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * GroupCreateFragment subcomponent.
 */
@Subcomponent
public interface GroupSubcomponent extends AndroidInjector<GroupCreateFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GroupCreateFragment> {
    }
}
