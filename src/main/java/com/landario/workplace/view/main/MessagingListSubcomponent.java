/*
 * Dagger subcomponent whose factory builds a members injector for a MessagingListFragment, letting
 * Dagger's Android injection fill that fragment's injected fields.
 */
package com.landario.workplace.view.main;

import com.landario.workplace.view.main.messaginglist.MessagingListFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * MessagingListFragment subcomponent.
 */
@Subcomponent
public interface MessagingListSubcomponent extends AndroidInjector<MessagingListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MessagingListFragment> {
    }
}
