package com.landario.workplace;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/** Starts the app as Android does: the manifest's content providers (Firebase's start-up among them) run before App.onCreate. */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    private Sandbox sandbox;

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        this.sandbox = sandbox;
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * The last screen's pending layout pass runs while its app is there, not in the next test's start, which has none yet;
     * so do the answers that were still on their way from the server when the test ended.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            Method idle = sandbox.getRobolectricClassLoader().loadClass("org.robolectric.shadows.ShadowLooper")
                    .getMethod("idleMainLooper", long.class, TimeUnit.class);
            idle.invoke(null, 100L, TimeUnit.MILLISECONDS);
            Thread.sleep(200);
            idle.invoke(null, 100L, TimeUnit.MILLISECONDS);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
