/*
 * Drives the picture-book player under Robolectric against the test server that the tests share
 * through ServerTest. The tests check that pages turn at set points of the audio, that the play
 * controls pause and resume, that like and follow taps survive a reopen, and that reviews, other
 * versions, recommendations and the album list reach their lists and panels. Each test sets a
 * member token first, then opens program "p1" through open, which holds until the page counter
 * ends in "/3", so the three pages have arrived before anything is asserted. Playback tests answer
 * the mobile-data question through allowMobileData before they advance the main looper.
 */
package com.fx.feixiangbooks.draw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.flipview.FlipView;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.util.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.fx.feixiangbooks.draw.DrawListsTest.shows;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture-book player, opened as the draw tab opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkDetailTest extends ServerTest {

    /**
     * Passes "programId" and a "modeSelect" of "0", and runs setup, which takes the activity
     * through create, start and resume. It then holds on the page counter reaching "n/3". The
     * controller is returned rather than the activity, so a test can finish the lifecycle itself,
     * as the back-press test does before it reopens the program.
     */
    private static ActivityController<WorkDetailActivity> open(String programId) throws Exception {
        Intent intent = new Intent().putExtra("programId", programId).putExtra("modeSelect", "0");
        ActivityController<WorkDetailActivity> c = Robolectric.buildActivity(WorkDetailActivity.class, intent).setup();
        TextView pageTv = c.get().findViewById(R.id.pageTv);
        waitFor(() -> pageTv.getText().toString().endsWith("/3"));
        return c;
    }

    /** The mobile-data question, answered "this time" so the audio starts. */
    private static void allowMobileData() {
        // Must be called while the mobile-data question is the latest dialog; a later dialog of
        // another type would make this cast throw.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the handlers that the click posted, so playback has begun by the time the
        // caller advances time.
        shadowOf(getMainLooper()).idle();
    }

    /** The first row of the list that shows text, or -1. */
    private static int row(ListView list, String text) {
        // The adapter check sits in the loop condition, so a list that is not yet filled gives -1
        // instead of throwing. getView with a null convertView inflates a fresh row each time, so
        // a match does not depend on which rows happen to be laid out.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Casts without checking, so an id that is not a TextView throws ClassCastException.
     */
    private static String text(WorkDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesTurnWithTheAudio() throws Exception {
        MyPreferences.setToken("token-m1");
        WorkDetailActivity a = open("p1").get();
        assertEquals("小兔子找月亮", text(a, R.id.worksName));
        assertEquals("1/3", text(a, R.id.pageTv));
        allowMobileData();
        FlipView flip = a.findViewById(R.id.flipView);
        assertEquals(3, flip.getPageCount());
        // pages end at 4 s and 8 s of the audio: play on half a second at a time and note the
        // position (the seek bar) at which each page shows
        SeekBar bar = a.findViewById(R.id.seekBar);
        // A maximum of 12000 means the bar counts milliseconds of a 12-second program, so the page
        // turns at 4 s and 8 s should show near progress 4000 and 8000.
        assertEquals(12000, bar.getMax());
        // Indexed by page. Page 0 is shown from the start, and -1 marks a page not yet seen. The
        // loop stops at the first sight of the third page, or after 40 steps of 500 ms, which is
        // 20 s of looper time and more than the 12 s program.
        int[] shownAt = {0, -1, -1};
        for (int step = 0; step < 40 && shownAt[2] < 0; step++) {
            int before = bar.getProgress();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            // Holds until the bar moves off its value from before the step. The short sleep and
            // second idle let work posted in the meantime, such as a page turn, run before the
            // current page is read.
            waitFor(() -> bar.getProgress() != before);
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
            int page = flip.getCurrentPage();
            if (shownAt[page] < 0) {
                shownAt[page] = bar.getProgress();
                assertEquals((page + 1) + "/3", text(a, R.id.pageTv));
            }
        }
        // The 600 ms window is one 500 ms step plus slack: a page first seen at progress 4300
        // passes, and one first seen at 4700 fails.
        assertTrue("page 2 at " + shownAt[1], shownAt[1] >= 4000 && shownAt[1] <= 4600);
        assertTrue("page 3 at " + shownAt[2], shownAt[2] >= 8000 && shownAt[2] <= 8600);
    }

    @Test
    public void playIconAndBigPlayAnswerAFinger() throws Exception {
        MyPreferences.setToken("token-m1");
        WorkDetailActivity a = open("p1").get();
        allowMobileData();
        SeekBar bar = a.findViewById(R.id.seekBar);
        runFor(1000);
        // The progress timer is taken before any tap, so the final check fails if resuming leaves
        // this timer running beside a new one.
        Timer first = timer(a);
        tap(a, a.findViewById(R.id.playIcon));
        // Read right after the pause tap; equality after another second of looper time shows that
        // nothing advanced.
        int paused = bar.getProgress();
        runFor(1000);
        assertEquals("paused by the bar's play icon", paused, bar.getProgress());
        tap(a, a.findViewById(R.id.bigStopIcon));
        runFor(1000);
        assertTrue("playing again from the big play sign", bar.getProgress() > paused);
        assertTrue("the first progress timer is stopped", cancelled(first));
    }

    @Test
    public void likeAndFollowTapsAreSentOnBack() throws Exception {
        MyPreferences.setToken("token-m3");
        ActivityController<WorkDetailActivity> c = open("p1");
        WorkDetailActivity a = c.get();
        assertEquals("25", text(a, R.id.likeNumTv));
        a.findViewById(R.id.collectionBtn).performClick();
        a.findViewById(R.id.guanzhuBtn).performClick();
        // The like count goes from 25 to 26 at once on screen. What the server kept is checked
        // only by closing the activity and opening the program again.
        assertEquals("26", text(a, R.id.likeNumTv));
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Completes the lifecycle of the first instance before the second one is opened.
        c.pause().stop().destroy();

        // The reopened screen must show the count of 26 and the followed button background from
        // R.mipmap.new_yiguanzhu, so both taps reached the server on back.
        WorkDetailActivity again = open("p1").get();
        assertEquals("26", text(again, R.id.likeNumTv));
        assertEquals(R.mipmap.new_yiguanzhu,
                shadowOf(again.findViewById(R.id.guanzhuBtn).getBackground()).getCreatedFromResId());
    }

    @Test
    public void reviewsArePostedCheckedAndListed() throws Exception {
        MyPreferences.setToken("token-m1");
        WorkDetailActivity a = open("p1").get();
        ListView inline = a.findViewById(R.id.reviewListView);
        // The count is taken before sending; the rejected review must leave it unchanged, and the
        // accepted one must raise it by exactly one.
        int before = inline.getAdapter().getCount();
        EditText input = a.findViewById(R.id.reviewEt);
        input.setText("你这个笨蛋");
        a.findViewById(R.id.sendBtn).performClick();
        // The warning toast about improper words must appear before the count is compared.
        waitFor(() -> "您上传的内容中包含不当词语，请修改！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, inline.getAdapter().getCount());

        input.setText("今晚再听一遍");
        a.findViewById(R.id.sendBtn).performClick();
        waitFor(() -> inline.getAdapter().getCount() == before + 1);
        // The accepted review heads the inline list at row 0.
        assertEquals(0, row(inline, "今晚再听一遍"));

        // all reviews, newest first, from the server
        a.findViewById(R.id.reviewLookMoreTv).performClick();
        // This ListView serves both the reviews panel and the other-versions panel, so it is
        // looked up again after each "look more" tap.
        ListView more = a.findViewById(R.id.programMoreListView);
        waitFor(() -> row(more, "豆豆妈妈") >= 0);
        int first = row(more, "今晚再听一遍");
        // Checks the order: the new review comes before an older one, and a third older review
        // sits below the first row.
        assertTrue(first >= 0 && first < row(more, "小兔子太可爱了。") && row(more, "孩子每天晚上都要听这个。") > 0);
    }

    @Test
    public void otherVersionsRecommendationsAndAlbumList() throws Exception {
        MyPreferences.setToken("token-m1");
        WorkDetailActivity a = open("p1").get();
        ListView versions = a.findViewById(R.id.programListView);
        waitFor(() -> row(versions, "故事爸爸") >= 0);
        // The label shows a count of 3 other anchors' versions.
        assertEquals("其他主播版本(3)", text(a, R.id.memberNumTv));
        ListView recommended = a.findViewById(R.id.tuijianListView);
        assertTrue(row(recommended, "数一数小星星") >= 0 && row(recommended, "大象的长鼻子") < 0);

        // all other versions, by their anchors
        a.findViewById(R.id.programLookMoreTv).performClick();
        ListView more = a.findViewById(R.id.programMoreListView);
        waitFor(() -> row(more, "小云老师") >= 0);
        assertTrue(row(more, "故事爸爸") >= 0 && row(more, "月亮姐姐") < 0);
        // With the more panel open, back closes the panel, and the activity does not finish.
        assertTrue(more.isShown() && a.findViewById(R.id.backLayout02).isShown());
        a.onBackPressed();
        assertTrue(!a.isFinishing());

        // the album the program belongs to
        a.findViewById(R.id.workLayout).performClick();
        ListView album = a.findViewById(R.id.drawPageListView);
        waitFor(() -> row(album, "我会自己刷牙") >= 0);
        assertTrue(row(album, "数一数小星星") >= 0 && row(album, "大象的长鼻子") < 0);
        root(a);
        assertTrue("the introduction's own 录制 and 返回 show", album.isShown()
                && a.findViewById(R.id.goRecordTv).getHeight() > 0 && a.findViewById(R.id.backLayout01).getHeight() > 0);

        // back from the introduction leaves none of its strips, and the reviews opened next get the room
        a.onBackPressed();
        // Back from the introduction hides both the tools strip and the first program-list strip.
        assertTrue(!a.findViewById(R.id.toolsLayout).isShown() && !a.findViewById(R.id.programListLayout1).isShown());
        a.findViewById(R.id.reviewLookMoreTv).performClick();
        ListView reviews = a.findViewById(R.id.programMoreListView);
        waitFor(() -> row(reviews, "豆豆妈妈") >= 0);
        root(a);
        View panel = a.findViewById(R.id.programListMoreLayout);
        // The panel's height must equal its parent's height, so that no strip left from the
        // introduction takes room from it.
        assertEquals("the reviews get the whole content area", ((View) panel.getParent()).getHeight(), panel.getHeight());
        // The index skips the header views, giving the first data row among the children that are
        // laid out. It is null when no row is laid out.
        View first = reviews.getChildAt(reviews.getHeaderViewsCount());
        assertTrue("the first review shows without scrolling", first != null && first.getBottom() <= reviews.getHeight());
    }

    @Test
    public void theOtherVersionsPanelReloadsTheOtherVersionsAfterAFailure() throws Exception {
        MyPreferences.setToken("token-m1");
        // the other versions fail to load, on the page and in their panel, until the network is back
        AtomicBoolean fail = new AtomicBoolean(true);
        // While fail is set, the interceptor throws IOException for any request whose path ends in
        // "/otherAnchor/pictureBooks", and every other request goes through unchanged. The flag is
        // an AtomicBoolean because the interceptor may run off the test thread.
        intercept(chain -> {
            if (chain.request().url().encodedPath().endsWith("/otherAnchor/pictureBooks") && fail.get()) {
                throw new IOException("no network");
            }
            return chain.proceed(chain.request());
        });
        WorkDetailActivity a = open("p1").get();
        ListView more = a.findViewById(R.id.programMoreListView);
        a.findViewById(R.id.programLookMoreTv).performClick();
        View reload = a.findViewById(R.id.new_two_reloadBtn);
        // The reload button shows only once the panel's load has failed.
        waitFor(reload::isShown);
        // The flag is cleared before the click, so the retry reaches the server and fills the
        // panel.
        fail.set(false);
        reload.performClick();
        waitFor(() -> row(more, "小云老师") >= 0);
        assertTrue(row(more, "小云老师") >= 0 && more.isShown());
    }
}
