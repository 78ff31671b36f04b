/*
 * Dagger factory that builds a new SkillSetFragmentViewModel on each get call. It takes the
 * application from one provider and the WorkplaceApi from another, and passes them to the
 * constructor in that order. The static create method only wraps the two providers.
 */
package com.landario.workplace.view.skillset;

import android.app.Application;

import app.api.WorkplaceApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SkillSetFragmentViewModelFactory implements Factory<SkillSetFragmentViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<WorkplaceApi> serviceManagerProvider;

  public SkillSetFragmentViewModelFactory(Provider<Application> applicationProvider, Provider<WorkplaceApi> serviceManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public SkillSetFragmentViewModel get() {
    // Asks both providers for a value on every call, so no instance is cached here.
    return new SkillSetFragmentViewModel(applicationProvider.get(), serviceManagerProvider.get());
  }

  public static SkillSetFragmentViewModelFactory create(Provider<Application> applicationProvider,
      Provider<WorkplaceApi> serviceManagerProvider) {
    return new SkillSetFragmentViewModelFactory(applicationProvider, serviceManagerProvider);
  }
}
