package com.fx.feixiangbooks;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;

import org.junit.After;
import org.junit.BeforeClass;

import java.io.InterruptedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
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

    /** Puts step in front of every request the app sends from now on. */
    protected static void intercept(Interceptor step) throws Exception {
        Field field = OkHttpManager.class.getDeclaredField("client");
        field.setAccessible(true);
        Object http = BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        field.set(http, ((OkHttpClient) field.get(http)).newBuilder().addInterceptor(step).build());
    }

    /** Holds each request whose path ends in endpoint until released is counted down. */
    protected static void hold(String endpoint, CountDownLatch released) throws Exception {
        intercept(chain -> {
            if (chain.request().url().encodedPath().endsWith(endpoint)) {
                try {
                    released.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
            return chain.proceed(chain.request());
        });
    }

    /** The progress timer a player screen holds in its field "timer". */
    protected static Timer timer(Activity a) throws Exception {
        for (Class<?> c = a.getClass(); ; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("timer");
                field.setAccessible(true);
                return (Timer) field.get(a);
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
    }

    /** Whether timer is cancelled: a cancelled timer takes no more tasks. */
    protected static boolean cancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            return false;
        } catch (IllegalStateException e) {
            return true;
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

    /** Lets the app's clock run on by ms, with real time for a player's timer to tick. */
    protected static void runFor(int ms) throws Exception {
        for (int spent = 0; spent < ms; spent += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(60);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** A shown text view holding text, or null. */
    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a child of an AdapterView or a RecyclerView) showing text, or null. */
    protected static View row(View view, String text) {
        View v = find(view, text);
        while (v != null && !(v.getParent() instanceof AdapterView || v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /** The screen's views, laid out as on a phone. */
    protected static View root(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    /** The resource an activity's image view shows. */
    protected static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The resource a view is drawn on. */
    protected static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** A finger's tap on the screen where the middle of v is drawn, answered by whatever is there. */
    protected static void tap(Activity a, View v) {
        View screen = root(a);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
