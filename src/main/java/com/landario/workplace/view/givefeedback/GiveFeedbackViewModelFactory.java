/*
 * Dagger factory that creates a GiveFeedbackViewModel from a WorkplaceApi and an Application
 * resolved from its providers.
 */
package com.landario.workplace.view.givefeedback;

import android.app.Application;

import app.api.WorkplaceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiveFeedbackViewModelFactory implements Factory<GiveFeedbackViewModel> {
    private final Provider<WorkplaceApi> repositoryProvider;
    private final Provider<Application> applicationProvider;

    public GiveFeedbackViewModelFactory(Provider<WorkplaceApi> repositoryProvider,
                                         Provider<Application> applicationProvider) {
        this.repositoryProvider = repositoryProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public GiveFeedbackViewModel get() {
        // Both providers are resolved on every call, so each get() constructs a separate view
        // model; whether the api and application are shared depends on their bindings.
        return new GiveFeedbackViewModel(repositoryProvider.get(), applicationProvider.get());
    }

    /**
     * Same as the constructor; the providers stay unresolved until get().
     */
    public static GiveFeedbackViewModelFactory create(Provider<WorkplaceApi> repositoryProvider,
                                                       Provider<Application> applicationProvider) {
        return new GiveFeedbackViewModelFactory(repositoryProvider, applicationProvider);
    }

}
