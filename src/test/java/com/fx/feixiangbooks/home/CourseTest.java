/*
 * Covers a course reached from the home tab: its detail, subscribing, locked and free programs,
 * comments, the video player's mobile-data and pay gates, an Alipay checkout and a player error.
 * VideoActivity.isAllow4g and the PayTask test result are static, so they are reset around each
 * test, or one test's answers would leak into the next. Server state such as subscriptions,
 * comments and purchases is checked by building the screens again. notify posts the payment
 * callback to the server itself, standing in for the payment service.
 */
package com.fx.feixiangbooks.home;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fx.feixiangbooks.Launcher;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.player.VideoActivity;
import com.fx.feixiangbooks.ui.dialog.CoursePayDialog;
import com.fx.feixiangbooks.ui.home.HomeDetailMActivity;
import com.fx.feixiangbooks.ui.home.PayActivity;
import com.fx.feixiangbooks.util.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A course from the home tab: detail, subscribe, programs, comments, playing and buying. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseTest extends ServerTest {

    @After
    public void paysAsBefore() {
        // Clears the scripted payment result; the checkout test relies on an unset result being
        // answered as unpaid.
        PayTask.setTestResult(null);
    }

    /** As at the app's start, the player has not yet been allowed mobile data. */
    @Before
    public void mobileDataNotYetAllowed() {
        // A static flag outlives each test, so it is cleared to make the player ask again each
        // time.
        VideoActivity.isAllow4g = false;
    }

    static HomeDetailMActivity course(String albumId) {
        return Launcher.build(HomeDetailMActivity.class, new Intent().putExtra("albumId", albumId)).get();
    }

    @Test
    public void aCourseShowsSubscribesListsProgramsAndTakesComments() throws Exception {
        MyPreferences.setToken("token-m2");
        HomeDetailMActivity detail = course("ca2");
        // Holds until the title, a program row and an existing comment are all present, so the
        // header, program list and comments have all loaded.
        waitFor(() -> find(root(detail), "好习惯养成课") != null && row(root(detail), "收好玩具") != null
                && find(root(detail), "睡觉那一课很实用") != null);
        View bar = detail.findViewById(R.id.fragment_home_detail_bottom);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fragment_home_detail_audition).getVisibility());
        assertNotNull(find(root(detail), "已更新3集"));
        assertNotNull(find(root(detail), "睡觉那一课很实用"));

        // subscribe: the tap is sent half a second later
        detail.findViewById(R.id.fragment_home_detail_subscribe).performClick();
        // The subscribe request goes out half a second after the tap, so 600 ms of looper time is
        // advanced before the toast is awaited.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());

        // a paid program is locked, a free one plays
        row(root(detail), "自己吃饭").performClick();
        // A paid program in a course not yet bought only shows a toast and starts nothing.
        assertEquals("您还没有购买课程", ShadowToast.getTextOfLatestToast());
        row(root(detail), "按时睡觉").performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // The free program opens the player with its own id, "cp3".
        assertEquals("cp3", play.getStringExtra("programId"));
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        waitFor(() -> video.findViewById(R.id.fragment_video_synopsis_to_grid) != null);
        video.findViewById(R.id.fragment_video_synopsis_to_grid).performClick();
        assertTrue("the synopsis's books as a grid", video.findViewById(R.id.fragment_video_synopsis_books_retract).isShown());
        View grid = video.findViewById(R.id.fragment_video_synopsis_books_retract);
        waitFor(() -> root(video) != null && find(grid, "按时睡觉") != null);
        assertNotNull("the grid's first program on screen", find(grid, "按时睡觉"));

        // on mobile data the player asks first; allowed, it plays, pauses and plays again
        View allow = video.findViewById(R.id.fragment_video_no_wifi);
        View pause = video.findViewById(R.id.fragment_video_stop);
        View resume = video.findViewById(R.id.fragment_video_play);
        // On mobile data the player shows the allow button before it plays.
        waitFor(() -> allow.getVisibility() == View.VISIBLE);
        allow.performClick();
        waitFor(() -> pause.getVisibility() == View.VISIBLE);
        pause.performClick();
        assertEquals(View.VISIBLE, resume.getVisibility());
        TextView time = video.findViewById(R.id.fragment_video_current_time);
        String pausedAt = time.getText().toString();
        resume.performClick();
        assertEquals("playing again", View.VISIBLE, pause.getVisibility());
        // After 2.5 s of playback the shown time must differ from the time recorded at the pause.
        runFor(2500);
        assertTrue("the time runs on from " + pausedAt, !pausedAt.equals(time.getText().toString()));

        // a comment goes to the server and heads the list
        ((EditText) detail.findViewById(R.id.fragment_detail_comment_edit)).setText("第二遍听也有收获");
        detail.findViewById(R.id.fragment_detail_comment_send).performClick();
        waitFor(() -> find(root(detail), "第二遍听也有收获") != null);
        assertNotNull(find(root(detail), "第二遍听也有收获"));

        // reopened, the course keeps the subscription and the comment
        HomeDetailMActivity again = course("ca2");
        ImageView subscribed = again.findViewById(R.id.fragment_home_detail_subscribe);
        // The subscribed icon must come from R.mipmap.subscribed, the resource the server's stored
        // subscription selects.
        waitFor(() -> find(root(again), "第二遍听也有收获") != null
                && subscribed.getDrawable() != null
                && shadowOf(subscribed.getDrawable()).getCreatedFromResId() == R.mipmap.subscribed);
        assertNotNull(find(root(again), "第二遍听也有收获"));
        assertEquals(R.mipmap.subscribed, shadowOf(subscribed.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPaidProgramAsksToBuyUntilTheCourseIsBought() throws Exception {
        MyPreferences.setToken("token-m1");
        HomeDetailMActivity detail = course("ca3");
        waitFor(() -> find(root(detail), "亲子共读的方法") != null);
        View bar = detail.findViewById(R.id.fragment_home_detail_bottom);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // the player's pay gate
        Intent paid = new Intent().putExtra("programId", "cp4").putExtra("albumId", "ca2");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, paid).setup().get();
        View allow = video.findViewById(R.id.fragment_video_no_wifi);
        waitFor(() -> allow.getVisibility() == View.VISIBLE);
        allow.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CoursePayDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CoursePayDialog && ShadowDialog.getLatestDialog().isShowing());
        // The pay dialog is dismissed before the checkout, so the later dialog and toast checks
        // start clear.
        ShadowDialog.getLatestDialog().dismiss();

        // checkout: Alipay answers unpaid, so nothing is bought
        detail.findViewById(R.id.fragment_home_detail_buy).performClick();
        Intent checkout = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), checkout.getComponent().getClassName());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, checkout).setup().get();
        waitFor(() -> find(root(pay), "亲子共读的方法") != null);
        assertNotNull(find(root(pay), "(共1讲)"));
        pay.findViewById(R.id.activity_pay_ali).performClick();
        pay.findViewById(R.id.activity_pay_do).performClick();
        // With no scripted result the payment fails, and the pay screen stays open.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        // paid: the payment service tells the server, the screens reload and show it bought
        PayTask.setTestResult("9000");
        pay.findViewById(R.id.activity_pay_do).performClick();
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The callback moves order "o-m1-ca3" to "paid"; the course screen must then hide its buy
        // bar.
        assertEquals("paid", notify("o-m1-ca3"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // Looper time runs so the reload that follows the payment can finish before the bar is
        // checked.
        waitFor(() -> bar.getVisibility() == View.GONE);
        assertTrue(pay.isFinishing());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void aVideoThatBreaksOffEndsAsIfFinishedAndOffersPlayAgain() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Every source reports a 10000 ms length with no preparation delay, and then an
            // unknown media error at 100 ms.
            ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(10000, 0);
            broken.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return broken;
        });
        MyPreferences.setToken("token-m2");
        Intent free = new Intent().putExtra("programId", "cp3").putExtra("albumId", "ca2");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, free).setup().get();
        View allow = video.findViewById(R.id.fragment_video_no_wifi);
        waitFor(() -> allow.getVisibility() == View.VISIBLE);
        allow.performClick();
        // an error ends the program as its completion does: the play button comes back
        runFor(600);
        View play = video.findViewById(R.id.fragment_video_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertTrue(play.isEnabled());
    }

    @Test
    public void theSynopsisOffersALongDescriptionWholeAndFillsWhenTheAnswerComesFirst() throws Exception {
        MyPreferences.setToken("token-m2");
        Intent intent = new Intent().putExtra("programId", "cp7").putExtra("albumId", "ca4");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        waitFor(() -> find(root(video), "每节课配一个亲子小游戏") != null);
        root(video);
        shadowOf(getMainLooper()).idle();
        // A description longer than four lines shows the control that expands it to the whole
        // text.
        assertTrue("more than four lines offer the whole text", video.findViewById(R.id.fragment_video_synopsis_shrink).isShown());

        // the program's answer lands before the first frame lays the synopsis out
        ActivityController<VideoActivity> early = Robolectric.buildActivity(VideoActivity.class, intent).create().start().resume();
        TextView title = early.get().findViewById(R.id.fragment_video_title);
        waitFor(() -> "第一课 开心是什么颜色".equals(title.getText().toString()));
        // Making the activity visible only now gives the synopsis its first layout after the data
        // is already present.
        early.visible();
        waitFor(() -> find(root(early.get()), "每节课配一个亲子小游戏") != null);
        assertNotNull(find(root(early.get()), "第一课 开心是什么颜色"));
    }

    /** What the payment service sends the server for a paid order; answers the order's status. */
    private static String notify(String orderId) throws Exception {
        // Sends a form with the order id and a TRADE_SUCCESS status to the server's payment-notify
        // endpoint.
        Request request = new Request.Builder().url("https://mobile.example/flyElephant/app/ali/pay/notify")
                .post(new FormBody.Builder().add("out_trade_no", orderId).add("trade_status", "TRADE_SUCCESS").build())
                .build();
        // try-with-resources closes the response; the reply is parsed as JSON and its
        // "body.status" string is returned.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String json = response.body().string();
            return com.google.gson.JsonParser.parseString(json).getAsJsonObject()
                    .getAsJsonObject("body").get("status").getAsString();
        }
    }
}
