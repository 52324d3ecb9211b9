/*
 * Searches picture books from the draw tab. Typing a word and tapping search starts the results
 * screen, whose list must show matching works with their anchors and open the player for a tapped
 * one. A second search page then shows the word under history, so the search is kept beyond the
 * first screen.
 */
package com.fx.feixiangbooks.draw;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.ui.draw.DrawSearchAty;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.ui.serach.MSearchActivity;
import com.fx.feixiangbooks.util.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching picture books from the draw tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawSearchTest extends ServerTest {

    @Test
    public void searchFindsProgramsAndIsRemembered() throws Exception {
        MyPreferences.setToken("token-m1");
        // The same extras, searchType 1, build both search pages, so the second one sees the first
        // one's history.
        Intent fromTab = new Intent().putExtra("searchType", 1);
        DrawSearchAty search = Robolectric.buildActivity(DrawSearchAty.class, fromTab).setup().get();
        ((EditText) search.findViewById(R.id.etSearchBar)).setText("大象");
        search.findViewById(R.id.btnSearch).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(MSearchActivity.class.getName(), results.getComponent().getClassName());

        MSearchActivity found = Robolectric.buildActivity(MSearchActivity.class, results).setup().get();
        View list = found.findViewById(R.id.activity_msearch_list);
        // Results are matched by text across the whole RecyclerView; 大象 finds the elephant work
        // and its anchor 故事爸爸 but not the bunny story.
        waitFor(() -> DrawListsTest.shows(list, "大象的长鼻子"));
        assertTrue(DrawListsTest.shows(list, "故事爸爸"));
        assertFalse(DrawListsTest.shows(list, "小兔子找月亮"));
        ((android.support.v7.widget.RecyclerView) list).getChildAt(0).performClick();
        Intent play = shadowOf(found).getNextStartedActivity();
        assertEquals(WorkDetailActivity.class.getName(), play.getComponent().getClassName());
        // The first laid-out result is the elephant work, so the player gets programId p2.
        assertEquals("p2", play.getStringExtra("programId"));

        // the next search page lists it under history
        DrawSearchAty again = Robolectric.buildActivity(DrawSearchAty.class, fromTab).setup().get();
        View history = again.findViewById(R.id.flowlayouthistory);
        waitFor(() -> DrawListsTest.shows(history, "大象"));
        assertTrue(DrawListsTest.shows(history, "大象"));
    }
}
