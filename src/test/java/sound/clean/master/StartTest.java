/*
 * Walks through a first launch: the consent dialog of StartActivity, then LauncherActivity, then
 * MainActivity with four tabs, and finally a second start that skips the dialog. setUp resets the
 * static ad state and, unless config.server is already set, points it at a closed port so that
 * config requests fail. Each screen is built by hand from the intent the previous one started,
 * because Robolectric records a started activity without launching it.
 */
package sound.clean.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import sound.clean.master.activty.LauncherActivity;
import sound.clean.master.activty.StartActivity;
import sound.clean.master.ad.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAdConfig();
        TestSupport.resetAdSdk();
        // README: with -Dconfig.server the launcher asks that server; without, nothing listens.
        if (System.getProperty("config.server") == null) {
            System.setProperty("config.server", TestSupport.closedPortUrl());
        }
    }

    @Test
    public void consentOpensLauncherWhichOpensMainWithFourTabs() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Nothing may start before the user agrees.
        assertNull(shadowOf(start).getNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent launcherIntent = shadowOf(start).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcherIntent.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // Without a config server three requests fail; then, or after the splash, the main screen opens.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launcherIntent).setup().get();
        TestSupport.runUntil(launcher::isFinishing);
        Intent mainIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        MainActivity main = controller.get();
        assertEquals(4, ((QMUITabSegment) main.findViewById(R.id.tabs)).getTabCount());
        assertEquals(4, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
        // Printed and not asserted, because these values depend on whether a config server
        // answered.
        System.out.println("After launch: app key " + AdConfig.getAppKey() + ", adsRemoved " + AdConfig.adsRemoved
                + ", downloadType " + AdConfig.downloadType + ", cycles " + AdConfig.interstitialCycle + "/" + AdConfig.rewardCycle);
        controller.destroy();

        // Once agreed, a later start shows no dialog and goes straight on.
        ShadowAlertDialog.reset();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(again.isFinishing());
        assertNotNull(shadowOf(again).getNextStartedActivity());
    }
}
