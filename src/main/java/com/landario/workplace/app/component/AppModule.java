/*
 * Supplies the application Context and the WorkPlaceDatabase; provideDatabase initialises
 * BaseDatabase with the context's application context and returns its real database.
 */
package com.landario.workplace.app.component;

import android.app.Application;
import android.content.Context;

import com.landario.workplace.offline.WorkPlaceDatabase;
import com.daltenex.android.sqlite.BaseDatabase;

public final class AppModule {

    public final Context provideContext(Application app) {
        Context applicationContext = app.getApplicationContext();
        return applicationContext;
    }

    public final WorkPlaceDatabase provideDatabase(Context context) {
        BaseDatabase.init(context.getApplicationContext(), WorkPlaceDatabase.class, "WPDatabase6", true);
        BaseDatabase realDatabase = BaseDatabase.getRealDatabase();
        // Throws ClassCastException if getRealDatabase returns a BaseDatabase that is not a
        // WorkPlaceDatabase.
        return (WorkPlaceDatabase) realDatabase;
    }
}
