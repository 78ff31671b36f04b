/*
 * Dagger factory that builds PostDetailViewModel from three providers. Each get call asks every
 * provider for a fresh value and constructs a new view model, so nothing is cached here. create is
 * a static entry point that wraps the same providers.
 */
package com.landario.workplace.view.post;

import android.app.Application;

import app.api.WorkplaceApi;
import com.landario.workplace.service.SocketManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PostDetailViewModel_Factory implements Factory<PostDetailViewModel> {
    private final Provider<WorkplaceApi> serviceManagerProvider;
    private final Provider<SocketManager> useCaseProvider;
    private final Provider<Application> applicationProvider;

    public PostDetailViewModel_Factory(Provider<WorkplaceApi> serviceManagerProvider, Provider<SocketManager> useCaseProvider, Provider<Application> applicationProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.useCaseProvider = useCaseProvider;
        this.applicationProvider = applicationProvider;
    }

    public static PostDetailViewModel_Factory create(Provider<WorkplaceApi> serviceManagerProvider, Provider<SocketManager> useCaseProvider, Provider<Application> applicationProvider) {
        return new PostDetailViewModel_Factory(serviceManagerProvider, useCaseProvider, applicationProvider);
    }

    @Override
    public PostDetailViewModel get() {
        // The argument order matches the view model constructor: API, socket manager, then
        // application.
        return new PostDetailViewModel(serviceManagerProvider.get(), useCaseProvider.get(), applicationProvider.get());
    }
}
