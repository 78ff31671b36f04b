package com.landario.workplace;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

import standin.StandIn;

/**
 * Starts the app as Android does, with its servers up: the stand-in server first (once; -Dworkplace.server points
 * the app at it), then App with the manifest's content providers (Firebase's start-up among them) run before
 * App.onCreate. The stand-in's classes are shared with the tests, so a test reads the server's store.
 */
public class AppRunner extends RobolectricTestRunner {

    public static StandIn server;

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("standin.").build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        if (server == null) {
            server = StandIn.start("stubs/server/seed.json", 0, 0);
            System.setProperty("workplace.server", server.setting());
        }
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
