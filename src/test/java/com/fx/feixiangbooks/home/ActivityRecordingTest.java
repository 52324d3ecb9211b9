/*
 * Enrols a member in contest "act1" with group "g1", picks the contest's book and opens the
 * recording screen. It checks the time-limit dialog and the record button there, and checks that a
 * book the server cannot give closes the recording screen.
 */
package com.fx.feixiangbooks.home;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.ui.act.AppointBookActivity;
import com.fx.feixiangbooks.ui.act.EnrollActivity;
import com.fx.feixiangbooks.ui.act.RecordingActivity;
import com.fx.feixiangbooks.util.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Enrolling in a contest, choosing its book and opening the recording screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityRecordingTest extends ServerTest {

    @Test
    public void anEnrolledUserChoosesABookAndRecordsIt() throws Exception {
        MyPreferences.setToken("token-m1");
        // Unlike the no-group entry in the activity-centre tests, this intent carries a "groupId".
        Intent intent = new Intent().putExtra("activityId", "act1").putExtra("groupId", "g1");
        EnrollActivity enroll = Robolectric.buildActivity(EnrollActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        ((EditText) enroll.findViewById(R.id.fragment_enroll_nick)).setText("豆豆");
        ((EditText) enroll.findViewById(R.id.fragment_enroll_contacts)).setText("豆豆妈妈");
        ((EditText) enroll.findViewById(R.id.fragment_enroll_contacts_tel)).setText("13800000001");
        enroll.findViewById(R.id.fragment_enroll_btn).performClick();
        // Advances the main looper by 1.1 s so delayed work from the submit runs, then holds until
        // the screen finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(() -> enroll.isFinishing());
        assertTrue("not enrolled: " + ShadowToast.getTextOfLatestToast(), enroll.isFinishing());
        Intent appoint = shadowOf(enroll).getNextStartedActivity();
        assertEquals(AppointBookActivity.class.getName(), appoint.getComponent().getClassName());

        AppointBookActivity books = Robolectric.buildActivity(AppointBookActivity.class, appoint).setup().get();
        waitFor(() -> row(root(books), "小兔子找月亮") != null);
        row(root(books), "小兔子找月亮").performClick();
        Intent record = shadowOf(books).getNextStartedActivity();
        assertEquals(RecordingActivity.class.getName(), record.getComponent().getClassName());

        // the contest's time limit is told before recording
        RecordingActivity recording = Robolectric.buildActivity(RecordingActivity.class, record).setup().get();
        // All three parts must hold: a dialog exists, it is showing, and it has the dialog_content
        // view. That last part tells the limit dialog apart from any other dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
        Dialog limit = ShadowDialog.getLatestDialog();
        // The text must mention the minimum length of 1 minute.
        assertTrue(((TextView) limit.findViewById(R.id.dialog_content)).getText().toString().contains("不可小于1分钟"));
        // with captions off the screen still shows its record button, with something to see
        ImageView button = recording.findViewById(R.id.activity_recording_record);
        root(recording);
        // A width above 40 pixels shows that the button was laid out at a real size, not just
        // present in the tree.
        assertTrue(button.isShown() && button.getDrawable() != null && button.getWidth() > 40);
    }

    @Test
    public void aBookTheServerCannotGiveClosesTheRecordingScreen() throws Exception {
        MyPreferences.setToken("token-m1");
        // Opens the screen directly for the book id "missing", with the extras that a
        // server-sourced drawn book would carry.
        Intent intent = new Intent().putExtra("data", "server").putExtra("bookId", "missing")
                .putExtra("direction", "2").putExtra("draw", "drawBook").putExtra("activityId", "act1");
        RecordingActivity recording = Robolectric.buildActivity(RecordingActivity.class, intent).setup().get();
        waitFor(recording::isFinishing);
        assertTrue(recording.isFinishing());
    }
}
