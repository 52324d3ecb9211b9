/*
 * Makes drafts through the recording screen, then works on them through three draft screens: going
 * on with a draft, recording a program again, and releasing one. Each draft is saved with a chosen
 * dialog button. Its id is read back as the first entry of the drafts list, so the newest draft
 * must come first. Results are checked through requests: the drafts list, the newest program found
 * by probing ids from p10 upward, and the last byte of its audio, which recordPage sets to the
 * page number.
 */
package com.fx.feixiangbooks.record;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.ui.mine.MiPublishProgramAty;
import com.fx.feixiangbooks.ui.mine.MiRecordAgainAty;
import com.fx.feixiangbooks.ui.mine.MiRecordUnFinishAty;
import com.fx.feixiangbooks.ui.record.ReCreateProgramAty;
import com.fx.feixiangbooks.ui.record.ReRecordingAty;
import com.fx.feixiangbooks.util.MyPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import static com.fx.feixiangbooks.record.ImportPicturesTest.ask;
import static com.fx.feixiangbooks.record.ImportPicturesTest.recordPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: go on with a draft, record a listed program again, publish a finished draft. */
@RunWith(RobolectricTestRunner.class)
public class DraftTest extends ServerTest {

    private static final String APP = "http://mobile.example/books/app/";

    @Before
    public void logIn() {
        MyPreferences.setToken("token-m1");
        shadowOf(FXApplication.fxApplication).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The extras MiMyNoAlbumAty passes for a book's program in the drafts list. */
    private static Intent open(Class<? extends Activity> screen, String bookId, String programId) {
        // All three draft screens get the same extras; the tests differ only in the screen class
        // and the ids.
        return new Intent(FXApplication.fxApplication, screen).putExtra("data", "server").putExtra("bookId", bookId)
                .putExtra("programId", programId).putExtra("direction", "1").putExtra("isUser", "0")
                .putExtra("unpublish", true);
    }

    private static <T extends ReRecordingAty> T recorder(Class<T> screen, Intent intent) throws Exception {
        final T rec = Robolectric.buildActivity(screen, intent).setup().get();
        // Ready means the record button is enabled and the page label no longer starts with "0",
        // for example a label such as "1/3" once the pages are in.
        waitFor(() -> rec.findViewById(R.id.btnBeginOrStop).isEnabled()
                && !((TextView) rec.findViewById(R.id.btnPageNo)).getText().toString().startsWith("0"));
        return rec;
    }

    /** Records the first pages of the book and keeps them as a draft; its id from the drafts list. */
    private static String draft(String bookId, int pages, int saveButton) throws Exception {
        Intent intent = new Intent(FXApplication.fxApplication, ReRecordingAty.class).putExtra("data", "server")
                .putExtra("bookId", bookId).putExtra("direction", "1").putExtra("unpublish", false);
        ReRecordingAty rec = recorder(ReRecordingAty.class, intent);
        for (int page = 0; page < pages; page++) {
            recordPage(rec, page);
        }
        rec.findViewById(R.id.btnSave).performClick();
        // The caller picks the button: the tests pass btnCancel for a book left unfinished and
        // bcbdBtn for one whose pages are all recorded.
        ShadowDialog.getLatestDialog().findViewById(saveButton).performClick();
        waitFor(rec::isFinishing);
        // Only page 1 of the list is read and its first entry taken, so the new draft is expected
        // at the top.
        return (String) first(ask(APP + "my/unpublishedList", "page", "1")).get("programId");
    }

    /** The ids in the drafts list. */
    private static List<Object> drafts() throws Exception {
        List<Object> ids = new java.util.ArrayList<>();
        // Only the first page of the list is read; a draft past it would not be counted.
        for (Object o : (List<?>) ((Map<?, ?>) ask(APP + "my/unpublishedList", "page", "1").get("program")).get("list")) {
            ids.add(((Map<?, ?>) o).get("programId"));
        }
        return ids;
    }

    private static Map<?, ?> first(Map<?, ?> body) {
        List<?> list = (List<?>) ((Map<?, ?>) body.get("program")).get("list");
        // Null for an empty list.
        return list.isEmpty() ? null : (Map<?, ?>) list.get(0);
    }

    /** The newest program: the last of p10, p11, ... that the player finds. */
    private static Map<?, ?> newestProgram() throws Exception {
        Map<?, ?> last = null;
        // The loop ends only when a detail request yields no map. With p10 and p11 present, p12
        // yields none and p11 is returned; null comes back when p10 itself is missing.
        for (int i = 10; ; i++) {
            Map<?, ?> p = ask(APP + "program/detail", "programId", "p" + i);
            if (p == null) {
                return last;
            }
            last = p;
        }
    }

    private static byte lastByte(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            int b, last = -1;
            // Reads the whole stream one byte at a time and keeps the last; an empty stream gives
            // -1.
            while ((b = in.read()) >= 0) {
                last = b;
            }
            return (byte) last;
        }
    }

    private static void publish(ReRecordingAty rec) throws Exception {
        rec.findViewById(R.id.btnSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sczpBtn).performClick();
        Intent next = shadowOf(rec).getNextStartedActivity();
        assertEquals(ReCreateProgramAty.class.getName(), next.getComponent().getClassName());
        final ReCreateProgramAty create = Robolectric.buildActivity(ReCreateProgramAty.class, next).setup().get();
        // A filled-in title shows the form has loaded before it is submitted.
        waitFor(() -> ((TextView) create.findViewById(R.id.etProgramTitle)).getText().length() > 0);
        create.findViewById(R.id.icon_right).performClick();
        waitFor(create::isFinishing);
        assertEquals("稍后可在“我的作品”中查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDraftGoesOnWithItsDownloadedAudioAndIsPublished() throws Exception {
        String id = draft("b1", 1, R.id.btnCancel);
        MiRecordUnFinishAty rec = recorder(MiRecordUnFinishAty.class, open(MiRecordUnFinishAty.class, "b1", id));
        // Waits until the latest dialog is no longer showing before the labels are read.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // One page of three was kept, so the screen resumes on the second.
        assertEquals("2/3", ((TextView) rec.findViewById(R.id.btnPageNo)).getText().toString());
        // the length kept so far: the first page's 1.5 s
        assertEquals("00:01", ((TextView) rec.findViewById(R.id.tvKeepTime)).getText().toString());
        recordPage(rec, 1);
        recordPage(rec, 2);
        publish(rec);

        // Publishing takes the draft off the drafts list.
        assertFalse(drafts().contains(id));
        // the first page's audio is the draft's, downloaded and sent again
        assertEquals(0, lastByte((String) newestProgram().get("audio")));
    }

    @Test
    public void aListedProgramIsRecordedAgainFromItsPages() throws Exception {
        String id = draft("b1", 1, R.id.btnCancel);
        MiRecordAgainAty rec = recorder(MiRecordAgainAty.class, open(MiRecordAgainAty.class, "b1", id));
        // Unlike going on with a draft, recording again starts from the first of the three pages.
        assertEquals("1/3", ((TextView) rec.findViewById(R.id.btnPageNo)).getText().toString());
        for (int page = 0; page < 3; page++) {
            recordPage(rec, page);
        }
        publish(rec);
        Map<?, ?> program = newestProgram();
        assertEquals("小兔子找月亮", program.get("programName"));
        // recordPage ends each take with its page number, so a last byte of 0 ties the program's
        // audio to the take of page 0.
        assertEquals(0, lastByte((String) program.get("audio")));
    }

    @Test
    public void aFinishedDraftIsReleasedAndAnUnfinishedOneIsNot() throws Exception {
        String unfinished = draft("b1", 1, R.id.btnCancel);
        // b5 gets two recorded pages and is saved with bcbdBtn. The test expects it to count as
        // finished, while b1, with one of three pages, does not.
        String finished = draft("b5", 2, R.id.bcbdBtn);

        final MiPublishProgramAty refused = Robolectric.buildActivity(MiPublishProgramAty.class,
                open(MiPublishProgramAty.class, "b1", unfinished)).setup().get();
        waitFor(() -> ((TextView) refused.findViewById(R.id.etProgramTitle)).getText().length() > 0);
        refused.findViewById(R.id.icon_right).performClick();
        // The refusal arrives as a toast, so the test waits for that exact text.
        waitFor(() -> "节目还没有录完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("节目还没有录完", ShadowToast.getTextOfLatestToast());

        final MiPublishProgramAty release = Robolectric.buildActivity(MiPublishProgramAty.class,
                open(MiPublishProgramAty.class, "b5", finished)).setup().get();
        waitFor(() -> ((TextView) release.findViewById(R.id.etProgramTitle)).getText().length() > 0);
        release.findViewById(R.id.icon_right).performClick();
        waitFor(release::isFinishing);
        assertTrue(release.isFinishing());
        // Only the finished draft leaves the list; the refused one stays.
        assertTrue(drafts().contains(unfinished));
        assertFalse(drafts().contains(finished));
        assertEquals("一起去看海", newestProgram().get("programName"));
    }
}
