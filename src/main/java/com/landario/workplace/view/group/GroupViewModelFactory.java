/*
 * Dagger-style factory that builds a new GroupViewModel on every get call, pulling the API client,
 * database and application from their providers at that moment. create is a static shortcut for
 * the constructor with the same three providers.
 */
package com.landario.workplace.view.group;

import android.app.Application;

import com.landario.workplace.offline.WorkPlaceDatabase;

import app.api.WorkplaceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupViewModelFactory implements Factory<GroupViewModel> {
   private final Provider<WorkplaceApi> serviceManagerProvider;
   private final Provider<WorkPlaceDatabase> databaseProvider;
   private final Provider<Application> appProvider;

   public GroupViewModelFactory(Provider<WorkplaceApi> serviceManagerProvider, Provider<WorkPlaceDatabase> databaseProvider, Provider<Application> appProvider) {
      this.serviceManagerProvider = serviceManagerProvider;
      this.databaseProvider = databaseProvider;
      this.appProvider = appProvider;
   }

   @Override
   public GroupViewModel get() {
      // Each call resolves all three providers again, so nothing is cached between view models.
      return new GroupViewModel(this.serviceManagerProvider.get(), this.databaseProvider.get(), this.appProvider.get());
   }

   public static GroupViewModelFactory create(Provider<WorkplaceApi> serviceManagerProvider, Provider<WorkPlaceDatabase> databaseProvider, Provider<Application> appProvider) {
      return new GroupViewModelFactory(serviceManagerProvider, databaseProvider, appProvider);
   }
}
