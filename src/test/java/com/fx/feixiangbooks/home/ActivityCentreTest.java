/*
 * Follows a contest from the activity centre into its detail and its full works list, and checks
 * that likes go to the server both at once and, when made offline, later from a store that opening
 * the centre empties. enrol fills in a personal entry with no group and submits it, and the last
 * test checks where that submission leads for two different activities. The row and find helpers
 * used here are inherited from ServerTest and work on the view tree returned by root.
 */
package com.fx.feixiangbooks.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.ui.act.ActDetailActivity;
import com.fx.feixiangbooks.ui.act.AllWorksActivity;
import com.fx.feixiangbooks.ui.act.CenterActivity;
import com.fx.feixiangbooks.ui.act.AppointBookActivity;
import com.fx.feixiangbooks.ui.act.EnrollActivity;
import com.fx.feixiangbooks.ui.dialog.EnrollDialog;
import com.fx.feixiangbooks.util.ActDoLike;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activity centre: the list, a contest's detail, its works and likes, enrolling. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityCentreTest extends ServerTest {

    @Test
    public void aContestShowsItsWorksAndTakesLikes() throws Exception {
        MyPreferences.setToken("token-m1");
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        waitFor(() -> row(root(centre), "冬日亲子朗读大赛") != null);
        // The latest toast goes into the failure message, so a list that never loaded shows the
        // server's complaint.
        assertNotNull("no list: " + ShadowToast.getTextOfLatestToast(), row(root(centre), "冬日亲子朗读大赛"));
        row(root(centre), "冬日亲子朗读大赛").performClick();
        // The started intent is reused to build the next activity, so its extras carry over just
        // as a real launch would pass them.
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(ActDetailActivity.class.getName(), open.getComponent().getClassName());

        ActDetailActivity detail = Robolectric.buildActivity(ActDetailActivity.class, open).setup().get();
        waitFor(() -> find(root(detail), "作品时长") != null && find(root(detail), "小熊的月亮") != null);
        assertNotNull(find(root(detail), "王老师"));
        detail.findViewById(R.id.act_start_more_works).performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertEquals(AllWorksActivity.class.getName(), more.getComponent().getClassName());

        AllWorksActivity works = Robolectric.buildActivity(AllWorksActivity.class, more).setup().get();
        waitFor(() -> row(root(works), "小熊的月亮") != null);
        View moon = row(root(works), "小熊的月亮");
        // only my works offer a delete
        assertNull(find(moon, "删除"));
        // The expected text is the current count plus one: "12" becomes "13".
        String liked = String.valueOf(Integer.parseInt(likes(moon)) + 1);
        moon.findViewById(R.id.adapter_works_favorite).performClick();
        // the like is sent a quarter of a second later (timed on a thread of its own)
        shadowOf(getMainLooper()).idle();
        // The like leaves on its own thread after a delay, so real time must pass. Idling before
        // and after runs the click's posted work and then the UI update that follows the reply.
        Thread.sleep(600);
        shadowOf(getMainLooper()).idle();
        Thread.sleep(300);
        assertEquals(liked, likes(row(root(works), "小熊的月亮")));

        // the server kept the like: the works open again with it
        AllWorksActivity again = Robolectric.buildActivity(AllWorksActivity.class, more).setup().get();
        waitFor(() -> row(root(again), "小熊的月亮") != null);
        assertEquals(liked, likes(row(root(again), "小熊的月亮")));
    }

    @Test
    public void aLikeMadeOfflineIsSentWhenTheCentreOpens() throws Exception {
        MyPreferences.setToken("token-m2");
        Intent open = new Intent().putExtra("activityId", "act1").putExtra("process", 2);
        AllWorksActivity works = Robolectric.buildActivity(AllWorksActivity.class, open).setup().get();
        waitFor(() -> row(root(works), "小熊的月亮") != null);
        int before = Integer.parseInt(likes(row(root(works), "小熊的月亮")));
        ConnectivityManager net = (ConnectivityManager) works.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = net.getActiveNetworkInfo();
        // A null active network makes the app see itself as offline, so the like is kept in the
        // ActDoLike store and not sent.
        shadowOf(net).setActiveNetworkInfo(null);
        row(root(works), "小熊的月亮").findViewById(R.id.adapter_works_favorite).performClick();
        shadowOf(getMainLooper()).idle();
        Thread.sleep(600);
        shadowOf(getMainLooper()).idle();
        // A new ActDoLike is built for each read of the stored count.
        assertEquals(1, new ActDoLike(works).getCount());

        shadowOf(net).setActiveNetworkInfo(wifi);
        // Opening the centre with the network restored is what empties the store; the next check
        // waits for a count of 0.
        Robolectric.buildActivity(CenterActivity.class).setup();
        waitFor(() -> new ActDoLike(works).getCount() == 0);
        assertEquals(0, new ActDoLike(works).getCount());
        AllWorksActivity again = Robolectric.buildActivity(AllWorksActivity.class, open).setup().get();
        waitFor(() -> row(root(again), "小熊的月亮") != null);
        // The server's count is one above the count from before, so the queued like arrived
        // exactly once.
        assertEquals(String.valueOf(before + 1), likes(row(root(again), "小熊的月亮")));
    }

    private static String likes(View row) {
        return ((TextView) row.findViewById(R.id.adapter_works_count)).getText().toString();
    }

    /**
     * Builds the enrol screen with only an "activityId", so no group is chosen. It taps the
     * personal option, fills the nickname, contact and phone fields, submits, and advances the
     * main looper by 1.1 s so delayed work from the submit has run before it returns.
     */
    private static EnrollActivity enrol(String activityId) throws Exception {
        // as the activity's detail opens it for an activity of worksType 1: with no group
        Intent intent = new Intent().putExtra("activityId", activityId);
        EnrollActivity enroll = Robolectric.buildActivity(EnrollActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        tap(enroll, enroll.findViewById(R.id.activity_enroll_personal));
        assertTrue("a personal entry asks for no teacher", !enroll.findViewById(R.id.fragment_enroll_teacher).isShown());
        ((EditText) enroll.findViewById(R.id.fragment_enroll_nick)).setText("豆豆");
        ((EditText) enroll.findViewById(R.id.fragment_enroll_contacts)).setText("豆豆妈妈");
        ((EditText) enroll.findViewById(R.id.fragment_enroll_contacts_tel)).setText("13800000001");
        enroll.findViewById(R.id.fragment_enroll_btn).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        return enroll;
    }

    @Test
    public void enrollingWithoutAGroupOpensTheBooksOrTheFullDialog() throws Exception {
        MyPreferences.setToken("token-m1");
        // an activity with groups whose works are of type 1 takes the enrolment without one
        EnrollActivity open = enrol("act4");
        waitFor(() -> open.isFinishing());
        Intent books = shadowOf(open).getNextStartedActivity();
        assertEquals(AppointBookActivity.class.getName(), books.getComponent().getClassName());
        assertEquals("act4", books.getStringExtra("activityId"));

        // For "act2", the same submission leaves the screen showing an EnrollDialog instead.
        enrol("act2");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EnrollDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof EnrollDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
