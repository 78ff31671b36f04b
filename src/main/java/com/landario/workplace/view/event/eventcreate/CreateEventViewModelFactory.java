/*
 * Builds a new CreateEventViewModel each time get is called, taking an Application and a
 * WorkplaceApi from its two providers; create simply wraps the constructor.
 */
package com.landario.workplace.view.event.eventcreate;

import android.app.Application;

import app.api.WorkplaceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateEventViewModelFactory implements Factory<CreateEventViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<WorkplaceApi> repositoryProvider;

    public CreateEventViewModelFactory(Provider<Application> applicationProvider, Provider<WorkplaceApi> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static CreateEventViewModelFactory create(Provider<Application> applicationProvider, Provider<WorkplaceApi> repositoryProvider) {
        return new CreateEventViewModelFactory(applicationProvider, repositoryProvider);
    }

    @Override
    public CreateEventViewModel get() {
        // Both providers are queried on every call and nothing is cached, so each get yields a
        // distinct view model instance.
        return new CreateEventViewModel(applicationProvider.get(), repositoryProvider.get());
    }
}
