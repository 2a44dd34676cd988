/*
 * Static helpers shared by the Robolectric tests: they run the main looper until a condition
 * holds, reset static state that outlives a test, start and navigate MainActivity, and find views
 * and private fields. The reset methods are called in setUp before any screen is built, so each
 * test starts from the same static values; enableAds calls both resets, then sets non-empty code
 * ids and runs the ad SDK init. get and setStatic reach fields by exact name through reflection,
 * so renaming a field makes them throw NoSuchFieldException.
 */
package sound.clean.master;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import sound.clean.master.ad.AdActivity;
import sound.clean.master.ad.AdConfig;
import sound.clean.master.ad.AdManager;
import sound.clean.master.ad.AdSdkInitializer;

/** Helpers of the Robolectric tests. */
final class TestSupport {

    /** Runs the main looper, in virtual and real time, until the condition holds. */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Allows 15 s of wall time. Each pass advances virtual time by 100 ms and sleeps 10 ms of
        // real time so that server and download threads can make progress, and a condition that
        // never holds fails with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    static String closedPortUrl() throws IOException {
        // Binds port 0 to get a free port and closes the socket on return, so the URL names a port
        // where nothing listens and connections are refused, unless something else takes the port
        // in the meantime.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** Ad SDK state is static too: forget the init, the SDK's and the AdManager singleton. */
    static void resetAdSdk() throws ReflectiveOperationException {
        setStatic(AdSdkInitializer.class, "initialized", false);
        setStatic(TTAdSdk.class, "initSuccess", false);
        setStatic(AdManager.class, "instance", null);
    }

    /** Ads on, with the code ids of the config server stand-in's records, and the ad SDK started. */
    static void enableAds() throws ReflectiveOperationException {
        resetAdConfig();
        resetAdSdk();
        // The code ids are non-empty, so the ad loader stub delivers placeholder ads instead of
        // answering no fill.
        AdConfig.setAppKey("5120001");
        AdConfig.setBannerCodeId("945000001");
        AdConfig.setFullScreenCodeId("945000002");
        AdConfig.setRewardCodeId("887000001");
        AdConfig.setInterstitialCodeId("945000003");
        // Both callbacks are empty; no test waits on the result of the init.
        AdSdkInitializer.init(new TTAdSdk.InitCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }

    static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        // Needed because these fields are private; a null target works only for a static field.
        field.setAccessible(true);
        field.set(null, value);
    }

    /** MainActivity, set up and idle; the test destroys it, since EventBus outlives a test. */
    static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs posted startup work so the tabs and pages exist when the method returns.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Touches the index-th tab, as a user does. */
    static void showTab(MainActivity main, int index) {
        List<View> tabs = new ArrayList<>();
        // Tab views are collected depth first, and the index counts from 0 in that order.
        collect(main.findViewById(R.id.tabs), QMUITabView.class, tabs);
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later make a tap through the view's own touch handling
        // instead of a direct call on the tab segment.
        tabs.get(index).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tabs.get(index).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View root, Class<?> type, List<View> found) {
        // The search stops descending at a match, so a view of the type nested inside another
        // match is not collected.
        if (type.isInstance(root)) {
            found.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
    }

    /**
     * Returns the first attached fragment of the type and fails the test if there is none, for
     * example when the tab was never shown.
     */
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title(Activity activity) {
        return ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTopBar().getTitle().toString();
    }

    static Object get(Object target, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass is
        // not found.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** The first view under root, depth first, whose text holds this text. */
    static View findByText(View root, String text) {
        // Matches on contains, not equality, so for example "全屏" also finds a label with more text
        // around it.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** AdConfig is static and outlives a test: back to its first values. */
    static void resetAdConfig() {
        AdConfig.setAppKey("1");
        // An empty reward code id makes the ad loader stub answer no fill for reward ads.
        AdConfig.setRewardCodeId("");
        AdConfig.adsRemoved = false;
        AdConfig.downloadType = 0;
        AdConfig.interstitialCycle = 8;
        AdConfig.interstitialCount = 0;
        AdConfig.rewardCycle = 6;
        AdConfig.rewardCount = 0;
        AdActivity.pendingAdClass = null;
    }
}
