package com.landario.workplace.view.endorsement;

import android.app.Application;

import app.api.WorkplaceApi;

/**
 * Builds a new view model on every get call, taking its dependencies from the providers each time.
 */
public final class EndorseViewModel_Factory implements h.c.c<EndorseViewModel> {
    private final m.a.a<WorkplaceApi> serviceManagerProvider;
    private final m.a.a<Application> applicationProvider;

    public static EndorseViewModel_Factory create(m.a.a<WorkplaceApi> serviceManagerProvider, m.a.a<Application> applicationProvider) {
        return new EndorseViewModel_Factory(serviceManagerProvider, applicationProvider);
    }

    @Override
    public EndorseViewModel get() {
        return new EndorseViewModel(this.serviceManagerProvider.get(), this.applicationProvider.get());
    }

    public EndorseViewModel_Factory(m.a.a<WorkplaceApi> serviceManagerProvider, m.a.a<Application> applicationProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.applicationProvider = applicationProvider;
    }
}
