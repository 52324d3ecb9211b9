/*
 * Robolectric tests for the lesson player, opened from an album id and fed by the test server that
 * ServerTest sets up. open builds the player and waits for the first lesson's title, so every
 * check runs on a loaded page. The second test changes likes, collections, subscriptions and
 * reviews on one player, then opens a new one and expects the same state back from the server.
 */
package com.fx.feixiangbooks.other;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.ui.goToClass.GoToClassWorkPlayActivity;
import com.fx.feixiangbooks.util.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The lesson player, opened with an album id under needAlbumId as the home banner (linkType "6") opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LessonPlayTest extends ServerTest {

    @Test
    public void anAlbumOpensAtItsFirstLessonWithOtherAlbums() throws Exception {
        MyPreferences.setToken("token-m1");
        GoToClassWorkPlayActivity lesson = open();
        // The failure message carries the latest toast, so a server error shows in the test
        // output.
        assertNotNull("no lesson: " + ShadowToast.getTextOfLatestToast(), find(root(lesson), "叫出名字"));
        assertNotNull(find(root(lesson), "零到三岁的语言启蒙"));
        assertNotNull(find(root(lesson), "亲子共读的方法"));

        // "look more" shows the whole list of other albums from the server
        lesson.findViewById(R.id.tuijianLookMoreTv).performClick();
        waitFor(() -> find(root(lesson), "亲子共读的方法") != null);
        assertNotNull(find(root(lesson), "亲子共读的方法"));
        // After more albums is opened, a lesson title from this album is no longer found on the
        // page, while the player stays shown.
        assertNull(find(root(lesson), "第二课 说出颜色"));
        assertTrue("the player stays", lesson.findViewById(R.id.playLayout).isShown());
    }

    @Test
    public void aLikeCollectSubscribeAndReviewAreThereWhenTheLessonOpensAgain() throws Exception {
        // Token m2 is a user with nothing yet liked, collected or subscribed on this album.
        MyPreferences.setToken("token-m2");
        GoToClassWorkPlayActivity lesson = open();
        lesson.findViewById(R.id.collectionBtn).performClick();
        lesson.findViewById(R.id.new_BookBtn).performClick();
        lesson.findViewById(R.id.bookBtn).performClick();
        ((EditText) lesson.findViewById(R.id.reviewEt)).setText("孩子学会了叫名字");
        lesson.findViewById(R.id.sendBtn).performClick();
        waitFor(() -> find(root(lesson), "孩子学会了叫名字") != null);
        assertNotNull("review: " + ShadowToast.getTextOfLatestToast(), find(root(lesson), "孩子学会了叫名字"));
        lesson.findViewById(R.id.back).performClick();

        // The new player can only show this state if it was stored on the server, because nothing
        // is shared with the first activity.
        GoToClassWorkPlayActivity again = open();
        assertEquals("1", ((TextView) again.findViewById(R.id.likeNumTv)).getText().toString());
        assertEquals(R.mipmap.collection_icon, icon(again, R.id.collectionBtn));
        assertEquals(R.mipmap.new_yishoucang, icon(again, R.id.new_BookBtn));
        assertEquals(R.mipmap.new_subscribe, background(again.findViewById(R.id.bookBtn)));
        assertNotNull("the review is on the page", find(root(again), "孩子学会了叫名字"));
    }

    private static GoToClassWorkPlayActivity open() throws Exception {
        GoToClassWorkPlayActivity lesson = Robolectric.buildActivity(GoToClassWorkPlayActivity.class,
                new Intent().putExtra("needAlbumId", "ca1")).setup().get();
        waitFor(() -> find(root(lesson), "叫出名字") != null);
        return lesson;
    }
}
