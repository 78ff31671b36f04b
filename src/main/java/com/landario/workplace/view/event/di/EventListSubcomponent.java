/*
 * Declares the Dagger Android injector that supplies dependencies to EventListFragment, with a
 * nested factory type used to create it.
 */
package com.landario.workplace.view.event.di;

import com.landario.workplace.view.event.eventlist.EventListFragment;

import dagger.android.AndroidInjector;

public interface EventListSubcomponent extends AndroidInjector<EventListFragment> {
    interface EventListSubcomponentBuilder extends AndroidInjector.Factory<EventListFragment> {
    }
}
