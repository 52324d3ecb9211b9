/*
 * Checks behaviour that MyZanActivity leaves to the base screen: a loading dialog shows while its
 * request runs, reloadBtn shows the same dialog again while the request repeats, and the header's
 * back finishes the screen.
 */
package com.fx.feixiangbooks.ui.base;

import android.app.Dialog;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.ui.mine.MyZanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The common header's back and the error view's reload, through a screen that leaves both to the base. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest extends ServerTest {

    @Test
    public void reloadRepeatsTheScreensRequestAndBackFinishesIt() throws Exception {
        MyZanActivity activity = Robolectric.buildActivity(MyZanActivity.class).setup().get();
        // Right after setup, the latest dialog is the one the first request showed; the same
        // object is checked through the reload.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertFalse(loading.isShowing());

        activity.findViewById(R.id.reloadBtn).performClick();
        // The check runs straight after the click with no idling, so reload shows the dialog
        // synchronously.
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        assertFalse(loading.isShowing());
        // Reload only repeats the request; the screen stays open until back is tapped.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
