/*
 * Dagger factory that builds a NoticeViewModel from an Application provider and a WorkplaceApi
 * provider.
 */
package com.landario.workplace.view.notice.noticedetail;

import android.app.Application;

import app.api.WorkplaceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for ViewModels
 */
public final class NoticeViewModelFactory implements Factory<NoticeViewModel> {

    private final Provider<Application> applicationProvider;

    private final Provider<WorkplaceApi> serviceManagerProvider;

    public NoticeViewModelFactory(Provider<Application> applicationProvider, Provider<WorkplaceApi> serviceManagerProvider) {
        this.applicationProvider = applicationProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    public static NoticeViewModelFactory create(Provider<Application> applicationProvider, Provider<WorkplaceApi> serviceManagerProvider) {
        return new NoticeViewModelFactory(applicationProvider, serviceManagerProvider);
    }

    @Override
    public NoticeViewModel get() {
        // Reads both providers on each call, so every get() constructs a new view model.
        return new NoticeViewModel(applicationProvider.get(), serviceManagerProvider.get());
    }
}
