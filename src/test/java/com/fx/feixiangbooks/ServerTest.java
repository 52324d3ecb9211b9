package com.fx.feixiangbooks;

import android.os.Looper;

import org.junit.BeforeClass;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that talk to the stand-in server: one server per JVM, reached through the proxy
 * settings, and a way to wait for an answer posted to the main looper.
 */
public abstract class ServerTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start();
            server.useAsProxy();
        }
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    protected static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
