/*
 * Subcomponent that injects MainActivity; its Builder is the AndroidInjector factory that creates
 * it.
 */
package com.landario.workplace.app.component;

import com.landario.workplace.view.MainActivity;

import dagger.android.AndroidInjector;

public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    interface Builder extends AndroidInjector.Factory<MainActivity> {
    }
}
