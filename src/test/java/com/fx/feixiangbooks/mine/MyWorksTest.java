/*
 * Robolectric tests for a user's own works, served by the test server that ServerTest sets up and
 * chosen by the token set at the start of each test. Each test opens a list or edit activity, acts
 * through row action sheets, popup entries and dialogs, and waits until the server's answer shows
 * in the views. The private helpers are used together: row finds an adapter row by its text,
 * action taps that row's action button and then an entry in the popup it opens, and confirm
 * presses the positive button of the latest alert dialog. Where an activity starts another, the
 * test replays the recorded intent into a new activity, so state that carries across screens has
 * to come back from the server.
 */
package com.fx.feixiangbooks.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.ui.MainActivity;
import com.fx.feixiangbooks.ui.mine.MiAddMyVideoAty;
import com.fx.feixiangbooks.ui.mine.MiEditAlbumAty;
import com.fx.feixiangbooks.ui.mine.MiEditMyVideoAty;
import com.fx.feixiangbooks.ui.mine.MiEditProgramAty;
import com.fx.feixiangbooks.ui.mine.MiMyAlbumAty;
import com.fx.feixiangbooks.ui.mine.MiMyAlbumDetailAty;
import com.fx.feixiangbooks.ui.mine.MiMyVideoAty;
import com.fx.feixiangbooks.ui.mine.MiRecordUnFinishAty;
import com.fx.feixiangbooks.ui.mine.Video.MiMyNoAlbumAty;
import com.fx.feixiangbooks.util.MyPreferences;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.fx.feixiangbooks.mine.MineListsTest.find;
import static com.fx.feixiangbooks.mine.MineListsTest.shows;
import static com.fx.feixiangbooks.mine.MineListsTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** My works (anchor m2, parent m6): albums, their programs and micro videos, edited, published and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyWorksTest extends ServerTest {

    /** The list row showing text, as the list's adapter makes it. */
    private static View row(Activity activity, String text) {
        // Each row is built with getView and no convertView, so rows that are not laid out on
        // screen are found too; the returned view is a new one and is not attached to the list.
        ListView list = activity.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (has(row, text)) {
                return row;
            }
        }
        // If no row holds the text, the test fails here instead of getting null back.
        throw new AssertionError("no row " + text);
    }

    private static boolean has(View view, String text) {
        // Matching is exact on the whole text, so a label that only contains the text does not
        // count.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        // The search is depth first through every child, so text nested at any depth in the row is
        // found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps a row's action button, then the entry of the action sheet it opens. */
    private static void action(Activity activity, String rowText, String entry) {
        row(activity, rowText).findViewById(R.id.btnAction).performClick();
        // The action sheet is the application's latest popup window, so the button tap must come
        // right before this lookup.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        find(sheet, entry).performClick();
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only dialogs built as AlertDialog are handled here; the album and draft deletions use a
        // custom dialog with okBtn instead.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static MiMyAlbumDetailAty detail(String albumId) {
        // The detail screen is opened with the album's id, albumType 1 and type 0 as extras.
        Intent intent = new Intent().putExtra("albumId", albumId).putExtra("albumType", 1).putExtra("type", 0);
        return Robolectric.buildActivity(MiMyAlbumDetailAty.class, intent).setup().get();
    }

    @Test
    public void anAlbumsProgramsAreUnpublishedToTheDraftsOrDeleted() throws Exception {
        // Token m2 picks the user whose album al1 holds three programs.
        MyPreferences.setToken("token-m2");
        // the mine tab shows the user first; the album detail names them as its anchor
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        waitShown(main, "月亮姐姐");
        MiMyAlbumAty works = Robolectric.buildActivity(MiMyAlbumAty.class).setup().get();
        waitShown(works, "3个节目");
        ListView albums = works.findViewById(R.id.listView);
        // A click on the album row must start the album detail, and the recorded intent is then
        // built into that activity.
        albums.performItemClick(row(works, "3个节目"), 1, 0);
        Intent opened = shadowOf(works).getNextStartedActivity();
        assertEquals(MiMyAlbumDetailAty.class.getName(), opened.getComponent().getClassName());
        MiMyAlbumDetailAty album = Robolectric.buildActivity(MiMyAlbumDetailAty.class, opened).setup().get();
        waitShown(album, "节目（3）");
        assertTrue(shows(album, "主播:月亮姐姐"));
        // sharing by copying the album's link
        album.findViewById(R.id.icon_right2).performClick();
        // The share button opens a popup, and the copy entry puts the album link on the clipboard;
        // the link's id query parameter must be al1.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_copy).performClick();
        waitFor(() -> "已复制到剪贴板".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clipboard = (ClipboardManager) album.getSystemService(Context.CLIPBOARD_SERVICE);
        Uri link = Uri.parse(clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("al1", link.getQueryParameter("id"));

        // the second program's actions, opened by a finger on the list as it is shown
        tap(album, find(row(root(album), "我会自己刷牙"), "操作"));
        // Withdrawing a program needs the confirm dialog, after which the heading count goes from
        // 3 to 2 and the program leaves the list.
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "撤销发布节目").performClick();
        confirm();
        waitShown(album, "节目（2）");
        assertEquals("撤销成功，请到未完成作品中查看", ShadowToast.getTextOfLatestToast());
        assertFalse(shows(album, "我会自己刷牙"));

        // Deleting a second program takes the count to 1.
        action(album, "数一数小星星", "删除节目");
        confirm();
        waitShown(album, "节目（1）");

        // A fresh drafts list shows the withdrawn program but not the deleted one, so deleting
        // does not move a program into the drafts.
        MiMyNoAlbumAty drafts = Robolectric.buildActivity(MiMyNoAlbumAty.class).setup().get();
        waitShown(drafts, "我会自己刷牙");
        assertFalse(shows(drafts, "数一数小星星"));
        // the withdrawn program keeps its length and, a portrait one, is edited in the portrait recorder
        assertEquals("00:08", ((TextView) row(drafts, "我会自己刷牙").findViewById(R.id.workTime)).getText().toString());
        action(drafts, "我会自己刷牙", "编辑节目");
        // Editing this draft starts the portrait recorder activity.
        assertEquals(MiRecordUnFinishAty.class.getName(), shadowOf(drafts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEditedAlbumNameIsListed() throws Exception {
        MyPreferences.setToken("token-m2");
        Intent intent = new Intent().putExtra("title", "编辑专辑").putExtra("albumId", "al1").putExtra("type", 0);
        MiEditAlbumAty edit = Robolectric.buildActivity(MiEditAlbumAty.class, intent).setup().get();
        EditText name = edit.findViewById(R.id.etProgramTitle);
        // The test waits for the server's name to fill the field before typing, so the load cannot
        // later overwrite the new text.
        waitFor(() -> name.getText().toString().equals("月亮姐姐讲睡前故事"));
        name.setText("月亮姐姐的晚安故事");
        edit.findViewById(R.id.icon_right).performClick();
        // A successful save finishes the edit screen; a fresh album list must then show the new
        // name, so the change was stored by the server.
        waitFor(edit::isFinishing);
        assertEquals("专辑修改成功", ShadowToast.getTextOfLatestToast());

        MiMyAlbumAty works = Robolectric.buildActivity(MiMyAlbumAty.class).setup().get();
        waitShown(works, "月亮姐姐的晚安故事");
    }

    /** Saving runs the form's checks first and sends the edit once. */
    @Test
    public void anEditedProgramNameIsShownInItsAlbumAndAnEmptyOneIsRefused() throws Exception {
        MyPreferences.setToken("token-m2");
        Intent intent = new Intent().putExtra("programId", "p1").putExtra("albumId", "al1").putExtra("data", "server");
        MiEditProgramAty edit = Robolectric.buildActivity(MiEditProgramAty.class, intent).setup().get();
        EditText name = edit.findViewById(R.id.etProgramTitle);
        waitFor(() -> name.getText().toString().equals("小兔子找月亮"));

        name.setText("");
        edit.findViewById(R.id.icon_right).performClick();
        // The pause and the idle give any background work time to end, so a count of 1 shows the
        // empty-name toast was the only one.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals("请填写节目名称", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        name.setText("小兔子找月亮（晚安版）");
        edit.findViewById(R.id.icon_right).performClick();
        waitFor(() -> "节目修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The success toast is the only one added, so the form was sent once.
        assertEquals(2, ShadowToast.shownToastCount());

        // A new detail screen for al1 shows the edited name.
        waitShown(detail("al1"), "小兔子找月亮（晚安版）");
    }

    @Test
    public void aDraftAlbumIsPublishedThenDeleted() throws Exception {
        MyPreferences.setToken("token-m6");
        MiMyAlbumAty works = Robolectric.buildActivity(MiMyAlbumAty.class).setup().get();
        waitShown(works, "乐乐的新专辑");
        // ivStatus visible marks an unpublished album; publishing makes it INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, row(works, "乐乐的新专辑").findViewById(R.id.ivStatus).getVisibility());

        action(works, "乐乐的新专辑", "发布专辑");
        waitFor(() -> row(works, "乐乐的新专辑").findViewById(R.id.ivStatus).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, row(works, "乐乐的新专辑").findViewById(R.id.ivStatus).getVisibility());

        action(works, "乐乐的新专辑", "删除专辑");
        // Album deletion asks through a custom dialog, so its okBtn is pressed instead of an alert
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        waitShown(works, "共0张专辑");
    }

    @Test
    public void aDraftIsDeletedThroughItsActionSheet() throws Exception {
        MyPreferences.setToken("token-m6");
        MiMyNoAlbumAty drafts = Robolectric.buildActivity(MiMyNoAlbumAty.class).setup().get();
        waitShown(drafts, "大象的长鼻子（乐乐版）");
        ListView list = drafts.findViewById(R.id.listView);
        // In the drafts list a click on the item itself opens the action sheet, with no separate
        // action button.
        list.performItemClick(row(drafts, "大象的长鼻子（乐乐版）"), 1, 0);
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除节目").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        waitShown(drafts, "共1个作品");
    }

    @Test
    public void aVideoIsPublishedEditedAndDeleted() throws Exception {
        MyPreferences.setToken("token-m6");
        MiMyVideoAty videos = Robolectric.buildActivity(MiMyVideoAty.class).setup().get();
        waitShown(videos, "共1个亲子视频");
        action(videos, "乐乐学刷牙", "发布亲子视频");
        waitFor(() -> row(videos, "乐乐学刷牙").findViewById(R.id.ivStatus).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, row(videos, "乐乐学刷牙").findViewById(R.id.ivStatus).getVisibility());

        action(videos, "乐乐学刷牙", "编辑亲子视频");
        Intent opened = shadowOf(videos).getNextStartedActivity();
        MiEditMyVideoAty edit = Robolectric.buildActivity(MiEditMyVideoAty.class, opened).setup().get();
        EditText name = edit.findViewById(R.id.etVideoTitle);
        waitFor(() -> name.getText().toString().equals("乐乐学刷牙"));
        name.setText("乐乐早晚刷牙");
        // Choosing publish later before saving returns the video to unpublished, which the visible
        // status mark then shows.
        edit.findViewById(R.id.publishLaterTv).performClick();
        edit.findViewById(R.id.icon_right).performClick();
        waitFor(edit::isFinishing);
        waitShown(videos, "乐乐早晚刷牙");
        assertEquals("published later, it is unpublished again", View.VISIBLE,
                row(videos, "乐乐早晚刷牙").findViewById(R.id.ivStatus).getVisibility());

        action(videos, "乐乐早晚刷牙", "删除亲子视频");
        // Video deletion asks through an AlertDialog, unlike albums.
        confirm();
        waitShown(videos, "共0个亲子视频");
    }

    @Test
    public void anAddedVideoIsUploadedAndListed() throws Exception {
        MyPreferences.setToken("token-m6");
        MiMyVideoAty videos = Robolectric.buildActivity(MiMyVideoAty.class).setup().get();
        videos.findViewById(R.id.tv_right).performClick();
        MiAddMyVideoAty add = Robolectric.buildActivity(MiAddMyVideoAty.class, shadowOf(videos).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.etVideoTitle)).setText("一起搭积木");
        ((EditText) add.findViewById(R.id.etIntroduce)).setText("搭一座小房子。");
        // The file field starts an activity for a result; the test writes a three-byte file and
        // returns its file Uri as that result.
        add.findViewById(R.id.tvFileName).performClick();
        File picked = new File(add.getCacheDir(), "blocks.mp4");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        add.findViewById(R.id.icon_right).performClick();
        // Saving uploads the file and finishes the screen; the existing list then shows the new
        // title.
        waitFor(add::isFinishing);
        waitShown(videos, "一起搭积木");
    }
}
