/*
 * Opens two web-backed screens under Robolectric and checks the HTML each one puts into its
 * WebView. One test starts the pushed-article screen with the extras a push carries. The other
 * taps an entry in the activity centre and builds the next screen from the intent that tap
 * started. It then taps that screen's enter button and checks the address handed to the plain web
 * screen.
 */
package com.fx.feixiangbooks.other;

import android.content.Intent;
import android.webkit.WebView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.ui.act.ActWebActivity;
import com.fx.feixiangbooks.ui.act.CenterActivity;
import com.fx.feixiangbooks.ui.goToClass.PushReadActivity;
import com.fx.feixiangbooks.view.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pushed article (PushReadActivity) and an H5 activity (ActWebActivity, type 6 in the activity centre). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushAndActivityPagesTest extends ServerTest {

    /**
     * Page text is the data of the last loadDataWithBaseURL call the shadow recorded, or "" before
     * any call, so the contains checks can run from the start without null checks. A page shown
     * through loadUrl is not seen here.
     */
    private static String html(WebView web) {
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        return page == null ? "" : page.data;
    }

    @Test
    public void aPushOpensItsArticle() throws Exception {
        // as the push receiver opens it
        PushReadActivity read = Robolectric.buildActivity(PushReadActivity.class, new Intent()
                .putExtra("pushId", "pi1").putExtra("titleName", "阅读")).setup().get();
        WebView web = read.findViewById(R.id.webView);
        // The wait and the assert test the same text, so a page that never comes fails with the
        // latest toast in the message.
        waitFor(() -> html(web).contains("睡前十分钟"));
        assertTrue("no article: " + ShadowToast.getTextOfLatestToast(), html(web).contains("睡前十分钟"));
    }

    @Test
    public void anH5ActivityShowsItsIntroductionAndOpensItsPage() throws Exception {
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        waitFor(() -> row(root(centre), "绘本漂流计划") != null);
        row(root(centre), "绘本漂流计划").performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(ActWebActivity.class.getName(), open.getComponent().getClassName());

        // Building from the started intent gives the web screen exactly the extras the centre put
        // in.
        ActWebActivity act = Robolectric.buildActivity(ActWebActivity.class, open).setup().get();
        WebView web = act.findViewById(R.id.webView);
        waitFor(() -> html(web).contains("寄给下一位小读者"));
        assertTrue("no page: " + ShadowToast.getTextOfLatestToast(), html(web).contains("寄给下一位小读者"));
        // The title is looked for in the screen's own views, not in the HTML.
        assertNotNull(find(root(act), "绘本漂流计划"));

        act.findViewById(R.id.activity_web_enter).performClick();
        Intent page = shadowOf(act).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://mobile.example/activity/drift.html?id=act3", page.getStringExtra("loadUrl"));
    }
}
