/*
 * Dagger members injector for MyFireBaseMessagingService: injectMembers takes one MessageService
 * from the stored provider and assigns it to the service's messageService field.
 */
package com.landario.workplace.common.Notification;

import com.landario.workplace.service.MessageService;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MyFireBaseMessagingService_MembersInjector implements MembersInjector<MyFireBaseMessagingService> {
  private final Provider<MessageService> messageServiceProvider;

  public MyFireBaseMessagingService_MembersInjector(Provider<MessageService> messageServiceProvider) {
    this.messageServiceProvider = messageServiceProvider;
  }

  @Override
  public void injectMembers(MyFireBaseMessagingService instance) {
    injectMessageService(instance, messageServiceProvider.get());
  }

  public static void injectMessageService(MyFireBaseMessagingService instance,
      MessageService messageService) {
    // Writes the field directly, so it must stay non-private and in this package.
    instance.messageService = messageService;
  }
}
