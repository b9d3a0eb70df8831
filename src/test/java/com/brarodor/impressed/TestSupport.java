package com.brarodor.impressed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarodor.impressed.backend.BackendServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

/** Test support: the back-end stand-in, run once per JVM, and waiting for answers on the main looper. */
public final class TestSupport {

    private static BackendServer backend;

    private TestSupport() {
    }

    /** Starts the back-end stand-in on the address Hosts.json names, unless it already runs. */
    public static synchronized void startBackend() {
        if (backend != null) {
            return;
        }
        try {
            BackendServer server = new BackendServer();
            try {
                server.start();
            } catch (BindException alreadyRunning) {
                // another Robolectric sandbox of this JVM started it
            }
            backend = server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper (where Volley and the app post their results) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
    }

    /** An e-mail address no other test has registered. */
    public static String uniqueEmail() {
        return "user" + System.nanoTime() + "@example.com";
    }
}
