/*
 * Dagger factory for WorkPlaceDatabase. Each get asks the context provider for a Context and
 * passes it to AppModule.provideDatabase. The static provideDatabase wrapper rejects a null result
 * through Preconditions.checkNotNull, which throws NullPointerException with the given message.
 */
package com.landario.workplace.app.component;

import android.content.Context;

import com.landario.workplace.offline.WorkPlaceDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDatabaseFactory
    implements Factory<WorkPlaceDatabase> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideDatabaseFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkPlaceDatabase get() {
    // Caches nothing: each call runs AppModule.provideDatabase again, including its
    // BaseDatabase.init call.
    return provideDatabase(module, contextProvider.get());
  }

  public static AppModule_ProvideDatabaseFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideDatabaseFactory(module, contextProvider);
  }

  public static WorkPlaceDatabase provideDatabase(AppModule instance, Context context) {
    WorkPlaceDatabase provided = instance.provideDatabase(context);
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
