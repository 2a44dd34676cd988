package sound.clean.master;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import sound.clean.master.ad.AdConfig;

/** Helpers of the Robolectric tests. */
final class TestSupport {

    /** Runs the main looper, in virtual and real time, until the condition holds. */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    static String closedPortUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** AdConfig is static and outlives a test: back to its first values. */
    static void resetAdConfig() {
        AdConfig.setAppKey("1");
        AdConfig.setRewardCodeId("");
        AdConfig.adsRemoved = false;
        AdConfig.downloadType = 0;
        AdConfig.interstitialCycle = 8;
        AdConfig.rewardCycle = 6;
    }
}
