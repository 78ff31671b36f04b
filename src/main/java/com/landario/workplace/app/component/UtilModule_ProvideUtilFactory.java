/*
 * Dagger factory for WorkplaceApi. get delegates to the static provideUtil, which calls the
 * module. If the module returns null, Preconditions.checkNotNull throws NullPointerException with
 * the given message. Because the module builds a new object each time, every get returns a fresh
 * WorkplaceApi.
 */
package com.landario.workplace.app.component;

import app.api.WorkplaceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideUtilFactory implements Factory<WorkplaceApi> {

    private final UtilModule module;

    public UtilModule_ProvideUtilFactory(UtilModule module) {
        this.module = module;
    }

    @Override
    public WorkplaceApi get() {
        return provideUtil(module);
    }

    public static UtilModule_ProvideUtilFactory create(UtilModule module) {
        return new UtilModule_ProvideUtilFactory(module);
    }

    public static WorkplaceApi provideUtil(UtilModule instance) {
        WorkplaceApi provided = instance.provideUtil();
        Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
        return provided;
    }

}
