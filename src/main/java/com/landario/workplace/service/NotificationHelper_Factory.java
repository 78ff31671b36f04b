/*
 * Dagger factory that builds a new MessageService from the provided application on every get call;
 * it keeps no instance, so any sharing depends on the scope placed around it.
 */
package com.landario.workplace.service;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationHelper_Factory implements Factory<MessageService> {
  private final Provider<Application> applicationProvider;

  public NotificationHelper_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MessageService get() {
    return new MessageService(applicationProvider.get());
  }

  public static NotificationHelper_Factory create(Provider<Application> applicationProvider) {
    return new NotificationHelper_Factory(applicationProvider);
  }
}
