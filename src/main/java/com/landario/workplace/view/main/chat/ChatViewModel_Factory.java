/*
 * Dagger factory for ChatViewModel that holds four providers: application, socket manager, local
 * database and message service. Each get() call takes one value from every provider and constructs
 * a fresh view model, so whether those dependencies are shared is decided by the providers'
 * scopes, not here. The static create method only wraps the providers.
 */
package com.landario.workplace.view.main.chat;

import android.app.Application;

import com.landario.workplace.offline.WorkPlaceDatabase;
import com.landario.workplace.service.MessageService;
import com.landario.workplace.service.SocketManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<SocketManager> useCaseProvider;

  private final Provider<WorkPlaceDatabase> databaseProvider;

  private final Provider<MessageService> sessionProvider;

  public ChatViewModel_Factory(Provider<Application> appProvider,
      Provider<SocketManager> useCaseProvider, Provider<WorkPlaceDatabase> databaseProvider,
      Provider<MessageService> sessionProvider) {
    this.appProvider = appProvider;
    this.useCaseProvider = useCaseProvider;
    this.databaseProvider = databaseProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ChatViewModel get() {
    // Arguments follow the constructor's order; the provider named sessionProvider is the one that
    // supplies the MessageService.
    return new ChatViewModel(appProvider.get(), useCaseProvider.get(), databaseProvider.get(), sessionProvider.get());
  }

  public static ChatViewModel_Factory create(Provider<Application> appProvider,
      Provider<SocketManager> useCaseProvider, Provider<WorkPlaceDatabase> databaseProvider,
      Provider<MessageService> sessionProvider) {
    return new ChatViewModel_Factory(appProvider, useCaseProvider, databaseProvider, sessionProvider);
  }
}
