/*
 * Dagger subcomponent whose factory builds a members injector for an EventCreateFragment, so that
 * fragment's injected fields are filled from the graph.
 */
package com.landario.workplace.view.main;

import com.landario.workplace.view.event.eventcreate.EventCreateFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * EventCreateFragment subcomponent.
 */
@Subcomponent
public interface EventCreateSubcomponent extends AndroidInjector<EventCreateFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EventCreateFragment> {
    }
}
