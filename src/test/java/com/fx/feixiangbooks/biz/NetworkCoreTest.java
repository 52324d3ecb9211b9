/*
 * Drives the network layer through real presenters against the server that ServerTest provides,
 * and reads what reaches a recording view. Each request is started with a token already stored in
 * MyPreferences. The test then polls with waitFor until the view's tag is set, because the answer
 * comes back on its own schedule, not within the call.
 */
package com.fx.feixiangbooks.biz;

import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.bean.draw.UserDisabledBody;
import com.fx.feixiangbooks.biz.Record.ReSearchPresenter;
import com.fx.feixiangbooks.biz.Record.ReSearchView;
import com.fx.feixiangbooks.util.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The network core, through the project's presenters and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCoreTest extends ServerTest {

    /** Records what a presenter hands back to its view. */
    static class Recorder implements ReSearchView {
        /**
         * Both callbacks set tag, so a non-null tag means either onSuccess or onError has fired;
         * error keeps the message given to onError.
         */
        Object data;
        String error;
        String tag;

        public void onSuccess(Object data, String tag) { this.data = data; this.tag = tag; }
        public void onError(String msg, String tag) { this.error = msg; this.tag = tag; }
        public void showLoading() { }
        public void hideLoading() { }
        public void configHistoryView(List<String> hisArr) { }
        public void configHotView(List<String> hotArr) { }
        public void whetherShowHistoryView(Boolean showHistory) { }
    }

    /**
     * The token is stored before the presenter sends, so checkUserWhetherDisable carries it; each
     * call uses a fresh view and presenter, so one call's result never shows up in the next.
     */
    private Recorder call(String token) throws Exception {
        MyPreferences.setToken(token);
        final Recorder view = new Recorder();
        ReSearchPresenter presenter = new ReSearchPresenter();
        presenter.attachView(view);
        presenter.checkUserWhetherDisable();
        waitFor(() -> view.tag != null);
        return view;
    }

    @Test
    public void typedResponseArrivesWithTheStoredToken() throws Exception {
        // the seeded disabled account's token: the answer depends on whose token was sent
        Recorder view = call("token-m5");
        assertEquals("verificationUser", view.tag);
        assertEquals(1, ((UserDisabledBody) view.data).getIsNotUse());
        // The same request with token-m1 answers 0, showing the flag is chosen by the sent token.
        assertEquals(0, ((UserDisabledBody) call("token-m1").data).getIsNotUse());
    }

    @Test
    public void userEndpointWithoutTokenAnswers203() throws Exception {
        Recorder view = call("");
        assertNull(view.data);
        // An empty token yields onError with "203" as the message and leaves data null.
        assertEquals("203", view.error);
    }

    @Test
    public void httpPresenterHandsTheBodyOnAsAMap() throws Exception {
        final Recorder view = new Recorder();
        HttpPresenter presenter = new HttpPresenter();
        presenter.attachView(view);
        presenter.httpRequest("curriculum/homePage", null, false);
        waitFor(() -> view.tag != null);
        assertEquals("curriculum/homePage", view.tag);
        Map<?, ?> body = (Map<?, ?>) view.data;
        List<?> frees = (List<?>) body.get("frees");
        assertTrue(!frees.isEmpty());
        // The body is untyped, so numbers such as price come through as Double rather than as a
        // bean's declared type.
        assertTrue(((Map<?, ?>) frees.get(0)).get("price") instanceof Double);
    }
}
