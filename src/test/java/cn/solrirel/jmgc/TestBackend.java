package cn.solrirel.jmgc;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's tests run against the backend stand-in, started in-process on a free port.
 */
public final class TestBackend {

    private static Backend backend;

    private TestBackend() {
    }

    /**
     * Starts a freshly seeded backend (stopping the one before) and points the app's server setting at it.
     */
    public static Backend backend() {
        if (backend != null) {
            backend.stop();
        }
        try {
            backend = Backend.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty(JmgcApplication.SERVER_PROPERTY, backend.baseUrl());
        return backend;
    }

    /**
     * Runs the main looper (where the presenters deliver the server's answers) until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
