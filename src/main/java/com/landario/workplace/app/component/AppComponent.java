/*
 * Dagger component contract: the Builder takes the Application and builds the component, and
 * inject(App) fills App's members, which is the order App.applicationInjector follows.
 */
package com.landario.workplace.app.component;

import android.app.Application;

import com.landario.workplace.app.App;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

public interface AppComponent extends AndroidInjector<DaggerApplication> {

    void inject(App app);

    interface Builder {

        Builder application(Application application);

        AppComponent build();
    }
}
