/*
 * Tests custom widgets inside a bare Activity at 360x640dp: FlipView paging and its listeners,
 * HeaderViewRecyclerAdapter's row order, XListView pull-to-refresh and load-more, and
 * TabPageIndicator following a ViewPager. setUp only creates the activity. Each test configures
 * its widget, then calls show once, which sets it as content, starts, resumes and shows the
 * activity, and runs due looper tasks. gesture feeds synthetic touch sequences, and listeners
 * append to calls so each test can assert the exact order of callbacks.
 */
package com.fx.feixiangbooks.view;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.HeaderViewRecyclerAdapter;
import com.fx.feixiangbooks.flipview.FlipView;
import com.fx.feixiangbooks.tabpage.IconPagerAdapter;
import com.fx.feixiangbooks.tabpage.TabPageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules screens rest on in the flip view, the header/footer adapter, the list and the tab indicator. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WidgetTest {

    /**
     * Kept so show can move the already created activity on through start, resume and visible.
     */
    private ActivityController<Activity> controller;
    private Activity activity;
    /**
     * JUnit makes a new instance per test, so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // Only created here; content is set in show before start, once the test has configured its
        // widget.
        controller = Robolectric.buildActivity(Activity.class).create();
        activity = controller.get();
    }

    private void show(View view) {
        activity.setContentView(view);
        // visible() attaches the window, so the widget gets measured and laid out at the
        // configured screen size.
        controller.start().resume().visible();
        // Runs tasks already due on the main looper without moving its clock.
        idle(0);
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task due by then, so
        // timed animations complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sends a gesture: down at the first point, moves through the rest, up at the last, 20 ms apart. */
    private static void gesture(View view, float[]... points) {
        // Every event shares one down time; event i is stamped down + 20·i ms.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // One point sends only DOWN, with no UP, and no points sends nothing.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Coordinates are in the view's own pixels, with meta state 0.
            MotionEvent event = MotionEvent.obtain(down, down + i * 20, action, points[i][0], points[i][1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private FlipView flipView() {
        FlipView flip = new FlipView(activity);
        // Three pages, positions 0 to 2.
        flip.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("1", "2", "3")));
        // The pre listener logs "prev>new" and the on listener logs the new page, so calls shows
        // both the order and the pages.
        flip.setPreOnFlipListener((v, position, prevPosition, id) -> calls.add("pre " + prevPosition + ">" + position));
        flip.setOnFlipListener((v, position, id) -> calls.add("on " + position));
        show(flip);
        return flip;
    }

    @Test
    public void flipMovesThePageAndCallsItsListenersIgnoringMissingPages() {
        FlipView flip = flipView();
        assertEquals(0, flip.getCurrentPage());
        // flipTo jumps at once and still fires both listeners: "pre 0>2" then "on 2".
        flip.flipTo(2);
        assertEquals(2, flip.getCurrentPage());
        flip.smoothFlipTo(1);
        idle(1000);
        assertEquals(1, flip.getCurrentPage());
        // Dragging 500 px to the left moves forward one page, from 1 to 2.
        gesture(flip, new float[]{600, 300}, new float[]{500, 300}, new float[]{300, 300}, new float[]{100, 300}, new float[]{100, 300});
        idle(1000);
        assertEquals(2, flip.getCurrentPage());
        // Pages 3 and -1 lie outside 0 to 2; neither call moves the page or adds to calls.
        flip.flipTo(3);
        flip.smoothFlipTo(-1);
        idle(1000);
        assertEquals(2, flip.getCurrentPage());
        assertEquals(Arrays.asList("pre 0>2", "on 2", "pre 2>1", "on 1", "pre 1>2", "on 2"), calls);
    }

    @Test
    public void whileFlippingIsDisabledOnlyTheUsersFlipsAreRefused() {
        FlipView flip = flipView();
        // With flipping disabled, a refused flip shows toastMsg; setUserAction(true) marks the
        // following flips as the user's.
        flip.setmIsFlippingEnabled(false);
        flip.toastMsg = "录音时无法翻页";
        flip.setUserAction(true);
        flip.smoothFlipTo(1);
        idle(1000);
        // The smooth flip is refused: the page stays 0 and the toast appears.
        assertEquals(0, flip.getCurrentPage());
        assertEquals("录音时无法翻页", ShadowToast.getTextOfLatestToast());
        gesture(flip, new float[]{600, 300}, new float[]{500, 300}, new float[]{300, 300}, new float[]{100, 300}, new float[]{100, 300});
        idle(1000);
        assertEquals(0, flip.getCurrentPage());
        // The swipe is refused too, giving a second toast.
        assertEquals(2, ShadowToast.shownToastCount());
        // Accepted with flipping still disabled, and the only flip in this test to reach the
        // listeners.
        flip.smoothFlipTo(1);
        idle(1000);
        assertEquals(1, flip.getCurrentPage());
        assertEquals(Arrays.asList("pre 0>1", "on 1"), calls);
    }

    @Test
    public void headerAdapterPutsHeadersThenItemsThenFootersEachNumberedFromZero() {
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        // One header, three items and two footers; each part's bind receives positions counted
        // from zero, making six rows.
        recycler.setAdapter(new HeaderViewRecyclerAdapter() {
            public int getHeaderViewCount() { return 1; }
            public int getItemViewCount() { return 3; }
            public int getFooterViewCount() { return 2; }
            private RecyclerView.ViewHolder holder(String kind) {
                TextView view = new TextView(activity);
                // The tag records which create method built the view, so the text
                // "creator/binder+position" would show any mismatch between create and bind.
                view.setTag(kind);
                return new RecyclerView.ViewHolder(view) { };
            }
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) { return holder("h"); }
            public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) { return holder("i"); }
            public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) { return holder("f"); }
            private void bind(RecyclerView.ViewHolder holder, String kind, int position) {
                ((TextView) holder.itemView).setText(holder.itemView.getTag() + "/" + kind + position);
            }
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) { bind(holder, "h", position); }
            public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) { bind(holder, "i", position); }
            public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) { bind(holder, "f", position); }
        });
        show(recycler);
        List<String> shown = new ArrayList<>();
        // All six rows fit on the 640dp screen, so the children are the rows in order.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            shown.add(((TextView) recycler.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("h/h0", "i/i0", "i/i1", "i/i2", "f/f0", "f/f1"), shown);
    }

    @Test
    public void listRefreshesWhenPulledPastTheHeaderAndLoadsMoreFromTheFooterOrTheEnd() {
        XListView list = new XListView(activity);
        // 30 rows, so the list can scroll and the footer sits below the screen.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(30, "row")));
        list.setPullLoadEnable(true);
        list.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() { calls.add("refresh"); }
            public void onLoadMore() { calls.add("more"); }
        });
        show(list);
        // A 150 px pull from the top is too short and triggers nothing.
        gesture(list, new float[]{300, 100}, new float[]{300, 150}, new float[]{300, 200}, new float[]{300, 250}, new float[]{300, 250});
        idle(1000);
        assertEquals(Collections.emptyList(), calls);
        // A 400 px pull passes the header and triggers exactly one refresh.
        gesture(list, new float[]{300, 100}, new float[]{300, 200}, new float[]{300, 300}, new float[]{300, 400}, new float[]{300, 500}, new float[]{300, 500});
        idle(1000);
        assertEquals(Arrays.asList("refresh"), calls);
        // The refresh must be stopped before the next step; the idle lets the header settle.
        list.stopRefresh();
        idle(1000);

        // The list's last position is the load-more footer.
        View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        footer.performClick();
        // The second tap, made before stopLoadMore, adds no call, so a load already running is not
        // started again.
        footer.performClick();
        assertEquals(Arrays.asList("refresh", "more"), calls);
        list.stopLoadMore();
        // After stopping the load, the list is scrolled to its end so the upward pull below starts
        // at the bottom.
        list.setSelection(list.getCount() - 1);
        idle(100);
        gesture(list, new float[]{300, 900}, new float[]{300, 850}, new float[]{300, 800}, new float[]{300, 750}, new float[]{300, 750});
        idle(2000);
        // Pulling up 150 px at the end loads more a second time.
        assertEquals(Arrays.asList("refresh", "more", "more"), calls);
        list.stopLoadMore();
        // With load-more disabled, a footer tap is ignored and calls stays at 3.
        list.setPullLoadEnable(false);
        footer.performClick();
        assertEquals(3, calls.size());
    }

    @Test
    public void tabsFollowThePagerAndATappedTabSwitchesIt() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TabPageIndicator indicator = new TabPageIndicator(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new Tabs());
        // A 100 px strip for the tabs, with the pager taking the remaining height (weight 1).
        layout.addView(indicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
        layout.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) { calls.add("selected " + position); }
        });
        show(layout);
        // The indicator's first child holds one TextView per page, in page order.
        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals("c", ((TextView) tabs.getChildAt(2)).getText().toString());
        // Index 1 of the compound drawables is the top one, so each tab's icon sits above its
        // title.
        assertNotNull(((TextView) tabs.getChildAt(2)).getCompoundDrawables()[1]);
        assertTrue(tabs.getChildAt(0).isSelected());

        // Paging in code moves the selection from tab 0 to tab 2.
        pager.setCurrentItem(2);
        idle(1000);
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        // Tapping a tab moves the pager to that page.
        tabs.getChildAt(3).performClick();
        idle(1000);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(3).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());
        // The listener set on the indicator receives the pager's selections, one call per change:
        // 2, then 3.
        assertEquals(Arrays.asList("selected 2", "selected 3"), calls);
    }

    /**
     * Four pages, each titled with one letter of "abcd" and iconed from ICONS by position; for
     * example, position 2 gives "c".
     */
    private static class Tabs extends PagerAdapter implements IconPagerAdapter {
        private static final int[] ICONS = {R.drawable.tab_2, R.drawable.tab_3, R.drawable.tab_4, R.drawable.tab_5};

        public int getIconResId(int index) { return ICONS[index]; }
        public int getCount() { return ICONS.length; }
        /**
         * Positions 0 to 3 stay inside "abcd", since getCount is 4.
         */
        public CharSequence getPageTitle(int position) { return "abcd".substring(position, position + 1); }
        public boolean isViewFromObject(View view, Object object) { return view == object; }
        /**
         * Each page is an empty View added to the container and returned as its own key, which
         * isViewFromObject matches by identity.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }
        public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
    }
}
