package com.fx.feixiangbooks;

import android.os.Looper;

import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;

import org.junit.After;
import org.junit.BeforeClass;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that talk to the stand-in server: a fresh server (fresh data) for each test
 * class, reached through the proxy settings; a way to wait for an answer posted to the main
 * looper; and, after each test, the app's requests still in flight answered inside that test, so
 * no late answer reaches the next test's screens.
 */
public abstract class ServerTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server != null) {
            server.stop();
        }
        server = StubServer.start();
        server.useAsProxy();
    }

    @After
    public void answerRequestsInFlight() throws Exception {
        Field field = OkHttpManager.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP"));
        waitFor(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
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
