package com.fx.feixiangbooks;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part of a start, as Android would: starts the stand-in server and points the
 * proxy settings at it, builds the manifest's launcher activity, lets the main looper run until the
 * program has moved on by itself, follows each activity it starts and saves a PNG of each screen
 * it reaches under target/screens.
 */
public final class Launcher {

    private static StubServer server;

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<String> reached = new ArrayList<>();
    private final File shots = new File("target/screens");
    private ActivityController<? extends Activity> controller;

    public Launcher() {
        if (server == null) {
            server = StubServer.start();
        }
        server.useAsProxy();
    }

    public Activity current() {
        return controller == null ? null : controller.get();
    }

    /** Builds the launcher activity that the manifest names and runs from it. */
    public Activity start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        return run();
    }

    /**
     * Runs the main looper until nothing new is started for six seconds of the app's time and
     * three of the machine's (answers and pictures arrive on other threads in real time).
     */
    public Activity run() throws Exception {
        long quiet = 0;
        long quietSince = System.currentTimeMillis();
        for (long spent = 0; (quiet < 6000 || System.currentTimeMillis() - quietSince < 3000) && spent < 120000; spent += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(15);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && current() != null) {
                next = shadowOf(current()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                shot();
                open(next);
                quiet = 0;
                quietSince = System.currentTimeMillis();
            } else {
                quiet += 100;
            }
        }
        shot();
        return current();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (controller != null && controller.get().isFinishing()) {
            controller.pause().stop().destroy();
        } else if (controller != null) {
            controller.pause().stop();
        }
        controller = build(type, intent);
        reached.add(type.getSimpleName());
    }

    /**
     * Builds a screen in a phone's order: created, started and resumed, then its window shown and
     * laid out once (its first frame, which makes a pager's pages) before the looper hands it any
     * answer that may already wait there.
     */
    public static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
        ReflectionHelpers.setField(Activity.class, c.get(), "mDecor", c.get().getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(Activity.class, c.get(), "makeVisible");
        ReflectionHelpers.callInstanceMethod(c.get().getWindow().getDecorView().getParent(), "doTraversal");
        return c.visible();
    }

    public void shot() throws Exception {
        shot("");
    }

    /** Saves what the current screen shows. */
    public void shot(String suffix) throws Exception {
        Activity activity = current();
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        shots.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(shots, reached.size() + "-" + activity.getClass().getSimpleName() + suffix + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
