package com.landario.workplace.view;

import androidx.lifecycle.z;

import h.b;

/**
 * Injects the view model factory into {@link MainActivity}.
 */
public final class MainActivityMembersInjector implements b<MainActivity> {

    /**
     * Sets the view model factory of the given {@code MainActivity}.
     *
     * @param instance         target activity
     * @param viewModelFactory the factory to set
     */
    public static void injectViewModelFactory(MainActivity instance, z.b viewModelFactory) {
        // Plain field assignment; the activity must not use viewModelFactory before this runs.
        instance.viewModelFactory = viewModelFactory;
    }
}
