/*
 * Lifecycle-observing view model that hands the Application to BaseViewModel and keeps no fields
 * of its own.
 */
package com.landario.workplace.view.main;

import android.app.Application;

import androidx.lifecycle.LifecycleObserver;

import com.landario.workplace.service.SocketManager;

import app.core.ui.base.viewmodel.BaseViewModel;

public final class MessagingViewModel extends BaseViewModel implements LifecycleObserver {

    public MessagingViewModel(Application app, SocketManager useCase) {
        super(app);
    }

}
