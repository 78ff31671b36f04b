/*
 * Dagger factory that builds a new UserSearchViewModel on each get() call from the service manager
 * and application providers; create wraps the same two providers in a new factory.
 */
package com.landario.workplace.view.main.usersearch;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.api.WorkplaceApi;

public final class UserSearchViewModel_Factory implements Factory<UserSearchViewModel> {
    private final Provider<WorkplaceApi> serviceManager;
    private final Provider<Application> app;

    public UserSearchViewModel_Factory(Provider<WorkplaceApi> serviceManagerProvider, Provider<Application> appProvider) {
        this.serviceManager = serviceManagerProvider;
        this.app = appProvider;
    }

    @Override
    public UserSearchViewModel get() {
        // Each provider is queried once per view model, in constructor order.
        return new UserSearchViewModel(this.serviceManager.get(), this.app.get());
    }

    public static UserSearchViewModel_Factory create(Provider<WorkplaceApi> serviceManagerProvider, Provider<Application> appProvider) {
        return new UserSearchViewModel_Factory(serviceManagerProvider, appProvider);
    }
}
