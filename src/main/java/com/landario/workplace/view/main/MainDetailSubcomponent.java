/*
 * Dagger subcomponent whose factory builds a members injector for a UserSearchFragment, which
 * Dagger's Android injection uses to fill that fragment's injected fields.
 */
package com.landario.workplace.view.main;

import com.landario.workplace.view.main.usersearch.UserSearchFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * UserSearchFragment subcomponent.
 */
@Subcomponent
public interface MainDetailSubcomponent extends AndroidInjector<UserSearchFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserSearchFragment> {
    }
}
