package com.landario.workplace.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Injects the view model factory into {@link MainActivity}.
 */
public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {

    // Injection is done through injectViewModelFactory.
    @Override
    public void injectMembers(MainActivity instance) {
    }

    /**
     * Sets the view model factory of the given {@code MainActivity}.
     *
     * @param instance         target activity
     * @param viewModelFactory the factory to set
     */
    public static void injectViewModelFactory(MainActivity instance, ViewModelProvider.Factory viewModelFactory) {
        // Plain field assignment; the activity must not use viewModelFactory before this runs.
        instance.viewModelFactory = viewModelFactory;
    }
}
