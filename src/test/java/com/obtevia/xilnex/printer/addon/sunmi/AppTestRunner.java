/*
 * Makes each test start like a fresh app process: the app-wide singletons are reset and the
 * manifest's content providers are installed. beforeTest nulls the static instance fields through
 * the sandbox's class loader, empties the FileProvider cache and turns on provider installation.
 * Only then does it hand over to the base runner, which builds the Application.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Starts the app as Android starts a new process for each test: the process-wide singletons are
 * empty, and the manifest's content providers (WorkManager's initializer, the job FileProvider) are
 * installed before the Application's onCreate.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // Classes are looked up through the sandbox loader, because the copies whose statics the
        // app reads live there and not in the test's own loader.
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        clear(loader, "com.obtevia.xilnex.printer.addon.sunmi.PrinterProfileStore", "instance");
        clear(loader, "app.printing.PrintStatusNotifier", "instance");
        clear(loader, "com.obtevia.device.DeviceApiClient", "client");
        clear(loader, "androidx.work.impl.WorkManagerImpl", "sDefaultInstance");
        clear(loader, "androidx.work.impl.WorkManagerImpl", "sDelegatedInstance");
        clear(loader, "util.DeviceIdentity", "instance");
        ((java.util.Map<?, ?>) field(loader, "androidx.core.content.FileProvider", "sCache").get(null)).clear();
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // The environment is reached only as a plain Object, so the setter is found and called by
        // name through reflection.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    private static void clear(ClassLoader loader, String className, String name) throws Exception {
        field(loader, className, name).set(null, null);
    }

    /**
     * A missing class or field throws here, which fails the test before it runs.
     */
    private static Field field(ClassLoader loader, String className, String name) throws Exception {
        Field field = loader.loadClass(className).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
