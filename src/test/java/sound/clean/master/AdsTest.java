/*
 * Robolectric tests of the ad flows started from the main screen: the watch-ad gate before the
 * speaker tone, the banner's dislike list, how often interstitial and reward ads appear, and going
 * on when a full-screen ad fails to load. setUp enables ads, each test starts MainActivity through
 * TestSupport, and the controller is destroyed afterwards. A full-screen ad is taken to be the
 * latest shown dialog and is closed by its close label.
 */
package sound.clean.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import sound.clean.master.ad.AdActivity;
import sound.clean.master.ad.AdConfig;
import sound.clean.master.ad.AdManager;
import sound.clean.master.fragment.HomeFrament;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.enableAds();
    }

    private ActivityController<MainActivity> controller;

    /** EventBus outlives a test: its screens must unregister. */
    @After
    public void destroyMain() {
        // Every test must call startMain, or controller is still null here.
        controller.destroy();
    }

    private MainActivity startMain() {
        controller = TestSupport.startMain();
        return controller.get();
    }

    private static void closeFullScreenAd() {
        // Expects the full-screen ad to be the most recent dialog and to contain a view whose text
        // is the close label.
        TestSupport.click(TestSupport.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭"));
    }

    @Test
    public void speakerStartWatchesAdThenPlaysToneAndCancelKeepsWaiting() {
        MainActivity main = startMain();
        TextView startBtn = TestSupport.page(main, HomeFrament.class).getView().findViewById(R.id.startBtn);

        TestSupport.click(startBtn);
        // The gate dialog's negative button cancels: the tone does not start, and the home page
        // stays recorded as the class waiting for its ad.
        TestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("开始清理", startBtn.getText().toString());
        assertEquals(HomeFrament.class.getName(), AdActivity.pendingAdClass);

        // Cancelling did not count, so the next press asks again.
        TestSupport.click(startBtn);
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("观看广告", gate.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Choosing to watch opens the video dialog. The tone waits until that dialog closes, and
        // only then does the button switch to its playing label.
        TestSupport.click(gate.getButton(AlertDialog.BUTTON_POSITIVE));
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        assertEquals("开始清理", startBtn.getText().toString());
        closeFullScreenAd();
        assertFalse(video.isShowing());
        assertEquals("停止", startBtn.getText().toString());

        // The next press falls inside the cycle: no ad, the tone stops at once.
        TestSupport.click(startBtn);
        assertEquals("开始清理", startBtn.getText().toString());
    }

    @Test
    public void bannerDislikeListsFlattenedWordsAndPickingOneRemovesBanner() {
        MainActivity main = startMain();
        ViewGroup banner = main.findViewById(R.id.bannerView);
        // The banner container holds one ad view right after start.
        assertEquals(1, banner.getChildCount());

        TestSupport.click(TestSupport.findByText(banner, "×"));
        Dialog dislike = ShadowDialog.getLatestDialog();
        ListView list = dislike.findViewById(R.id.lv_dislike_custom);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((FilterWord) list.getAdapter().getItem(i)).getName());
        }
        assertEquals(Arrays.asList("不感兴趣", "屏蔽此类广告", "屏蔽此广告主", "内容重复"), names);

        // Picks the word at position 1. The main looper has to be idled before the dialog's
        // dismissal and the banner's removal become visible.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dislike.isShowing());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void interstitialAndRewardAdsShowOnceInEachCyclePlusOneCalls() {
        // With interstitialCycle 2 an interstitial shows on every third press, and with
        // rewardCycle 1 a reward video shows on every second load.
        AdConfig.downloadType = 1;
        AdConfig.interstitialCycle = 2;
        AdConfig.rewardCycle = 1;
        // Its showAds loads the first reward video.
        MainActivity main = startMain();
        // The reward video loaded during start-up is the only dialog shown so far: it is load
        // number one of its cycle.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        TextView startBtn = TestSupport.page(main, HomeFrament.class).getView().findViewById(R.id.startBtn);

        // Presses alternate the tone on and off. With a cycle of 2, presses 0 and 3 show an ad
        // while presses 1 and 2 do not.
        String[] afterPress = {"停止", "开始清理", "停止", "开始清理"};
        boolean[] adShown = {true, false, false, true};
        for (int i = 0; i < 4; i++) {
            int shown = ShadowDialog.getShownDialogs().size();
            TestSupport.click(startBtn);
            assertEquals("press " + i, adShown[i], ShadowDialog.getShownDialogs().size() > shown);
            if (adShown[i]) {
                closeFullScreenAd();
            }
            assertEquals("press " + i, afterPress[i], startBtn.getText().toString());
        }

        int shown = ShadowDialog.getShownDialogs().size();
        // The start-up load was the first in the reward cycle, so this second call shows nothing
        // and the third call shows one.
        AdManager.getInstance().loadRewardVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        AdManager.getInstance().loadRewardVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void failedFullScreenLoadStillLetsTabGoOn() {
        AdConfig.downloadType = 1;
        // An empty interstitial code id makes the load fail. No dialog opens, yet the tone still
        // starts.
        AdConfig.setInterstitialCodeId("");
        MainActivity main = startMain();
        TextView startBtn = TestSupport.page(main, HomeFrament.class).getView().findViewById(R.id.startBtn);
        int shown = ShadowDialog.getShownDialogs().size();

        TestSupport.click(startBtn);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals("停止", startBtn.getText().toString());
        TestSupport.click(startBtn);
    }
}
