/*
 * Robolectric tests that drive the settings activity and the exchange screen through their views
 * and dialogs, then check what shows on screen and what is stored. The sleep-timer test follows
 * the timer from the dialog choice, through the service it starts, to the end of the countdown,
 * moving only the main looper's clock. The cache test writes a file of known size before the
 * activity is built, then clears it through the confirm dialog. The mobile-data test checks the
 * switch, the application's flag and the stored preference together, declining first and then
 * confirming.
 */
package com.fx.feixiangbooks.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ShutDownService;
import com.fx.feixiangbooks.ui.mine.ExchangeActivity;
import com.fx.feixiangbooks.ui.mine.MiSettingAty;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.util.ToActUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: the sleep timer, the cache size and its clearing, the mobile-data switch; the exchange screen. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {

    @Test
    public void theSleepTimerCountsDownAndSwitchesItselfOff() {
        MiSettingAty settings = Robolectric.buildActivity(MiSettingAty.class).setup().get();
        SwitchCompat timer = settings.findViewById(R.id.swTime);
        timer.performClick();
        // Choosing the entry at index 2 of the timer dialog starts the shutdown service through
        // the application, so the started intent is read from the application's shadow and not
        // from the activity's.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent started = shadowOf(FXApplication.fxApplication).getNextStartedService();
        assertEquals(ShutDownService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records a started service, so the test creates it and delivers the
        // recorded intent itself; the idle then runs the first posted tick, which shows 30:00.
        Robolectric.buildService(ShutDownService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView shown = settings.findViewById(R.id.tvShowTime);
        assertEquals("30:00", shown.getText().toString());

        // Ten minutes on the main looper's clock take 30:00 down to 20:00, so the countdown runs
        // on delayed main-thread messages rather than on wall time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals("20:00", shown.getText().toString());
        // Twenty-one more minutes make 31 in all, one past the 30 chosen, so the timer has ended:
        // the application's CountDown reads over, the switch is off and the label is empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        assertEquals("over", FXApplication.fxApplication.CountDown);
        assertFalse(timer.isChecked());
        assertEquals("", shown.getText().toString());
    }

    @Test
    public void theCacheSizeIsShownAndClearingEmptiesIt() throws Exception {
        // The file is written before the activity is built because the size label is filled in
        // while the activity is set up.
        File home = new File(GeneralUtils.createFileDir(FXApplication.fxApplication, "homeCache"), "ClassHomeCacheData");
        home.mkdirs();
        // 3 * 1024 + 512 = 3584 bytes, which the label shows as 3.5KB: 3584 / 1024 with one
        // decimal.
        Files.write(new File(home, "page.json").toPath(), new byte[3 * 1024 + 512]);
        MiSettingAty settings = Robolectric.buildActivity(MiSettingAty.class).setup().get();
        TextView size = settings.findViewById(R.id.tvCacheSize);
        assertEquals("3.5KB", size.getText().toString());

        settings.findViewById(R.id.btnClear).performClick();
        // Nothing is cleared until the positive button of the confirm dialog is pressed; the idle
        // lets the posted work finish before the label is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.0B", size.getText().toString());
        assertFalse(new File(home, "page.json").exists());
    }

    @Test
    public void mobileDataIsAllowedOnlyOnceConfirmed() {
        MiSettingAty settings = Robolectric.buildActivity(MiSettingAty.class).setup().get();
        SwitchCompat mobile = settings.findViewById(R.id.swPlay);
        settings.findViewById(R.id.btnPlay).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Declining must leave the switch and the application's whetherUsing4G flag both off.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mobile.isChecked() || FXApplication.fxApplication.whetherUsing4G);

        settings.findViewById(R.id.btnPlay).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mobile.isChecked() && FXApplication.fxApplication.whetherUsing4G);
        // Confirming also stores the choice under the key using in the default shared preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(FXApplication.fxApplication).getBoolean("using", false));
    }

    /** The redeem tile opens the exchange screen, which asks for a code and refuses every one. */
    @Test
    public void theExchangeScreenRefusesACodeAfterAMoment() {
        MyPreferences.setToken("token-m1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // mineToAct with 1 starts the exchange screen from the host activity; the recorded intent
        // is replayed into a new ExchangeActivity, because Robolectric does not launch it.
        ToActUtils.mineToAct(host, 1);
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View button = exchange.findViewById(R.id.activity_exchange_btn);
        button.performClick();
        // An empty field is refused at once with a toast, without disabling the button.
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        ((EditText) exchange.findViewById(R.id.activity_exchange_code)).setText("ABC123");
        button.performClick();
        // With a code entered, the button stays disabled while the check runs; after 500 ms on the
        // main looper the refusal toast is shown and the button is enabled again.
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("请输入正确的兑换码", ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());
    }
}
