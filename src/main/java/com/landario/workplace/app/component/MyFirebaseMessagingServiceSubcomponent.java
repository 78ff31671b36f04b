/*
 * Subcomponent that injects MyFireBaseMessagingService; its Builder is the AndroidInjector factory
 * that creates one for a given service instance.
 */
package com.landario.workplace.app.component;

import com.landario.workplace.common.Notification.MyFireBaseMessagingService;

import dagger.android.AndroidInjector;

public interface MyFirebaseMessagingServiceSubcomponent extends AndroidInjector<MyFireBaseMessagingService> {
    interface Builder extends AndroidInjector.Factory<MyFireBaseMessagingService> {
    }
}
