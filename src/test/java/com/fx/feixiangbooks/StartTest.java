/*
 * Robolectric tests that drive the app start through Launcher against the stub server and compare
 * what the screens show with the stub-data.json data. One test covers the first start through the
 * guide, a later start straight to the main screen, the once-shown activity popup and the splash
 * advert's countdown. Another covers a start without an advert picture, and a third covers each
 * main tab, logged out and in, plus opening a course. The helpers search the visible view tree for
 * text.
 */
package com.fx.feixiangbooks;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.ui.MainActivity;
import com.fx.feixiangbooks.ui.dialog.ActHomeDialog;
import com.fx.feixiangbooks.ui.home.HomeDetailMActivity;
import com.fx.feixiangbooks.ui.login.SplashActivity;
import com.fx.feixiangbooks.ui.login.WelcomActivity;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.WebViewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, through the launcher's path, against the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * isShown needs this view and every ancestor visible and attached; a substring match in any
     * text view, searched depth-first, is enough.
     */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the page shows one of the values under key in the server data's table. */
    private static boolean showsOneOf(View page, String table, String key) throws Exception {
        // Parses the bundled data again on every call and is true as soon as any row's key value
        // is on screen.
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                StartTest.class.getResourceAsStream("/stub-data.json"), "UTF-8")).getAsJsonObject();
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (shows(page, row.getAsJsonObject().get(key).getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstRunGoesThroughTheGuideLaterRunsStraightToMain() throws Exception {
        Launcher launcher = new Launcher();
        // With no saved preference, the first start ends on the guide.
        assertTrue(launcher.start() instanceof WelcomActivity);
        ViewPager guide = launcher.current().findViewById(R.id.viewPager);
        // Jumps to the last guide page before pressing the enter button there.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        launcher.current().findViewById(R.id.enterBtn).performClick();
        assertTrue(launcher.run() instanceof MainActivity);
        // Launcher records each opened activity's simple name in order.
        assertEquals(Arrays.asList("SplashActivity", "WelcomActivity", "MainActivity"), launcher.reached);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof ActHomeDialog && popup.isShowing());
        popup.dismiss();

        // Same application within the test, so the flag saved by the guide sends this start
        // straight to the main screen.
        Launcher again = new Launcher();
        assertTrue(again.start() instanceof MainActivity);
        assertEquals(Arrays.asList("SplashActivity", "MainActivity"), again.reached);
        // the activity popup shows once a day
        int popups = 0;
        // Counts dialogs shown over both starts; exactly one means the second start skipped the
        // popup.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            popups += shown instanceof ActHomeDialog ? 1 : 0;
        }
        assertEquals(1, popups);

        // a tap on the start advert stops the countdown and opens the advert's link for result 1;
        // back from that page, the countdown goes on and the start moves on
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView advert = splash.findViewById(R.id.advIcon);
        // Waits up to 500 × 20ms = 10s of real time, since the picture loads on other threads.
        for (int i = 0; i < 500 && advert.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        advert.performClick();
        ShadowActivity.IntentForResult page = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals(1, page.requestCode);
        assertEquals("http://mobile.example/activity/reading.html", page.intent.getStringExtra("loadUrl"));
        // Five seconds of app time pass without finishing, showing the countdown stopped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(splash.isFinishing());
        shadowOf(splash).receiveResult(page.intent, Activity.RESULT_OK, null);
        // After the result, the countdown resumes and the splash finishes within 3s.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutAStartAdvertTheStartMovesStraightOn() throws Exception {
        Launcher launcher = new Launcher();
        // the server has no start advert: its answer names no picture
        Field field = OkHttpManager.class.getDeclaredField("client");
        field.setAccessible(true);
        Object http = BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // The interceptor is placed on the HTTP bridge's client through reflection, so every later
        // request passes through it, and only /client/info answers are rewritten.
        field.set(http, ((OkHttpClient) field.get(http)).newBuilder().addInterceptor(chain -> {
            Response answer = chain.proceed(chain.request());
            if (!chain.request().url().encodedPath().endsWith("/client/info")) {
                return answer;
            }
            // An OkHttp body can be read once, so string() consumes it and a new body with the
            // same content type is built.
            MediaType type = answer.body().contentType();
            JsonObject json = JsonParser.parseString(answer.body().string()).getAsJsonObject();
            json.getAsJsonObject("body").addProperty("pic", "");
            return answer.newBuilder().body(ResponseBody.create(type, json.toString())).build();
        }).build());
        assertTrue(launcher.start() instanceof WelcomActivity);
    }

    @Test
    public void eachTabShowsTheServersData() throws Exception {
        // Marks the guide as seen so the start goes straight to the main screen.
        android.preference.PreferenceManager.getDefaultSharedPreferences(FXApplication.fxApplication)
                .edit().putBoolean("first_start", false).commit();
        Launcher launcher = new Launcher();
        MainActivity main = (MainActivity) launcher.start();
        ViewPager tabs = main.findViewById(R.id.viewPager);
        // The decor view covers every tab's pages, so each search spans the whole window.
        View root = main.getWindow().getDecorView();

        tabs.setCurrentItem(0);
        // Running lets each tab's answers arrive before checking.
        launcher.run();
        assertTrue(showsOneOf(root, "courses", "title"));
        tabs.setCurrentItem(1);
        launcher.run();
        assertTrue(showsOneOf(root, "programs", "programName"));
        tabs.setCurrentItem(2);
        launcher.run();
        assertTrue(showsOneOf(root, "books", "bookName"));
        tabs.setCurrentItem(3);
        launcher.run();
        // Without a token, the last tab shows the login prompt.
        assertTrue(shows(root, "登录/注册"));

        MyPreferences.setToken("token-m1");
        // Leaving and re-entering the tab shows it again with the token set, and it then shows the
        // user's name from the server data.
        tabs.setCurrentItem(0);
        tabs.setCurrentItem(3);
        launcher.run();
        assertTrue(shows(root, "豆豆妈妈"));

        // a course on the home tab opens through the launcher: its window is laid out (the pager's
        // pages made) before the detail's answer reaches them
        tabs.setCurrentItem(0);
        launcher.run();
        // row climbs from the matching text to its list row, whose click opens the course detail.
        ServerTest.row(root, "零到三岁的语言启蒙").performClick();
        assertTrue(launcher.run() instanceof HomeDetailMActivity);
        View course = launcher.current().getWindow().getDecorView();
        assertTrue(shows(course, "零到三岁的语言启蒙") && shows(course, "叫出名字"));
    }
}
