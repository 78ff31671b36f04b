/*
 * Sets a SocketService's application, database and message service fields through one static
 * method per field. The instance injectMembers throws UnsupportedOperationException, so callers
 * must use the static methods, and each call overwrites its field.
 */
package com.landario.workplace.service;

import android.app.Application;

import com.landario.workplace.offline.WorkPlaceDatabase;

import dagger.MembersInjector;

public final class SocketService_MembersInjector implements MembersInjector<SocketService> {
  @Override
  public void injectMembers(SocketService instance) {
    // Fields are set through the static inject methods below.
    throw new UnsupportedOperationException();
  }

  public static void injectApplication(SocketService instance, Application application) {
    instance.app = application;
  }

  public static void injectDatabase(SocketService instance, WorkPlaceDatabase database) {
    instance.database = database;
  }

  public static void injectNotificationHelper(SocketService instance,
      MessageService notificationHelper) {
    instance.messageNotif = notificationHelper;
  }
}
