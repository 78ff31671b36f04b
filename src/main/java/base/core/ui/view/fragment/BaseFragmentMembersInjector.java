package base.core.ui.view.fragment;

import androidx.lifecycle.ViewModelProvider;

import core.module.base.ui.fragment.BaseFragment;

/**
 * Sets the view model factory of a BaseFragment.
 */
public final class BaseFragmentMembersInjector {

  /**
   * Goes through BaseFragment's setter, so the factory field needs no outside access.
   */
  public static void injectViewModelFactory(BaseFragment<?> instance, ViewModelProvider.Factory viewModelFactory) {
    instance.setViewModelFactory(viewModelFactory);
  }
}
