/*
 * Member injector for App whose only real work is the static injectDatabase, which assigns the
 * given WorkPlaceDatabase to App.database.
 */
package com.landario.workplace.app;

import com.landario.workplace.offline.WorkPlaceDatabase;

import dagger.MembersInjector;

public final class AppMembersInjector implements MembersInjector<App> {
    public AppMembersInjector() {
    }

    // Injection is done through injectDatabase.
    @Override
    public void injectMembers(App instance) {
    }

    public static void injectDatabase(App app, WorkPlaceDatabase database) {
        app.database = database;
    }
}
