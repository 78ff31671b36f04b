/*
 * Dagger factory that builds a new SurveyViewModel on each get call. It takes the WorkplaceApi
 * from one provider and the application from another, and passes them to the constructor in that
 * order, the reverse of the skill-set factory's order.
 */
package com.landario.workplace.view.survey;

import android.app.Application;

import app.api.WorkplaceApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SurveyViewModelFactory implements Factory<SurveyViewModel> {
  private final Provider<WorkplaceApi> serviceManagerProvider;

  private final Provider<Application> applicationProvider;

  public SurveyViewModelFactory(Provider<WorkplaceApi> serviceManagerProvider, Provider<Application> applicationProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SurveyViewModel get() {
    return new SurveyViewModel(serviceManagerProvider.get(), applicationProvider.get());
  }

  public static SurveyViewModelFactory create(Provider<WorkplaceApi> serviceManagerProvider,
      Provider<Application> applicationProvider) {
    return new SurveyViewModelFactory(serviceManagerProvider, applicationProvider);
  }
}
