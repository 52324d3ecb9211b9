/*
 * Exercises parent-child videos and albums against the server from ServerTest, through an anchor's
 * page, the video detail screen and the picture-book player. Helpers build a screen with setup()
 * and wait until a known row or the review-count line shows, which marks the data as arrived. Each
 * choice a test makes (like, collect, review, subscribe) is checked twice: on the same screen once
 * the answer lands, and on a newly built screen, so what counts is what the server kept. One test
 * holds the detail response on a latch to tap buttons before any data is there.
 */
package com.fx.feixiangbooks.draw;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.ui.draw.AlbumListActivity;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.draw.MicroVideoDetailActivity;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.ui.listenStory.ChildrenVideoActivity;
import com.fx.feixiangbooks.util.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;


import static com.fx.feixiangbooks.draw.DrawListsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parent-child videos and albums, reached from an anchor's page and the picture-book player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MicroVideoAlbumTest extends ServerTest {

    /**
     * The title is left empty; the page is returned only once the given album's row is listed.
     */
    private static AnchorDetailActivity anchorPage(String memberId, String album) throws Exception {
        Intent intent = new Intent().putExtra("memberId", memberId).putExtra("title", "");
        AnchorDetailActivity a = Robolectric.buildActivity(AnchorDetailActivity.class, intent).setup().get();
        waitFor(() -> row(a.findViewById(R.id.listView), album) != null);
        return a;
    }

    private static MicroVideoDetailActivity video(String videoId) throws Exception {
        Intent intent = new Intent().putExtra("videoId", videoId);
        MicroVideoDetailActivity a = Robolectric.buildActivity(MicroVideoDetailActivity.class, intent).setup().get();
        // The review-count line, starting 共有, is filled from the video detail, so its text marks
        // the detail as loaded.
        waitFor(() -> text(a, R.id.reviewCount).startsWith("共有"));
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The subscribe button of the album's row in the player's anchor panel, or null. */
    private static View subscribeButton(ListView list, String album) {
        // Only rows that have a bookBtn count, so other rows with the same text are skipped; the
        // first match is returned.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (v.findViewById(R.id.bookBtn) != null && DrawListsTest.shows(v, album)) {
                return v.findViewById(R.id.bookBtn);
            }
        }
        return null;
    }

    @Test
    public void anchorVideoButtonListsTheAnchorsVideosAndOpensOne() throws Exception {
        MyPreferences.setToken("token-m1");
        AnchorDetailActivity anchor = anchorPage("m2", "月亮姐姐讲睡前故事");
        // The anchor's video button hands over to the video list screen, which the test builds
        // from the recorded intent.
        anchor.findViewById(R.id.new_anch_shipin).performClick();
        Intent next = shadowOf(anchor).getNextStartedActivity();
        assertEquals(ChildrenVideoActivity.class.getName(), next.getComponent().getClassName());

        ChildrenVideoActivity videos = Robolectric.buildActivity(ChildrenVideoActivity.class, next).setup().get();
        ListView list = videos.findViewById(R.id.listView);
        waitFor(() -> row(list, "和宝宝一起读月亮") != null);
        assertTrue(row(list, "小手指数一数") != null);
        // 爸爸学动物叫 must be absent from m2's video list.
        assertNull(row(list, "爸爸学动物叫"));
        int position = 0;
        // The loop has no bound of its own; it relies on the waitFor above having shown the row is
        // present.
        while (!DrawListsTest.shows(list.getAdapter().getView(position, null, list), "和宝宝一起读月亮")) {
            position++;
        }
        // performItemClick goes through the list's item-click listener rather than a click on the
        // row view.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        Intent detail = shadowOf(videos).getNextStartedActivity();
        assertEquals(MicroVideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v1", detail.getStringExtra("videoId"));
    }

    @Test
    public void videoDetailTakesLikeCollectAndReviewAndKeepsThem() throws Exception {
        MyPreferences.setToken("token-m1");
        MicroVideoDetailActivity a = video("v1");
        assertEquals("和宝宝一起读月亮", text(a, R.id.worksName));
        assertEquals("共有1条评论", text(a, R.id.reviewCount));
        assertTrue(row(a.findViewById(R.id.videoListView), "小手指数一数") != null);
        a.findViewById(R.id.programLookMoreTv).performClick();
        ListView more = a.findViewById(R.id.videoMoreListView);
        waitFor(() -> row(more, "小手指数一数") != null);
        // The more list leaves out the video being shown.
        assertNull(row(more, "和宝宝一起读月亮"));
        // The more panel is closed before the like, collect and review taps.
        a.findViewById(R.id.backLayout02).performClick();
        assertEquals(R.mipmap.un_great_icon, icon(a, R.id.greatBtn));
        a.findViewById(R.id.greatBtn).performClick();
        a.findViewById(R.id.collectionBtn).performClick();
        ((EditText) a.findViewById(R.id.reviewEt)).setText("宝宝学会了数数");
        a.findViewById(R.id.sendBtn).performClick();
        // Waits until both the review count and the like icon reflect the server's answers; the
        // collect icon is checked after.
        waitFor(() -> text(a, R.id.reviewCount).equals("共有2条评论") && icon(a, R.id.greatBtn) == R.mipmap.great_icon);
        assertEquals(R.mipmap.collection_icon, icon(a, R.id.collectionBtn));

        // A new screen for v1 reads everything back from the server, so the count, like and
        // collect must all match what was sent.
        MicroVideoDetailActivity again = video("v1");
        assertEquals("共有2条评论", text(again, R.id.reviewCount));
        assertEquals(R.mipmap.great_icon, icon(again, R.id.greatBtn));
        assertEquals(R.mipmap.collection_icon, icon(again, R.id.collectionBtn));
        ListView reviews = again.findViewById(R.id.reviewListView);
        waitFor(() -> row(reviews, "宝宝学会了数数") != null);
        assertTrue(row(reviews, "宝宝学会了数数") != null);
        again.findViewById(R.id.greatBtn).performClick();
        waitFor(() -> icon(again, R.id.greatBtn) == R.mipmap.un_great_icon);
        // Unliking is kept too: a third fresh screen shows the un-liked icon.
        assertEquals(R.mipmap.un_great_icon, icon(video("v1"), R.id.greatBtn));
    }

    @Test
    public void videoButtonsTappedBeforeTheDetailArrivesLeaveTheScreenUp() throws Exception {
        MyPreferences.setToken("token-m1");
        CountDownLatch tapped = new CountDownLatch(1);
        // hold comes from the base class; with the latch, the detail response waits until
        // countDown, so the four taps below land on a screen with no detail yet.
        hold("/microvideo/details", tapped);
        Intent intent = new Intent().putExtra("videoId", "v1");
        MicroVideoDetailActivity a = Robolectric.buildActivity(MicroVideoDetailActivity.class, intent).setup().get();
        // Play, big stop, like and collect are each tapped while the detail is absent; afterwards
        // the test only needs the detail to fill in, so any tap that throws fails it.
        for (int id : new int[] {R.id.playIcon, R.id.bigStopIcon, R.id.greatBtn, R.id.collectionBtn}) {
            a.findViewById(id).performClick();
        }
        tapped.countDown();
        waitFor(() -> text(a, R.id.reviewCount).startsWith("共有"));
        assertTrue(text(a, R.id.reviewCount).startsWith("共有"));
    }

    @Test
    public void videoReviewRowOffersTheReviewersPage() throws Exception {
        // Member m2 views a review written by m1, so the dialog's look-info choice opens m1's
        // page.
        MyPreferences.setToken("token-m2");
        MicroVideoDetailActivity a = video("v1");
        a.findViewById(R.id.reviewLookMoreTv).performClick();
        ListView more = a.findViewById(R.id.videoMoreListView);
        waitFor(() -> row(more, "宝宝看得很开心。") != null);
        row(more, "宝宝看得很开心。").performClick();
        // Tapping a review row opens a dialog; lookInfo in it starts the reviewer's anchor page.
        ShadowDialog.getLatestDialog().findViewById(R.id.lookInfo).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AnchorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", next.getStringExtra("memberId"));
    }

    @Test
    public void anchorAlbumRowOpensTheAlbumsPrograms() throws Exception {
        MyPreferences.setToken("token-m1");
        AnchorDetailActivity anchor = anchorPage("m2", "月亮姐姐讲睡前故事");
        // An album row opens AlbumListActivity, built here from the recorded intent.
        row(anchor.findViewById(R.id.listView), "月亮姐姐讲睡前故事").performClick();
        Intent next = shadowOf(anchor).getNextStartedActivity();
        assertEquals(AlbumListActivity.class.getName(), next.getComponent().getClassName());

        AlbumListActivity album = Robolectric.buildActivity(AlbumListActivity.class, next).setup().get();
        ListView list = album.findViewById(R.id.listView);
        waitFor(() -> row(list, "数一数小星星") != null);
        assertTrue(row(list, "小兔子找月亮") != null && row(list, "我会自己刷牙") != null);
        // The album's list holds its three programs and not the elephant work.
        assertNull(row(list, "大象的长鼻子"));
    }

    @Test
    public void playerAnchorPanelSubscribesAndUnsubscribesTheAlbum() throws Exception {
        MyPreferences.setToken("token-m1");
        // Program p1's player; its bookBtn01 shows the subscribe state of the album tapped in the
        // anchor panel below.
        Intent intent = new Intent().putExtra("programId", "p1").putExtra("modeSelect", "0");
        WorkDetailActivity a = Robolectric.buildActivity(WorkDetailActivity.class, intent).setup().get();
        // A page counter ending in /3 means the program's three pages have loaded.
        waitFor(() -> text(a, R.id.pageTv).endsWith("/3"));
        assertEquals(R.mipmap.new_subscribe, background(a.findViewById(R.id.bookBtn01)));
        a.findViewById(R.id.anchorIcon).performClick();
        ListView albums = a.findViewById(R.id.drawPageListView);
        waitFor(() -> subscribeButton(albums, "月亮姐姐讲睡前故事") != null);
        subscribeButton(albums, "月亮姐姐讲睡前故事").performClick();
        // Subscribing from the panel changes the player's own button from new_subscribe to
        // new_no_dingyue.
        waitFor(() -> background(a.findViewById(R.id.bookBtn01)) == R.mipmap.new_no_dingyue);

        WorkDetailActivity again = Robolectric.buildActivity(WorkDetailActivity.class, intent).setup().get();
        waitFor(() -> text(again, R.id.pageTv).endsWith("/3"));
        assertEquals(R.mipmap.new_no_dingyue, background(again.findViewById(R.id.bookBtn01)));
        again.findViewById(R.id.anchorIcon).performClick();
        ListView albums2 = again.findViewById(R.id.drawPageListView);
        waitFor(() -> subscribeButton(albums2, "月亮姐姐讲睡前故事") != null);
        subscribeButton(albums2, "月亮姐姐讲睡前故事").performClick();
        // Tapping the same album in a new player undoes the subscription, and the button returns
        // to new_subscribe.
        waitFor(() -> background(again.findViewById(R.id.bookBtn01)) == R.mipmap.new_subscribe);
    }
}
