package com.fx.feixiangbooks;

import android.support.v4.view.ViewPager;

import com.fx.feixiangbooks.ui.MainActivity;
import com.fx.feixiangbooks.ui.login.WelcomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start command: a first run from the launcher, the user's taps through the guide
 * and the four tabs, a PNG of each screen in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartLauncher {

    @Test
    public void start() throws Exception {
        Launcher launcher = new Launcher();
        launcher.start();
        if (launcher.current() instanceof WelcomActivity) {
            ViewPager guide = launcher.current().findViewById(R.id.viewPager);
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            launcher.run();
            launcher.current().findViewById(R.id.enterBtn).performClick();
            launcher.run();
        }
        if (launcher.current() instanceof MainActivity) {
            ViewPager tabs = launcher.current().findViewById(R.id.viewPager);
            for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
                tabs.setCurrentItem(i);
                launcher.run();
                launcher.shot("-tab" + i);
            }
        }
        System.out.println("screens reached: " + launcher.reached);
    }
}
