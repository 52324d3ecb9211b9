/*
 * Robolectric tests for the story player, opened with a story id and fed by the test server that
 * ServerTest sets up. open builds the player and waits until the story details are on the page.
 * The playback tests pause Choreographer and move time only with runFor, so the shown play time
 * can be checked to the second. Other tests check the recommend list, the next-story link, the
 * review dialog, taps made before the details arrive, and that likes, collections, subscriptions
 * and reviews are back when the story is opened again.
 */
package com.fx.feixiangbooks.other;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.listenStory.ListenStoryWorkPlayActivity;
import com.fx.feixiangbooks.util.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The story player, opened with a storyId as the home banner (linkType "5") opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ListenStoryPlayTest extends ServerTest {

    private static ListenStoryWorkPlayActivity open(String storyId) throws Exception {
        ListenStoryWorkPlayActivity a = Robolectric.buildActivity(ListenStoryWorkPlayActivity.class,
                new Intent().putExtra("storyId", storyId)).setup().get();
        // The anchor's name appears only once the story details have arrived, so waiting for it
        // means the page is filled.
        waitFor(() -> find(root(a), "月亮姐姐") != null);
        return a;
    }

    @Test
    public void aStoryShowsItsAlbumRecommendationsAndNextStory() throws Exception {
        MyPreferences.setToken("token-m1");
        ListenStoryWorkPlayActivity story = open("s1");
        assertNotNull("no story: " + ShadowToast.getTextOfLatestToast(), find(root(story), "小兔子找月亮"));
        assertNotNull(find(root(story), "月亮姐姐的睡前故事"));
        assertNotNull(find(root(story), "孩子听完就睡着了"));
        // "look more" hides the page and shows the whole recommend list from the server
        story.findViewById(R.id.tuijianLookMoreTv).performClick();
        waitFor(() -> find(root(story), "雪人的围巾") != null);
        assertNotNull(find(root(story), "雪人的围巾"));
        assertTrue("the player stays", story.findViewById(R.id.playLayout).isShown());
        // backLayout02 closes the recommend list so the program list can be reached again.
        story.findViewById(R.id.backLayout02).performClick();

        // a story of the same album, tapped where it is drawn in the program list, opens in the player
        View sameAlbum = row(root(story), "会唱歌的小河");
        // The row is scrolled into view first, so the tap lands where it is drawn on the screen.
        sameAlbum.requestRectangleOnScreen(new Rect(0, 0, sameAlbum.getWidth(), sameAlbum.getHeight()), true);
        tap(story, sameAlbum);
        Intent next = shadowOf(story).getNextStartedActivity();
        // The program list's second story, s2, is the one started in the player.
        assertEquals("s2", next.getStringExtra("storyId"));
        ListenStoryWorkPlayActivity second = Robolectric.buildActivity(ListenStoryWorkPlayActivity.class, next).setup().get();
        waitFor(() -> find(root(second), "大熊的新鞋") != null);
        assertNotNull(find(root(second), "会唱歌的小河"));
    }

    @Test
    public void playRunsTheStoryAndASecondTapPausesIt() throws Exception {
        MyPreferences.setToken("token-m1");
        ListenStoryWorkPlayActivity story = open("s1");
        // the cover turns without end; on a phone its frames take real time, so they must not
        // move Robolectric's clock on by themselves
        ShadowChoreographer.setPaused(true);
        TextView time = story.findViewById(R.id.currentTimeTv);
        // the story's audio is ready once the seek bar spans its length
        SeekBar bar = story.findViewById(R.id.seekBar);
        waitFor(() -> bar.getMax() == 10000);
        story.findViewById(R.id.playIcon).performClick();
        // 2.5 s of play shows 00:02, so the shown time counts whole seconds only.
        runFor(2500);
        assertEquals("the time runs while playing", "00:02", time.getText().toString());

        story.findViewById(R.id.playIcon).performClick();
        assertTrue(story.findViewById(R.id.bigStopIcon).isShown());
        // While paused, 2.5 more seconds leave the time at 00:02.
        runFor(2500);
        assertEquals("the time stands while paused", "00:02", time.getText().toString());
    }

    @Test
    public void playStaysAsLeftThroughTheBackgroundAndWhenBackClosesAPanel() throws Exception {
        MyPreferences.setToken("token-m1");
        ActivityController<ListenStoryWorkPlayActivity> c = Robolectric.buildActivity(ListenStoryWorkPlayActivity.class,
                new Intent().putExtra("storyId", "s1")).setup();
        ListenStoryWorkPlayActivity story = c.get();
        ShadowChoreographer.setPaused(true);
        TextView time = story.findViewById(R.id.currentTimeTv);
        SeekBar bar = story.findViewById(R.id.seekBar);
        waitFor(() -> bar.getMax() == 10000);
        story.findViewById(R.id.playIcon).performClick();
        runFor(1500);
        story.findViewById(R.id.playIcon).performClick();
        // After 1.5 s of play the user paused the story, and a pause and resume of the activity
        // must not start it again.
        c.pause().resume();
        runFor(1500);
        assertEquals("paused by the user, it stays paused", "00:01", time.getText().toString());

        story.findViewById(R.id.playIcon).performClick();
        story.findViewById(R.id.worksNameLayout).performClick();
        story.onBackPressed();
        // Play restarts from 1.5 s, and 1.5 s more make 3 s, shown as 00:03, while back only
        // closes the panel that worksNameLayout opened.
        runFor(1500);
        assertTrue("back only closes the panel", !story.isFinishing() && story.findViewById(R.id.drawLayout).isShown());
        assertEquals("and the story plays on", "00:03", time.getText().toString());
    }

    @Test
    public void detailTapsBeforeTheDetailsArriveLeaveTheScreenUp() throws Exception {
        MyPreferences.setToken("token-m1");
        CountDownLatch tapped = new CountDownLatch(1);
        // The details path and the latch go to hold, and the latch is counted down only after
        // every tap, so the taps land before the details.
        hold("/listen/storydetails", tapped);
        ListenStoryWorkPlayActivity story = Robolectric.buildActivity(ListenStoryWorkPlayActivity.class,
                new Intent().putExtra("storyId", "s1")).setup().get();
        for (int id : new int[] {R.id.collectionBtn, R.id.greatBtn, R.id.attentionBtn, R.id.bookBtn,
                R.id.worksNameLayout, R.id.albumLayout, R.id.reviewLookMoreTv}) {
            story.findViewById(id).performClick();
        }
        tapped.countDown();
        // Tapping seven controls with no details must not close or stop the screen; the details
        // still load afterwards.
        waitFor(() -> find(root(story), "月亮姐姐") != null);
        assertNotNull(find(root(story), "小兔子找月亮"));
    }

    @Test
    public void aReviewRowOpensItsDialogAndTheReviewersPage() throws Exception {
        MyPreferences.setToken("token-m1");
        ListenStoryWorkPlayActivity story = open("s1");
        row(root(story), "孩子听完就睡着了").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.lookInfo).performClick();
        Intent next = shadowOf(story).getNextStartedActivity();
        assertEquals(AnchorDetailActivity.class.getName(), next.getComponent().getClassName());
        // The review dialog's info button opens the reviewer's page, m3, and not the story's
        // anchor.
        assertEquals("m3", next.getStringExtra("memberId"));
    }

    @Test
    public void aLikeCollectSubscribeAndReviewAreThereWhenTheStoryOpensAgain() throws Exception {
        // Token m3 and story s3 give a user with nothing yet liked, collected or subscribed on
        // this story.
        MyPreferences.setToken("token-m3");
        ListenStoryWorkPlayActivity story = open("s3");
        story.findViewById(R.id.greatBtn).performClick();
        story.findViewById(R.id.collectionBtn).performClick();
        story.findViewById(R.id.bookBtn).performClick();
        ((EditText) story.findViewById(R.id.reviewEt)).setText("大熊的鞋子真好看");
        story.findViewById(R.id.sendBtn).performClick();
        // The wait needs both the review and the subscribed background, so the server has answered
        // before the story is opened again.
        waitFor(() -> find(root(story), "大熊的鞋子真好看") != null
                && background(story.findViewById(R.id.bookBtn)) == R.mipmap.new_subscribe);

        ListenStoryWorkPlayActivity again = open("s3");
        // A new player can only show these icons if the server stored them, because it shares
        // nothing with the first activity.
        assertEquals(R.mipmap.great_icon, icon(again, R.id.greatBtn));
        assertEquals(R.mipmap.collection_icon, icon(again, R.id.collectionBtn));
        assertEquals(R.mipmap.new_subscribe, background(again.findViewById(R.id.bookBtn)));
        assertNotNull("the review is on the page", find(root(again), "大熊的鞋子真好看"));
    }
}
