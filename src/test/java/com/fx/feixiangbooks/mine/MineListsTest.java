/*
 * Checks the mine tab's list screens for the seeded user m6, whose token is stored before each
 * test. Some tests use m2 instead. Each test builds a screen, waits until a known title is visible
 * through the local find and shows, then acts on it. Most actions use rows, dialogs or popups.
 * Rows come from wrapped list adapters, and the checks look for a changed count, a missing title
 * or a started intent. Changes such as clearing, unsubscribing and deleting are confirmed a second
 * time on a freshly built screen, so they must have reached the server and not only the open list.
 */
package com.fx.feixiangbooks.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.draw.MicroVideoDetailActivity;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.ui.mine.BoughtActivity;
import com.fx.feixiangbooks.ui.mine.HistoryActivity;
import com.fx.feixiangbooks.ui.mine.LikeActivity;
import com.fx.feixiangbooks.ui.mine.MiMyAlbumAty;
import com.fx.feixiangbooks.ui.mine.MiRecordUnFinishLandAty;
import com.fx.feixiangbooks.ui.mine.MessageActivity;
import com.fx.feixiangbooks.ui.mine.MsgDetailActivity;
import com.fx.feixiangbooks.ui.mine.MyCollectionActivity;
import com.fx.feixiangbooks.ui.mine.SubscribeActivity;
import com.fx.feixiangbooks.ui.mine.Video.MiMyNoAlbumAty;
import com.fx.feixiangbooks.util.MyPreferences;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's lists for the seeded user m6: messages, history, likes, subscriptions, collections. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest extends ServerTest {

    /** The first shown view under root whose text is text, or null. */
    protected static View find(View root, String text) {
        // Hidden subtrees are skipped, and isShown also needs every ancestor visible and attached.
        // So titles on gone pages or detached views never match.
        if (!root.isShown()) {
            return null;
        }
        // The whole text must equal text exactly; a label that merely contains it does not match.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The search is depth-first in child order, and the first match found is returned.
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        // The search starts at the activity's own decor view, so text inside dialogs and popups,
        // which have windows of their own, is not seen.
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    static void waitShown(Activity activity, String text) throws Exception {
        waitFor(() -> shows(activity, text));
        assertTrue(text, shows(activity, text));
    }

    @Before
    public void logIn() {
        // Runs before every test; a test that needs another user overwrites the token afterwards.
        MyPreferences.setToken("token-m6");
    }

    @Test
    public void messagesShowBothKindsAndReadingOneClearsItsUnreadCount() throws Exception {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitShown(messages, "冬日亲子朗读大赛开始报名");
        assertTrue(shows(messages, "欢迎加入"));
        assertEquals("1", ((TextView) messages.findViewById(R.id.systemMsgNumTv)).getText().toString());
        assertTrue(messages.findViewById(R.id.userMsgLayout).isShown());

        ListView list = messages.findViewById(R.id.listView);
        // The ListView wraps its adapter because it has header views. getView(0, null, list)
        // inflates a new row for data position 0. That row is not attached, so it is inspected
        // with findViewById rather than find.
        ImageView unread = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).findViewById(R.id.redPointIcon);
        assertTrue("the unread message's red dot", unread.getVisibility() == View.VISIBLE && unread.getDrawable() != null);
        ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).performClick();
        MsgDetailActivity detail = AccountTest.open(shadowOf(messages).getNextStartedActivity(), MsgDetailActivity.class);
        WebView page = detail.findViewById(R.id.webView);
        // The detail page is filled through loadDataWithBaseURL, and the shadow records the last
        // such call.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("上传作品参加评选"));

        // the list behind refreshes by itself: no unread count, no red dot
        waitFor(() -> !messages.findViewById(R.id.systemMsgLayout).isShown());
        assertFalse(messages.findViewById(R.id.systemMsgLayout).isShown());
        assertEquals(View.GONE, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).findViewById(R.id.redPointIcon).getVisibility());

        // Switching to user messages replaces the list, so the welcome system message is no longer
        // shown.
        messages.findViewById(R.id.userLayout).performClick();
        waitShown(messages, "新的回复");
        assertFalse(shows(messages, "欢迎加入"));
    }

    @Test
    public void historyListsWorksAndCoursesAndClearingEmptiesIt() throws Exception {
        // a picture book played now comes first, under 今天 (the mobile-data question answered "this time")
        Intent play = new Intent().putExtra("programId", "p2").putExtra("modeSelect", "0");
        // Opening the work detail with programId p2 starts playing it, which records it in this
        // user's history.
        Robolectric.buildActivity(WorkDetailActivity.class, play).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The pause lets the play record reach the server before the history screen asks for it.
        runFor(1000);

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        waitShown(history, "生气的小火山");
        RecyclerView rows = history.findViewById(R.id.common_recycler);
        // The date label fills a row of its own at index 0, and the just-played book fills the row
        // after it.
        assertTrue(find(rows.getChildAt(0), "今天") != null);
        assertTrue(find(rows.getChildAt(1), "大象的长鼻子") != null);
        // RecyclerView only binds rows near the visible part, so it is scrolled to the last item
        // before the course row at the end can be found.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitShown(history, "第一课 叫出名字");
        history.findViewById(R.id.icon_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_subscribe_sure).performClick();
        waitFor(() -> history.findViewById(R.id.no_content).isShown());
        assertFalse(shows(history, "生气的小火山"));

        HistoryActivity again = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // A newly built history screen is empty too, which shows the clear reached the server.
        waitFor(() -> again.findViewById(R.id.no_content).isShown());
        assertTrue(again.findViewById(R.id.no_content).isShown());
    }

    @Test
    public void likesListTheLikedWorks() throws Exception {
        LikeActivity likes = Robolectric.buildActivity(LikeActivity.class).setup().get();
        waitShown(likes, "生气的小火山");
        assertTrue(shows(likes, "小兔子找月亮"));
        // The layout has no view with the id back, so the screen's only back control is
        // activity_like_back.
        assertNull("one back arrow", likes.findViewById(R.id.back));
        tap(likes, likes.findViewById(R.id.activity_like_back));
        assertTrue(likes.isFinishing());
    }

    @Test
    public void boughtListsThePaidCourses() throws Exception {
        BoughtActivity bought = Robolectric.buildActivity(BoughtActivity.class).setup().get();
        waitShown(bought, "好习惯养成课");
        // A course shown elsewhere is absent here because only paid courses are listed.
        assertFalse(shows(bought, "零到三岁的语言启蒙"));
    }

    @Test
    public void unsubscribingRemovesTheAlbumForGood() throws Exception {
        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        waitShown(subscribe, "爸爸的动物园");
        View row = find(subscribe.getWindow().getDecorView(), "爸爸的动物园");
        // Walks up from the title text until an ancestor contains a cancel button, which is taken
        // to be the title's row.
        while (row.findViewById(R.id.adapter_subscribe_cancel) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.adapter_subscribe_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_subscribe_sure).performClick();
        waitFor(() -> !shows(subscribe, "爸爸的动物园"));
        assertFalse(shows(subscribe, "爸爸的动物园"));

        SubscribeActivity again = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        // The wait is on another album, so the absence below is checked after the list has loaded.
        waitShown(again, "月亮姐姐讲睡前故事");
        assertFalse(shows(again, "爸爸的动物园"));
    }

    @Test
    public void collectionsEditModeDeletesTheSelectedOnes() throws Exception {
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        waitShown(collection, "共收藏了3个节目");
        // tv_right switches the list into edit mode, which shows the delete button.
        collection.findViewById(R.id.tv_right).performClick();
        assertTrue(collection.findViewById(R.id.deleteBtn).isShown());
        ListView list = collection.findViewById(R.id.listView);
        ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).performClick();
        ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(2, null, list).performClick();
        collection.findViewById(R.id.deleteBtn).performClick();
        waitShown(collection, "共收藏了1个节目");

        MyCollectionActivity again = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        waitShown(again, "共收藏了1个节目");
        assertTrue(shows(again, "大象的长鼻子"));
        assertFalse(shows(again, "小兔子找月亮"));
    }

    @Test
    public void aCollectedMicroVideoIsListedUnderTheVideoFilter() throws Exception {
        MicroVideoDetailActivity video = Robolectric.buildActivity(MicroVideoDetailActivity.class, new Intent().putExtra("videoId", "v1")).setup().get();
        waitShown(video, "和宝宝一起读月亮");
        video.findViewById(R.id.collectionBtn).performClick();
        waitFor(() -> icon(video, R.id.collectionBtn) == R.mipmap.collection_icon);

        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // Before filtering, the header counts all three collected items.
        waitShown(collection, "共收藏了3个节目");
        collection.findViewById(R.id.filtrateTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.smallVideoTv).performClick();
        // Picking the small-video filter also changes the header count, from 3 to the 1 collected
        // video.
        waitShown(collection, "共收藏了1个节目");
        assertTrue(shows(collection, "和宝宝一起读月亮"));
        ListView list = collection.findViewById(R.id.listView);
        ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).performClick();
        Intent next = shadowOf(collection).getNextStartedActivity();
        assertEquals(MicroVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row's click carries the video's id as the videoId extra of the detail intent.
        assertEquals("v1", next.getStringExtra("videoId"));
    }

    @Test
    public void myWorksListTheAnchorsAlbums() throws Exception {
        // This overrides the token stored before the test, so the list is m2's works.
        MyPreferences.setToken("token-m2");
        MiMyAlbumAty works = Robolectric.buildActivity(MiMyAlbumAty.class).setup().get();
        waitShown(works, "月亮姐姐讲睡前故事");
        assertTrue(shows(works, "3个节目"));
        assertFalse(shows(works, "爸爸的动物园"));
        // a draft saved elsewhere while this screen is open reloads the list
        EventBus.getDefault().post(Event.BACKTO_UNPUBLISH);
        // The wait only checks the album is shown after the event. The screen must be registered
        // on the default EventBus for the post to reach it.
        waitShown(works, "月亮姐姐讲睡前故事");
    }

    @Test
    public void draftsListTheUnfinishedRecordings() throws Exception {
        MiMyNoAlbumAty drafts = Robolectric.buildActivity(MiMyNoAlbumAty.class).setup().get();
        waitShown(drafts, "大象的长鼻子（乐乐版）");
        assertTrue(shows(drafts, "共2个作品"));
        // a draft of imported pictures (no book) is listed too; 9000 ms of recording is 00:09
        ListView list = drafts.findViewById(R.id.listView);
        // Wrapped row 1 is the second draft; row 0 is the book-based draft waited on above.
        View imported = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(1, null, list);
        assertEquals("乐乐画的小花园", ((TextView) imported.findViewById(R.id.tvTitle)).getText().toString());
        // 9000 ms is 9 s and 0 min, which mm:ss formats as 00:09.
        assertTrue(shows(drafts, "00:09"));

        // reopened to go on recording, its pictures (its own book's pages) load and the record
        // button turns on
        list.performItemClick(imported, 2, 0);
        // The item click opens a popup window, not an activity; the action is found by its text in
        // the popup's content view.
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "编辑节目").performClick();
        Intent edit = shadowOf(drafts).getNextStartedActivity();
        assertEquals(MiRecordUnFinishLandAty.class.getName(), edit.getComponent().getClassName());
        MiRecordUnFinishLandAty rec = Robolectric.buildActivity(MiRecordUnFinishLandAty.class, edit).setup().get();
        // The record button stays disabled until the draft's pages have loaded.
        waitFor(() -> rec.findViewById(R.id.btnBeginOrStop).isEnabled());
        assertTrue(rec.findViewById(R.id.btnBeginOrStop).isEnabled());
    }
}
