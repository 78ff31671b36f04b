/*
 * Builds EventListViewModel instances for Dagger, taking a WorkplaceApi and an Application from
 * the two stored providers at the moment get() is called.
 */
package com.landario.workplace.view.event.eventlist;

import android.app.Application;

import app.api.WorkplaceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventListViewModelFactory implements Factory<EventListViewModel> {
    private final Provider<WorkplaceApi> repositoryProvider;
    private final Provider<Application> applicationProvider;

    public EventListViewModelFactory(Provider<WorkplaceApi> repositoryProvider, Provider<Application> applicationProvider2) {
        this.repositoryProvider = repositoryProvider;
        this.applicationProvider = applicationProvider2;
    }

    /**
     * Static entry point equal to calling the constructor; it stores the providers without
     * resolving them.
     */
    public static EventListViewModelFactory create(Provider<WorkplaceApi> repositoryProvider, Provider<Application> applicationProvider) {
        return new EventListViewModelFactory(
                repositoryProvider,
                applicationProvider);
    }

    @Override
    public EventListViewModel get() {
        // Both providers are queried on every call, so each get() yields a new view model.
        return new EventListViewModel(
                repositoryProvider.get(),
                applicationProvider.get());
    }
}
