/*
 * Drives the draw tab's screens in Robolectric against the server from ServerTest: following
 * anchors from their list and their page, the banner, category, new-voice and mother-care lists,
 * and filtering works by age. Screens are built with setup(), and waitFor polls until a row with a
 * known text appears, since data arrives after the screen is up. Rows are found by rendering each
 * adapter position afresh and searching its views for exact text. The next screen is read from the
 * intent the activity started and then built by the test. Kept state is checked by building a new
 * screen and reading it again.
 */
package com.fx.feixiangbooks.draw;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.adapter.ImagePagerAdapter;
import com.fx.feixiangbooks.ui.MainActivity;
import com.fx.feixiangbooks.ui.fragment.DrawFragment;
import com.fx.feixiangbooks.ui.draw.AdvDetailActivity;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.draw.AnchorListActivity;
import com.fx.feixiangbooks.ui.draw.CateListActivity;
import com.fx.feixiangbooks.ui.draw.MotherCareListActivity;
import com.fx.feixiangbooks.ui.draw.VoiceListActivity;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.util.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The draw tab's lists beyond its start page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawListsTest extends ServerTest {

    /** The row of the list that shows text, or null. */
    static View row(ListView list, String text) {
        // Renders each position through the adapter with no recycled view, so rows count even if
        // they are off screen; returns the first match, and null while the adapter is unset.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (shows(v, text)) {
                return v;
            }
        }
        return null;
    }

    static boolean shows(View v, String text) {
        // Only exact, whole-text matches count; a TextView holding the text among other words does
        // not.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        // Depth-first through every child of a ViewGroup; any other view ends the search on that
        // branch.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static ListView list(Class<? extends Activity> screen, Intent intent, String shown) throws Exception {
        // setup() takes the activity to resumed and visible, so its request is already under way
        // when the wait starts.
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        ListView list = a.findViewById(R.id.listView);
        waitFor(() -> row(list, shown) != null);
        return list;
    }

    private static int concernIcon(View row) {
        // Reads which drawable resource the follow button's background was made from, which is how
        // this test tells followed from not followed.
        return shadowOf(row.findViewById(R.id.attentionBtn).getBackground()).getCreatedFromResId();
    }

    @Test
    public void anchorsAreFollowedAndUnfollowedFromTheirList() throws Exception {
        MyPreferences.setToken("token-m1");
        ListView list = list(AnchorListActivity.class, new Intent(), "小云老师");
        assertEquals(R.mipmap.no_concern_icon, concernIcon(row(list, "小云老师")));
        assertEquals(R.mipmap.concern_icon, concernIcon(row(list, "故事爸爸")));
        // Toggles both ways at once: one unfollowed anchor gets followed, one followed anchor gets
        // unfollowed.
        row(list, "小云老师").findViewById(R.id.attentionBtn).performClick();
        row(list, "故事爸爸").findViewById(R.id.attentionBtn).performClick();
        waitFor(() -> concernIcon(row(list, "小云老师")) == R.mipmap.concern_icon
                && concernIcon(row(list, "故事爸爸")) == R.mipmap.no_concern_icon);

        // the server keeps it: a new list shows the same
        ListView again = list(AnchorListActivity.class, new Intent(), "小云老师");
        assertEquals(R.mipmap.concern_icon, concernIcon(row(again, "小云老师")));
        assertEquals(R.mipmap.no_concern_icon, concernIcon(row(again, "故事爸爸")));
        // and a row opens the anchor's page with its albums
        row(again, "小云老师").performClick();
        // The row click only records the intent; the anchor page is not started here.
        Intent next = shadowOf((Activity) again.getContext()).getNextStartedActivity();
        assertEquals(AnchorDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The draw tab of a new main screen. */
    private static View drawTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 of the main pager is the draw tab; idling the main looper lets the pager create
        // its fragment before the fragments are searched.
        shadowOf(getMainLooper()).idle();
        View tab = null;
        // If no DrawFragment is found the result is null; with several, the last one wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DrawFragment) {
                tab = f.getView();
            }
        }
        return tab;
    }

    @Test
    public void bannerCategoryNewVoiceAndMotherCareListsOpenTheirWorks() throws Exception {
        MyPreferences.setToken("token-m1");
        // the draw tab's head (after the list's pull-to-refresh one): its third banner, an advert
        ListView works = drawTab().findViewById(R.id.listView);
        View head = works.getAdapter().getView(1, null, works);
        ViewPager banners = head.findViewById(R.id.viewPager);
        ViewPager cats = head.findViewById(R.id.cateViewPager);
        // Waits for both the banner adapter and at least one category page, since the steps that
        // follow need both.
        waitFor(() -> banners.getAdapter() != null && cats.getAdapter().getCount() > 0);
        ((ImagePagerAdapter) banners.getAdapter()).getView(2, null, banners).performClick();
        Intent adv = shadowOf((Activity) works.getContext()).getNextStartedActivity();
        assertEquals(AdvDetailActivity.class.getName(), adv.getComponent().getClassName());
        WebView page = Robolectric.buildActivity(AdvDetailActivity.class, adv).setup().get().findViewById(R.id.webView);
        // The advert page's content is checked through the HTML it loaded with a base URL, as
        // recorded by the WebView's shadow.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("让孩子自己翻页"));

        // its categories, eight a page: the second page's seventh opens its list
        GridView second = (GridView) cats.getAdapter().instantiateItem(cats, 1);
        // Position 6 on pager page 1 is, at eight per page, category 8 + 6 = 14 counting from
        // zero.
        View cell = second.getAdapter().getView(6, null, second);
        assertTrue(shows(cell, "睡前故事"));
        cell.performClick();
        Intent cat = shadowOf((Activity) works.getContext()).getNextStartedActivity();
        assertEquals(CateListActivity.class.getName(), cat.getComponent().getClassName());
        ListView bedtime = list(CateListActivity.class, cat, "小兔子找月亮（爸爸版）");
        // The bedtime category holds the bunny story but not the elephant one, so this list is
        // filtered by category.
        assertTrue(row(bedtime, "小兔子找月亮") != null && row(bedtime, "大象的长鼻子") == null);

        ListView voices = list(VoiceListActivity.class, new Intent(), "数一数小星星");
        assertTrue(row(voices, "小兔子找月亮") != null);
        row(voices, "数一数小星星").performClick();
        Intent next = shadowOf((Activity) voices.getContext()).getNextStartedActivity();
        assertEquals(WorkDetailActivity.class.getName(), next.getComponent().getClassName());
        // The new-voice row passes its program id p7 as the programId extra.
        assertEquals("p7", next.getStringExtra("programId"));

        ListView care = list(MotherCareListActivity.class, new Intent(), "大象的长鼻子");
        // The mother-care list shows the elephant and bunny works but leaves out 一起去看海.
        assertTrue(row(care, "小兔子找月亮") != null && row(care, "一起去看海") == null);
    }

    @Test
    public void anchorPageShowsAlbumsAndSendsTheFollowOnLeaving() throws Exception {
        // Member m2 starts out not following anchor m4, shown by the no-concern icon checked
        // below.
        MyPreferences.setToken("token-m2");
        Intent intent = new Intent().putExtra("memberId", "m4").putExtra("title", "小云老师");
        AnchorDetailActivity a = Robolectric.buildActivity(AnchorDetailActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.listView);
        waitFor(() -> row(list, "小云老师原创绘本") != null);
        // The 专辑（1） label counts the anchor's albums, here one.
        assertEquals("专辑（1）", ((TextView) a.findViewById(R.id.albumTv)).getText().toString());
        View follow = a.findViewById(R.id.attentionBtn);
        assertEquals(R.mipmap.no_concern_icon, shadowOf(follow.getBackground()).getCreatedFromResId());
        follow.performClick();
        // Follow is tapped and the page is left at once; only the second page below, showing the
        // concern icon, proves the follow was sent.
        a.findViewById(R.id.new_anch_backLayout).performClick();
        assertTrue(a.isFinishing());

        AnchorDetailActivity again = Robolectric.buildActivity(AnchorDetailActivity.class, intent).setup().get();
        waitFor(() -> row(again.findViewById(R.id.listView), "小云老师原创绘本") != null);
        assertEquals(R.mipmap.concern_icon,
                shadowOf(again.findViewById(R.id.attentionBtn).getBackground()).getCreatedFromResId());
    }

    @Test
    public void drawTabWorksFollowTheChosenAge() throws Exception {
        MyPreferences.setToken("token-m1");
        View tab = drawTab();
        ListView list = tab.findViewById(R.id.listView);
        View ageTv = tab.findViewById(R.id.ageTv);
        waitFor(() -> row(list, "我会自己刷牙") != null);
        assertTrue(row(list, "大象的长鼻子") != null);

        // The age dialog is the latest one shown; the wanted choice is found by its label and
        // clicked.
        ageTv.performClick();
        ViewGroup ages = ShadowDialog.getLatestDialog().findViewById(R.id.ageContentLayout);
        for (int i = 0; i < ages.getChildCount(); i++) {
            if (shows(ages.getChildAt(i), "3-6岁")) {
                ages.getChildAt(i).performClick();
            }
        }
        // After choosing 3-6岁 the toothbrushing work drops out while the elephant one stays, and
        // the age label takes the chosen text.
        waitFor(() -> row(list, "我会自己刷牙") == null);
        assertTrue(row(list, "大象的长鼻子") != null);
        assertEquals("3-6岁", ((TextView) ageTv).getText().toString());
    }
}
