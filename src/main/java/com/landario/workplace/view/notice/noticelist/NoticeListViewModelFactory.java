/*
 * Dagger factory that builds a NoticeListViewModel from an Application provider and a WorkplaceApi
 * provider, reading both providers on each get().
 */
package com.landario.workplace.view.notice.noticelist;

import android.app.Application;

import app.api.WorkplaceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for ViewModels
 */
public final class NoticeListViewModelFactory implements Factory<NoticeListViewModel> {

    private final Provider<Application> applicationProvider;

    private final Provider<WorkplaceApi> serviceManagerProvider;

    public NoticeListViewModelFactory(Provider<Application> applicationProvider, Provider<WorkplaceApi> serviceManagerProvider) {
        this.applicationProvider = applicationProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    /**
     * Static entry point that only wraps the constructor.
     */
    public static NoticeListViewModelFactory create(Provider<Application> applicationProvider, Provider<WorkplaceApi> serviceManagerProvider) {
        return new NoticeListViewModelFactory(applicationProvider, serviceManagerProvider);
    }

    @Override
    public NoticeListViewModel get() {
        return new NoticeListViewModel(
                applicationProvider.get(),
                serviceManagerProvider.get());
    }
}
