/*
 * Subcomponent that injects SocketService, created through its Builder, which serves as the
 * AndroidInjector factory.
 */
package com.landario.workplace.app.component;

import com.landario.workplace.service.SocketService;

import dagger.android.AndroidInjector;

public interface SocketServiceSubcomponent extends AndroidInjector<SocketService> {
    interface Builder extends AndroidInjector.Factory<SocketService> {
    }
}
