package com.taltelin.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.taltelin.stubs.BackendServer;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in for each test and points the app at it through its environment
 * setting, as the start command does.
 */
public abstract class BackendTestSupport {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("environment", Context.MODE_PRIVATE)
                .edit().putString("base_url", backend.baseUrl()).commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds: backend calls finish on other threads. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the screen to update");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
