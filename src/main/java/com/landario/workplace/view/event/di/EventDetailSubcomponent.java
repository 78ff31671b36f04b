/*
 * Declares the Dagger Android injector that supplies dependencies to EventDetailFragment, with a
 * nested factory type used to create it.
 */
package com.landario.workplace.view.event.di;

import com.landario.workplace.view.event.eventdetail.EventDetailFragment;

import dagger.android.AndroidInjector;

public interface EventDetailSubcomponent extends AndroidInjector<EventDetailFragment> {
    interface EventDetailSubcomponentBuilder extends AndroidInjector.Factory<EventDetailFragment> {
    }
}
