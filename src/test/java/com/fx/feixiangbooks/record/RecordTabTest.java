/*
 * Exercises the record tab, NewRecordFragment hosted in a bare FragmentActivity, and the search
 * flow from ReSearchActivity to ReSearchResultAty, against the server set up by ServerTest on a
 * fixed 360x640dp screen. Both lists wrap their rows in a HeaderViewListAdapter. rows unwraps it
 * so counts exclude the header and footer, footer fetches the load-more footer, firstBook reads
 * the top book's name, and pick taps a filter cell by its text. The tab test pages from 20 to 27
 * books, re-sorts, and filters by age and category. The search test checks hot words, result
 * paging, and history kept across three screen instances.
 */
package com.fx.feixiangbooks.record;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.bean.newrecord.NewReHomeListItem;
import com.fx.feixiangbooks.bean.record.ReHomeListItem;
import com.fx.feixiangbooks.ui.fragment.NewRecordFragment;
import com.fx.feixiangbooks.ui.record.ReSearchActivity;
import com.fx.feixiangbooks.ui.record.ReSearchResultAty;
import com.fx.feixiangbooks.util.MyPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the record tab's book list (filters, sort, paging) and the search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordTabTest extends ServerTest {

    @Before
    public void logIn() {
        // Set before the fragment or search screen is created, so their first requests carry the
        // member's token.
        MyPreferences.setToken("token-m1");
    }

    private static ListAdapter rows(ListView list) {
        // Counts such as 20 come from the wrapped row adapter, because the outer adapter also
        // counts header and footer views. The cast throws ClassCastException if the list has no
        // header or footer wrapper.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The list's footer ("查看更多作品"): shown and tappable while there are more pages. */
    private static View footer(ListView list) {
        // The outer adapter's last position is the footer. HeaderViewListAdapter hands back the
        // footer view itself, so visibility checks and clicks act on the list's real footer.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private static String firstBook(ListView list) {
        // Row 0 of the unwrapped adapter is the first book, below any header.
        return ((NewReHomeListItem) rows(list).getItem(0)).getBookName();
    }

    /** Taps the cell of the filter panel's grid that shows the name. */
    private static void pick(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is built with a null convertView, and the click goes to its item_text
            // view, not the cell's root.
            TextView cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_text);
            if (name.equals(cell.getText().toString())) {
                cell.performClick();
                return;
            }
        }
        // A name that matches no cell fails the test and names the missing cell.
        throw new AssertionError("no cell " + name);
    }

    @Test
    public void bookListPagesSortsAndFiltersByAgeAndCategory() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewRecordFragment tab = new NewRecordFragment();
        // commitNow attaches the fragment at once, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();
        final ListView list = root.findViewById(R.id.listHome);
        GridView panel = root.findViewById(R.id.gridView);

        // The first page holds 20 books; the footer's tap loads a second page of 7, after which
        // its content is GONE because nothing is left.
        waitFor(() -> rows(list).getCount() == 20);
        assertEquals("数一数小星星", firstBook(list));
        assertEquals(View.VISIBLE, footer(list).findViewById(R.id.xlistview_footer_content).getVisibility());
        footer(list).performClick();
        waitFor(() -> rows(list).getCount() == 27);
        assertEquals(View.GONE, footer(list).findViewById(R.id.xlistview_footer_content).getVisibility());

        // most read aloud first, from the first page again
        root.findViewById(R.id.linearLayout_paixuImage).performClick();
        // Sorting reloads from the first page, so the count drops back from 27 to 20.
        waitFor(() -> "小兔子找月亮".equals(firstBook(list)));
        assertEquals(20, rows(list).getCount());

        // the category panel opens with all ages chosen, then the age panel
        root.findViewById(R.id.item2).performClick();
        root.findViewById(R.id.item1).performClick();
        // Choosing an age writes it onto item1's label, and the list refilters to 2 books.
        pick(panel, "3-6岁");
        assertEquals("3-6岁", ((TextView) root.findViewById(R.id.item1)).getText().toString());
        waitFor(() -> rows(list).getCount() == 2);
        // a finger on the category where the opened panel draws it
        root.findViewById(R.id.item2).performClick();
        // 600 ms of run time before the touch lets the panel settle where it finally draws its
        // cells.
        runFor(600);
        tap(host, find(root(host), "动物世界"));
        assertEquals("动物世界", ((TextView) root.findViewById(R.id.item2)).getText().toString());
        waitFor(() -> rows(list).getCount() == 1);
        // Age 3-6 combined with this category leaves a single book.
        assertEquals("大象的长鼻子", firstBook(list));

        // an age tag refills the category panel with that age's categories, once each
        root.findViewById(R.id.item1).performClick();
        // Tapping an age tag sets the age label directly, here to "0-3岁".
        root.findViewById(R.id.age_text2).performClick();
        assertEquals("0-3岁", ((TextView) root.findViewById(R.id.item1)).getText().toString());
        root.findViewById(R.id.item2).performClick();
        // The refilled panel lists 20 categories for that age; index 19, the last cell, is "英语启蒙".
        assertEquals(20, panel.getAdapter().getCount());
        panel.getAdapter().getView(19, null, panel).findViewById(R.id.item_text).performClick();
        assertEquals("英语启蒙", ((TextView) root.findViewById(R.id.item2)).getText().toString());
    }

    @Test
    public void searchShowsHotWordsPagesResultsAndKeepsAndClearsHistory() throws Exception {
        // The same intent, with searchType 1, opens all three search screens, so each reads the
        // same saved history.
        Intent open = new Intent(FXApplication.fxApplication, ReSearchActivity.class).putExtra("searchType", 1);
        final ReSearchActivity search = Robolectric.buildActivity(ReSearchActivity.class, open).setup().get();
        final ViewGroup hot = search.findViewById(R.id.flowlayouthot);
        // The hot words load asynchronously, six of them.
        waitFor(() -> hot.getChildCount() == 6);
        ((TextView) search.findViewById(R.id.etSearchBar)).setText("小");
        search.findViewById(R.id.btnSearch).performClick();
        // Search starts the result screen; the test builds it from the captured intent, since
        // Robolectric only records the start.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ReSearchResultAty.class.getName(), next.getComponent().getClassName());

        final ReSearchResultAty results = Robolectric.buildActivity(ReSearchResultAty.class, next).setup().get();
        final ListView list = results.findViewById(R.id.listViewResult);
        waitFor(() -> rows(list).getCount() == 20);
        footer(list).performClick();
        // 20 results, then 5 more from the footer; with no further page the footer content is
        // GONE, and the last row, index 24, still starts with the searched word.
        waitFor(() -> rows(list).getCount() == 25);
        assertEquals(View.GONE, footer(list).findViewById(R.id.xlistview_footer_content).getVisibility());
        assertTrue(((ReHomeListItem) rows(list).getItem(24)).getBookName().startsWith("小"));

        final ReSearchActivity again = Robolectric.buildActivity(ReSearchActivity.class, open).setup().get();
        final ViewGroup history = again.findViewById(R.id.flowlayouthistory);
        waitFor(() -> history.getChildCount() > 0);
        // The word searched on the first screen leads the history on a new screen.
        assertEquals("小", ((TextView) history.getChildAt(0)).getText().toString());
        again.findViewById(R.id.btnDeleteHis).performClick();
        // Deleting hides the history block at once.
        assertFalse(history.isShown());
        // The real sleep and the idle give the clearing time to complete before the third screen
        // is built and checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        final ReSearchActivity cleared = Robolectric.buildActivity(ReSearchActivity.class, open).setup().get();
        final ViewGroup hotAgain = cleared.findViewById(R.id.flowlayouthot);
        waitFor(() -> hotAgain.getChildCount() == 6);
        // After clearing, hot words still load (6) while the history layout stays empty.
        assertEquals(0, ((ViewGroup) cleared.findViewById(R.id.flowlayouthistory)).getChildCount());
    }
}
