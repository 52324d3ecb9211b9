/*
 * Opens a contest's works list, taps one work's picture and follows the started intent into the
 * page player. In the player it checks the page count and taps like once. It then finishes the
 * player and reads back the result intent, whose "playData" list carries each work's like flag.
 */
package com.fx.feixiangbooks.other;

import android.content.Intent;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.ui.act.AllWorksActivity;
import com.fx.feixiangbooks.ui.act.VerticalActivity;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.flipview.FlipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A contest work tapped in the works list plays page by page; a like there goes back to the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkPagesTest extends ServerTest {

    @Test
    public void aWorkPlaysItsPagesAndTakesALike() throws Exception {
        MyPreferences.setToken("token-m1");
        // as the contest's detail opens its works
        AllWorksActivity works = Robolectric.buildActivity(AllWorksActivity.class, new Intent()
                .putExtra("activityId", "act1").putExtra("process", 2).putExtra("quotaUpperLimit", 0)).setup().get();
        waitFor(() -> row(root(works), "小熊的月亮") != null);
        assertNotNull("no works: " + ShadowToast.getTextOfLatestToast(), row(root(works), "小熊的月亮"));
        // The tap goes to the picture view inside the row, not to the row itself.
        row(root(works), "小熊的月亮").findViewById(R.id.adapter_works_pic).performClick();
        Intent open = shadowOf(works).getNextStartedActivity();
        assertEquals(VerticalActivity.class.getName(), open.getComponent().getClassName());

        VerticalActivity play = Robolectric.buildActivity(VerticalActivity.class, open).setup().get();
        // The work under test has two pages, and the wait ends once the flip view counts both.
        waitFor(() -> ((FlipView) root(play).findViewById(R.id.flipView)).getPageCount() == 2);
        assertEquals(2, ((FlipView) play.findViewById(R.id.flipView)).getPageCount());
        assertNotNull(find(root(play), "小熊的月亮"));

        TextView likes = play.findViewById(R.id.likeNum);
        // The expected count comes from the label before the tap, so "5" becomes "6". The label
        // must hold a plain integer or parseInt throws.
        String liked = String.valueOf(Integer.parseInt(likes.getText().toString()) + 1);
        play.findViewById(R.id.likeIcon).performClick();
        assertEquals(liked, likes.getText().toString());
        // Finishing makes the shadow hold the result code and intent the player set.
        play.finish();
        List<Map<String, Object>> back = (List<Map<String, Object>>) shadowOf(play).getResultIntent().getSerializableExtra("playData");
        for (Map<String, Object> work : back) {
            // Only the tapped work, aw1, comes back liked ("1"); every other work in the list must
            // read "0".
            assertEquals("aw1".equals(work.get("programId")) ? "1" : "0", work.get("isLike"));
        }
        assertEquals(2, shadowOf(play).getResultCode());
    }
}
