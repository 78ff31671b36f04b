/*
 * Dagger factory that builds MessagingListViewModel from four providers. Each get() call asks
 * every provider for a value and constructs a fresh view model, so the factory itself caches
 * nothing. The static create method wraps the same providers in a new factory.
 */
package com.landario.workplace.view.main.messaginglist;

import android.app.Application;

import com.landario.workplace.offline.WorkPlaceDatabase;
import com.landario.workplace.service.SocketManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.api.WorkplaceApi;

public final class MessagingListViewModel_Factory implements Factory<MessagingListViewModel> {
    private final Provider<WorkplaceApi> serviceManager;
    private final Provider<SocketManager> useCase;
    private final Provider<WorkPlaceDatabase> database;
    private final Provider<Application> app;

    public MessagingListViewModel_Factory(Provider<WorkplaceApi> serviceManagerProvider, Provider<SocketManager> useCaseProvider, Provider<WorkPlaceDatabase> databaseProvider, Provider<Application> appProvider) {
        this.serviceManager = serviceManagerProvider;
        this.useCase = useCaseProvider;
        this.database = databaseProvider;
        this.app = appProvider;
    }

    @Override
    public MessagingListViewModel get() {
        // Provider values are passed in constructor order: service manager, socket manager,
        // database, application.
        return new MessagingListViewModel(this.serviceManager.get(), this.useCase.get(), this.database.get(), this.app.get());
    }

    public static MessagingListViewModel_Factory create(Provider<WorkplaceApi> serviceManagerProvider, Provider<SocketManager> useCaseProvider, Provider<WorkPlaceDatabase> databaseProvider, Provider<Application> appProvider) {
        return new MessagingListViewModel_Factory(serviceManagerProvider, useCaseProvider, databaseProvider, appProvider);
    }
}
