/*
 * Provides WorkplaceApi, building a new instance on every call.
 */
package com.landario.workplace.app.component;

import app.api.WorkplaceApi;

public final class UtilModule {

    public final WorkplaceApi provideUtil() {
        return new WorkplaceApi();
    }
}
