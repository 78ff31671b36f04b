/*
 * Dagger factory that builds an EndorseViewModel from a WorkplaceApi provider and an Application
 * provider.
 */
package com.landario.workplace.view.endorsement;

import android.app.Application;

import app.api.WorkplaceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EndorseViewModel_Factory implements Factory<EndorseViewModel> {
    private final Provider<WorkplaceApi> serviceManagerProvider;
    private final Provider<Application> applicationProvider;

    public static EndorseViewModel_Factory create(Provider<WorkplaceApi> serviceManagerProvider, Provider<Application> applicationProvider) {
        return new EndorseViewModel_Factory(serviceManagerProvider, applicationProvider);
    }

    @Override
    public EndorseViewModel get() {
        return new EndorseViewModel(this.serviceManagerProvider.get(), this.applicationProvider.get());
    }

    /**
     * Providers are stored as given, and nothing is resolved until get is called.
     */
    public EndorseViewModel_Factory(Provider<WorkplaceApi> serviceManagerProvider, Provider<Application> applicationProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.applicationProvider = applicationProvider;
    }
}
