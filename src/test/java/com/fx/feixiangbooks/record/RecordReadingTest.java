/*
 * Drives the recording screen against the server set up by ServerTest. A logged-in member opens
 * ReRecordingAty for a book, records every page, plays the reading back, and then either publishes
 * it through ReCreateProgramAty or saves a part reading as a draft. openRecorder builds the screen
 * from the same extras a caller passes and blocks until the first page label appears. recordPage
 * brackets a written take file between two taps on the record sign. dubbings reads a book's
 * dubbing count from the search results, so the publish test can check that the count rose by one.
 */
package com.fx.feixiangbooks.record;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.bean.record.ReHomeListItem;
import com.fx.feixiangbooks.ui.record.ReCreateProgramAty;
import com.fx.feixiangbooks.ui.record.ReRecordingAty;
import com.fx.feixiangbooks.ui.record.ReSearchResultAty;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: record a reading of a book page by page, play it back, save a draft or publish it. */
@RunWith(RobolectricTestRunner.class)
public class RecordReadingTest extends ServerTest {

    @Before
    public void logIn() {
        // The token is set before any screen is built, so every request those screens send goes
        // out as this member.
        MyPreferences.setToken("token-m1");
        // Grants recording and both storage permissions on the application up front, so a screen
        // that checks them finds them already granted.
        shadowOf(FXApplication.fxApplication).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Opens the recorder as WorkIntroduceActivity does and waits for the book's pages. */
    private ReRecordingAty openRecorder(String bookId, final String firstLabel) throws Exception {
        Intent intent = new Intent(FXApplication.fxApplication, ReRecordingAty.class);
        intent.putExtra("data", "server");
        intent.putExtra("bookId", bookId);
        intent.putExtra("direction", "1");
        intent.putExtra("unpublish", false);
        // setup() runs create, start and resume, but the book's pages arrive later, so the wait
        // below is needed before any tap.
        final ReRecordingAty a = Robolectric.buildActivity(ReRecordingAty.class, intent).setup().get();
        // Ready means the start button is enabled and the page label reads firstLabel, for example
        // "1/2" for a two-page book.
        waitFor(() -> a.findViewById(R.id.btnBeginOrStop).isEnabled()
                && firstLabel.equals(text(a, R.id.btnPageNo)));
        return a;
    }

    /** Records the current page: tap the red sign, speak (Robolectric's recorder writes no sound), tap. */
    private void recordPage(Activity a, int page) throws Exception {
        tap(a, a.findViewById(R.id.ivBeginOrStop));
        // The take is named record<page>.m4a, with the page counted from zero, in the directory
        // that GeneralUtils.createFileDir returns for the temp cache dir.
        File take = new File(GeneralUtils.createFileDir(a, FXApplication.fxApplication.getTmpCacheFileDir()),
                "record" + page + ".m4a");
        try (FileOutputStream out = new FileOutputStream(take)) {
            // A few fixed bytes make the take a non-empty file.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '});
        }
        // A real 1.1 s sleep is followed by 1.5 s of looper time, so the take lasts over a second
        // on both the wall clock and the main looper's clock.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        tap(a, a.findViewById(R.id.ivBeginOrStop));
        // Idling after the second tap lets the stop's posted work run before the caller asserts;
        // after page 0 the label has already moved on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The dubbing count the search results show for the book named by the words. */
    private String dubbings(String words) throws Exception {
        Intent intent = new Intent(FXApplication.fxApplication, ReSearchResultAty.class);
        intent.putExtra("searchData", words);
        final ReSearchResultAty a = Robolectric.buildActivity(ReSearchResultAty.class, intent).setup().get();
        final ListView list = a.findViewById(R.id.listViewResult);
        // The wait is for more than two rows because the count is read from row 1.
        waitFor(() -> list.getAdapter().getCount() > 2);
        return ((ReHomeListItem) list.getAdapter().getItem(1)).getDubbingNum();
    }

    @Test
    public void recordEveryPagePlayBackAndPublish() throws Exception {
        // The count arrives as a string and is parsed here; after publishing, it must read exactly
        // before + 1.
        int before = Integer.parseInt(dubbings("看海"));
        ReRecordingAty rec = openRecorder("b5", "1/2");
        assertTrue("the record sign shows", ((ImageView) rec.findViewById(R.id.ivBeginOrStop)).getDrawable() != null);
        recordPage(rec, 0);
        // Stopping the take on the first page advances the label from "1/2" to "2/2".
        assertEquals("2/2", text(rec, R.id.btnPageNo));
        recordPage(rec, 1);

        rec.findViewById(R.id.btnPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView play = rec.findViewById(R.id.ivPlay);
        // While the reading plays, the play button shows the pause image.
        assertEquals(R.mipmap.record_button_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        rec.findViewById(R.id.btnSave).performClick();
        // The save dialog's sczpBtn leads to the publish screen. Robolectric only records the
        // start, so the test builds ReCreateProgramAty itself from the captured intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.sczpBtn).performClick();
        Intent next = shadowOf(rec).getNextStartedActivity();
        assertEquals(ReCreateProgramAty.class.getName(), next.getComponent().getClassName());

        final ReCreateProgramAty create = Robolectric.buildActivity(ReCreateProgramAty.class, next).setup().get();
        // The title field fills with the book's name once the publish screen has loaded.
        waitFor(() -> "一起去看海".equals(text(create, R.id.etProgramTitle)));
        // Publishing finishes both the publish screen and the recorder, and shows a toast.
        create.findViewById(R.id.icon_right).performClick();
        waitFor(create::isFinishing);
        assertEquals("稍后可在“我的作品”中查看", ShadowToast.getTextOfLatestToast());
        assertTrue(rec.isFinishing());
        assertEquals(String.valueOf(before + 1), dubbings("看海"));
    }

    @Test
    public void nothingRecordedIsNotSavedAndAPartReadingIsSavedAsADraft() throws Exception {
        final ReRecordingAty rec = openRecorder("b1", "1/3");
        // With nothing recorded, save only shows a toast and opens no dialog.
        rec.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未录音，不能保存哦！", ShadowToast.getTextOfLatestToast());

        recordPage(rec, 0);
        rec.findViewById(R.id.btnSave).performClick();
        Dialog unfinished = ShadowDialog.getLatestDialog();
        // In the dialog for an unfinished reading, btnCancel is the button this test uses to keep
        // the draft; tapping it finishes the recorder.
        View save = unfinished.findViewById(R.id.btnCancel);
        save.performClick();
        waitFor(rec::isFinishing);
        assertTrue(rec.isFinishing());
    }
}
