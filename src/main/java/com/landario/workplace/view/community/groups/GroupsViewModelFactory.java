/*
 * Dagger factory that builds a new GroupsViewModel on each get(), taking the API and the
 * Application from their providers at that moment.
 */
package com.landario.workplace.view.community.groups;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.api.WorkplaceApi;

public final class GroupsViewModelFactory implements Factory<GroupsViewModel> {
  private final Provider<WorkplaceApi> workplaceApiProvider;

  private final Provider<Application> applicationProvider;

  public GroupsViewModelFactory(Provider<WorkplaceApi> workplaceApiProvider,
      Provider<Application> applicationProvider) {
    this.workplaceApiProvider = workplaceApiProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GroupsViewModel get() {
    // A new instance is built each time; nothing is cached here.
    return new GroupsViewModel(workplaceApiProvider.get(), applicationProvider.get()
    );
  }

  /**
   * Static creator that only wraps the two providers.
   */
  public static GroupsViewModelFactory create(Provider<WorkplaceApi> workplaceApiProvider,
      Provider<Application> applicationProvider) {
    return new GroupsViewModelFactory(workplaceApiProvider, applicationProvider);
  }
}
