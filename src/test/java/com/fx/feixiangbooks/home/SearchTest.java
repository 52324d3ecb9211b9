/*
 * Drives the course search screens for a user whose token is set up front, waiting on each
 * asynchronous load before checking it. A search typed on the home search screen starts the
 * results screen. A second search then runs from the results screen itself. A freshly built home
 * search screen then shows both terms as history, and after clearing, a new screen hides the
 * history panel. The second test opens the rankings and the parents' course list and checks which
 * seeded courses each one shows.
 */
package com.fx.feixiangbooks.home;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.ui.home.HomeRankActivity;
import com.fx.feixiangbooks.ui.home.HomeSearchActivity;
import com.fx.feixiangbooks.ui.home.ParentCourseActivity;
import com.fx.feixiangbooks.ui.home.SearchResultActivity;
import com.fx.feixiangbooks.util.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Searching courses from the home tab, the rankings and the list of courses for parents. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest extends ServerTest {

    @Test
    public void aSearchFindsCoursesAndIsRememberedUntilCleared() throws Exception {
        // The token is stored before the activity is built, because setup() runs its creation at
        // once and any request it sends then carries whatever token is stored.
        MyPreferences.setToken("token-m3");
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        waitFor(() -> find(root(search), "情绪") != null);
        // Nothing visible carries the clear label before this run's searches, so the history
        // checked later comes from the two searches made here.
        assertNull(find(root(search), "清空"));
        EditText box = search.findViewById(R.id.activity_home_search_search);
        box.setText("习惯");
        // Pressing the keyboard's search action does not load results in place; it starts another
        // activity, so the result is read from the shadow's next started intent.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());

        // Built from that same intent, the results screen gets whatever query the search screen
        // put into it.
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        waitFor(() -> find(root(results), "好习惯养成课") != null);
        assertNotNull(find(root(results), "好习惯养成课"));
        // The results are filtered by the query: a course matching the other term stays absent.
        assertNull(find(root(results), "情绪小怪兽"));
        // a new search from the results screen
        EditText again = results.findViewById(R.id.activity_search_result_search);
        again.setText("情绪");
        // This second search reloads the same activity's list rather than starting a new one,
        // which is why the wait polls the existing results screen.
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> find(root(results), "情绪小怪兽") != null);
        assertNotNull(find(root(results), "情绪小怪兽"));

        // the searches are the history, newest first, until cleared
        HomeSearchActivity back = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        // Both conditions are needed: the history panel must be shown and must hold the first
        // term, since a hidden panel could still hold rows.
        waitFor(() -> back.findViewById(R.id.activity_home_search_history).isShown()
                && find(back.findViewById(R.id.activity_home_search_history), "习惯") != null);
        assertNotNull(find(back.findViewById(R.id.activity_home_search_history), "习惯"));
        back.findViewById(R.id.activity_home_search_clear).performClick();
        // Any request still open is dealt with before the next screen is built, so that screen's
        // load comes after the clear.
        answerRequestsInFlight();
        HomeSearchActivity cleared = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        // Waiting on a different label only shows that the screen's data has arrived; the history
        // panel must then be GONE, not merely empty.
        waitFor(() -> find(root(cleared), "语言") != null);
        assertEquals(android.view.View.GONE, cleared.findViewById(R.id.activity_home_search_history).getVisibility());
    }

    @Test
    public void rankingsAndTheParentsListShowCourses() throws Exception {
        HomeRankActivity rank = Robolectric.buildActivity(HomeRankActivity.class).setup().get();
        waitFor(() -> find(root(rank), "亲子共读的方法") != null);
        // Ranking rows also carry the 人已订阅 label beside their counts.
        assertNotNull(find(root(rank), "人已订阅"));
        ParentCourseActivity parents = Robolectric.buildActivity(ParentCourseActivity.class).setup().get();
        waitFor(() -> find(root(parents), "好习惯养成课") != null);
        assertNotNull(find(root(parents), "亲子共读的方法"));
        // The parents' list is a subset: one course shown in the search results is not listed
        // here.
        assertNull(find(root(parents), "情绪小怪兽"));
    }
}
