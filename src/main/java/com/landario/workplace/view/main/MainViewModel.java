/*
 * View model for the main screen that exposes bindable title, subtitle and header strings plus the
 * current Room, and ties the SocketManager to an observed lifecycle. The constructor decides once
 * whether the IM module is enabled. onCreate then starts the socket and onDestoy stops it, and
 * both do nothing when IM is off. Those two calls only happen once this object is registered as an
 * observer of a lifecycle.
 */
package com.landario.workplace.view.main;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.offline.message.Room;
import com.landario.workplace.service.SocketManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.core.ui.base.viewmodel.BaseViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class MainViewModel extends BaseViewModel implements LifecycleObserver {
    private final SocketManager useCase;
    private final ObservableField<String> titleText;
    private final ObservableField<String> subtitleText;
    // The company's header colour and logo, as log-in stored them.
    private final ObservableField<String> headerColor = new ObservableField<>();
    private final ObservableField<String> headerImage = new ObservableField<>();
    private boolean imEnabled;

    private Room room;

    public MainViewModel(Application app, SocketManager useCase) {
        super(app);
        this.useCase = useCase;
        titleText = new ObservableField<>("");
        subtitleText = new ObservableField<>("");

        // the socket is only started and stopped when the "IM" module is enabled
        Iterable enabledModules = AppUtils.getEnabledModules(app);
        // Collects each enabled module equal to "IM"; only whether the result is empty matters, so
        // duplicates change nothing.
        Collection destination = new ArrayList();
        Iterator iterator = enabledModules.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            // Each entry is cast to String, so a non-String entry would throw ClassCastException;
            // areEqual also accepts null entries.
            if (Intrinsics.areEqual((String)element, "IM")) {
                destination.add(element);
            }
        }

        // Fixed at construction, so enabling IM later does not change whether this instance starts
        // the socket.
        imEnabled = !destination.isEmpty();

    }

    public final void setRoom(Room room) {
        this.room = room;
        // Tells data binding that the room property changed, so views bound to getRoom read it
        // again.
        notifyPropertyChanged(12); // data-binding property id
    }

    public final ObservableField<String> getTitleText() {
        return titleText;
    }

    public final ObservableField<String> getSubtitleText() {
        return subtitleText;
    }

    public final ObservableField<String> getHeaderColor() {
        return headerColor;
    }

    public final ObservableField<String> getHeaderImage() {
        return headerImage;
    }

    public final Room getRoom() {
        return room;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        if (imEnabled)
        useCase.start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestoy() {
        if (imEnabled)
        useCase.stop();
    }
}
