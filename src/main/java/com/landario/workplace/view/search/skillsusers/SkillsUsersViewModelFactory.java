/*
 * Supplies a new SkillsUsersViewModel on each get() call as a dagger Factory, built from the
 * current values of an Application provider and a WorkplaceApi provider.
 */
package com.landario.workplace.view.search.skillsusers;

import android.app.Application;

import app.api.WorkplaceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SkillsUsersViewModelFactory implements Factory<SkillsUsersViewModel> {

    private final Provider<Application> applicationProvider;
    private final Provider<WorkplaceApi> serviceManagerProvider;

    public SkillsUsersViewModelFactory(Provider<Application> applicationProvider, Provider<WorkplaceApi> serviceManagerProvider) {
        this.applicationProvider = applicationProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    @Override
    public SkillsUsersViewModel get() {
        return new SkillsUsersViewModel(
                applicationProvider.get(),
                serviceManagerProvider.get());
    }

    /**
     * A static shortcut to the constructor; the providers are only stored here and are not read
     * until get() is called.
     */
    public static SkillsUsersViewModelFactory create(Provider<Application> applicationProvider, Provider<WorkplaceApi> serviceManagerProvider) {
        return new SkillsUsersViewModelFactory(applicationProvider, serviceManagerProvider);
    }
}
