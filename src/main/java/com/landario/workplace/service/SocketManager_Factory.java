/*
 * Dagger factory that builds a new SocketManager on every get call, pulling the application and a
 * MessageService from their providers each time; whether that MessageService is shared depends on
 * the provider, and create is a static shortcut for the constructor.
 */
package com.landario.workplace.service;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocketManager_Factory implements Factory<SocketManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<MessageService> notificationHelperProvider;

  public SocketManager_Factory(Provider<Application> applicationProvider,
      Provider<MessageService> notificationHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public SocketManager get() {
    return new SocketManager(applicationProvider.get(), notificationHelperProvider.get());
  }

  public static SocketManager_Factory create(Provider<Application> applicationProvider,
      Provider<MessageService> notificationHelperProvider) {
    return new SocketManager_Factory(applicationProvider, notificationHelperProvider);
  }
}
