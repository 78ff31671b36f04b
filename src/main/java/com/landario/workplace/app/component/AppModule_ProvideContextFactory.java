/*
 * Dagger factory for Context. On each get it takes an Application from the provider and passes it
 * to AppModule.provideContext. The static provideContext wrapper checks the result with
 * Preconditions.checkNotNull, so a null Context fails at once with a NullPointerException carrying
 * the given message, not later at the point of use.
 */
package com.landario.workplace.app.component;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContextFactory
    implements Factory<Context> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideContextFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // Caches nothing: every call repeats the provider lookup and the module call.
    return provideContext(module, applicationProvider.get());
  }

  public static AppModule_ProvideContextFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideContextFactory(module, applicationProvider);
  }

  public static Context provideContext(AppModule instance, Application app) {
    Context provided = instance.provideContext(app);
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
