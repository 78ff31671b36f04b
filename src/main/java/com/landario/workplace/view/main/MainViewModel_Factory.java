/*
 * Dagger factory for MainViewModel. Each get() call asks both providers for an Application and a
 * SocketManager and builds a new view model from them, so any sharing of those objects depends on
 * the providers' scopes. The static create method only wraps the two providers and builds nothing
 * until get() is called.
 */
package com.landario.workplace.view.main;

import android.app.Application;

import com.landario.workplace.service.SocketManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<SocketManager> useCaseProvider;

  public MainViewModel_Factory(Provider<Application> appProvider,
      Provider<SocketManager> useCaseProvider) {
    this.appProvider = appProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public MainViewModel get() {
    return new MainViewModel(appProvider.get(), useCaseProvider.get());
  }

  public static MainViewModel_Factory create(Provider<Application> appProvider,
      Provider<SocketManager> useCaseProvider) {
    return new MainViewModel_Factory(appProvider, useCaseProvider);
  }
}
