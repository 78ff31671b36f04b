/*
 * Builds a new EventDetailViewModel on every get call, pulling a WorkplaceApi and an Application
 * from the two stored providers at that moment rather than when the factory is constructed.
 */
package com.landario.workplace.view.event.eventdetail;

import android.app.Application;

import app.api.WorkplaceApi;
import dagger.internal.Factory;

public final class EventDetailViewModelFactory implements Factory<EventDetailViewModel> {
    private final javax.inject.Provider<WorkplaceApi> workplaceApiProvider;
    private final javax.inject.Provider<Application> applicationProvider;
    public EventDetailViewModelFactory(final javax.inject.Provider<WorkplaceApi> workplaceApiProvider,javax.inject.Provider<Application> applicationProvider){
        this.workplaceApiProvider = workplaceApiProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Static shorthand for the constructor, so callers can build the factory from the two
     * providers.
     */
    public static EventDetailViewModelFactory create(javax.inject.Provider<WorkplaceApi> workplaceApiProvider,javax.inject.Provider<Application> applicationProvider)
    {
        return new EventDetailViewModelFactory(workplaceApiProvider,applicationProvider);
    }
    @Override
    public EventDetailViewModel get(){
        // Providers are resolved on each call, so every view model receives whatever instances the
        // providers hand out at that time.
        return new EventDetailViewModel(workplaceApiProvider.get(),applicationProvider.get());
    }

}
