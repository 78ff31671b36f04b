/*
 * Dagger factory for MessagingViewModel. Every get() call pulls an Application and a SocketManager
 * from the providers and constructs a new view model, so nothing is cached here. The static create
 * method only stores the providers for later get() calls.
 */
package com.landario.workplace.view.main;

import android.app.Application;

import com.landario.workplace.service.SocketManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MessagingViewModel_Factory implements Factory<MessagingViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<SocketManager> useCaseProvider;

  public MessagingViewModel_Factory(Provider<Application> appProvider,
      Provider<SocketManager> useCaseProvider) {
    this.appProvider = appProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public MessagingViewModel get() {
    return new MessagingViewModel(appProvider.get(), useCaseProvider.get());
  }

  public static MessagingViewModel_Factory create(Provider<Application> appProvider,
      Provider<SocketManager> useCaseProvider) {
    return new MessagingViewModel_Factory(appProvider, useCaseProvider);
  }
}
