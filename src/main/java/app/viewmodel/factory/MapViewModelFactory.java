/*
 * A ViewModelProvider factory that looks up the requested class in a map of providers and returns
 * whatever that provider gives.
 */
package app.viewmodel.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

/**
 * Creates each view model from the provider the component keyed by its class.
 */
public final class MapViewModelFactory implements ViewModelProvider.Factory {
  private final Map<Class<? extends ViewModel>, Provider<ViewModel>> providers;

  public MapViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
    this.providers = providers;
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // The lookup needs the exact class, so a subclass or superclass of a bound class finds nothing
    // and throws below.
    Provider<ViewModel> provider = providers.get(modelClass);
    if (provider == null) {
      throw new IllegalArgumentException("No view model bound for " + modelClass);
    }
    // The cast holds only if the map binds each class to a provider of that same class.
    return (T) provider.get();
  }
}
