package com.ixvotec.emovielite;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the backend stand-in, started once, and waiting while the app's tasks run. */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    /** Starts the backend stand-in on its port unless it runs already. */
    public static synchronized void start() {
        if (server == null) {
            try {
                server = BackendServer.start(BackendServer.PORT);
            } catch (IllegalStateException alreadyRunning) {
                // started from another Robolectric sandbox of this JVM
            }
        }
    }

    /** Runs the main looper (its clock too) until the condition holds; false after 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Runs the main looper for about the given real time, its clock advancing alongside. */
    public static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }
}
