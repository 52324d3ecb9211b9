/*
 * Opens a book's introduction by "bookId" and checks that the name, page count and versions list
 * load from the test server. It also checks that the record link starts the re-recording screen
 * for an ordinary book, but shows a toast and starts nothing for an original one.
 */
package com.fx.feixiangbooks.draw;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.ui.draw.WorkIntroduceActivity;
import com.fx.feixiangbooks.ui.record.ReRecordingAty;
import com.fx.feixiangbooks.util.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A book's introduction, opened from the player's record link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkIntroduceTest extends ServerTest {

    /**
     * Holds until the worksName view shows the expected name, so the book's data is loaded before
     * the caller asserts.
     */
    private static WorkIntroduceActivity open(String bookId, String name) throws Exception {
        WorkIntroduceActivity a = Robolectric.buildActivity(WorkIntroduceActivity.class,
                new Intent().putExtra("bookId", bookId)).setup().get();
        waitFor(() -> name.equals(((TextView) a.findViewById(R.id.worksName)).getText().toString()));
        return a;
    }

    @Test
    public void showsTheBookAndItsVersionsAndStartsARecording() throws Exception {
        MyPreferences.setToken("token-m1");
        WorkIntroduceActivity a = open("b1", "小兔子找月亮");
        assertEquals("P 3", ((TextView) a.findViewById(R.id.worksPage)).getText().toString());
        ListView versions = a.findViewById(R.id.listView);
        waitFor(() -> DrawListsTest.row(versions, "小兔子找月亮（爸爸版）") != null);
        assertTrue(DrawListsTest.row(versions, "小兔子找月亮（老师版）") != null);
        // The heading counts 4 versions in all, the book's own plus the others.
        assertEquals("全部版本（4）", ((TextView) a.findViewById(R.id.programTv)).getText().toString());

        a.findViewById(R.id.goRecordLayout).performClick();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity on the
        // next line still returns it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ReRecordingAty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // an original book is not recorded again
        WorkIntroduceActivity original = open("b4", "生气的小火山");
        original.findViewById(R.id.goRecordLayout).performClick();
        assertEquals("原创作品不支持录音", ShadowToast.getTextOfLatestToast());
        // A null next activity shows that the record tap for book "b4" started nothing.
        assertNull(shadowOf(original).getNextStartedActivity());
    }
}
