/*
 * Robolectric tests of the start-up config. A local ConfigServer, or a bare HttpServer, runs on a
 * free port, and its address reaches the app through the config.server system property.
 * LauncherActivity then runs until it finishes and must open MainActivity. The tests check how
 * each reply sets AdConfig's app key, code ids, adsRemoved flag, download type and ad cycles,
 * covering stored keys, cached replies and failed requests. AdConfig and the ad SDK are reset
 * before each test, and the property is cleared after it.
 */
package sound.clean.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sound.clean.master.activty.LauncherActivity;
import sound.clean.master.activty.StartActivity;
import sound.clean.master.ad.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void resetAdConfig() throws Exception {
        TestSupport.resetAdConfig();
        TestSupport.resetAdSdk();
    }

    @After
    public void forgetServer() {
        // Cleared so a later test cannot reach a stopped server through a leftover address.
        System.clearProperty("config.server");
    }

    static HttpServer serve(String recordsFile) throws Exception {
        // Port 0 asks the system for a free port, which is then read back from the server's
        // address.
        HttpServer server = ConfigServer.start(0, recordsFile);
        System.setProperty("config.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** Runs a LauncherActivity to its end; returns the screen it opened. */
    static LauncherActivity launch() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Waits through TestSupport.runUntil until the launcher has finished itself; only then is
        // its next started activity known.
        TestSupport.runUntil(launcher::isFinishing);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return launcher;
    }

    @Test
    public void launchStoresServerRecordThenLaterLaunchesPostAppKeyAndFallBackOnCache() throws Exception {
        HttpServer server = serve("stubs/configserver/configs.properties");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Agreeing in StartActivity's consent dialog starts LauncherActivity, and that intent is
        // reused here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent launcherIntent = shadowOf(start).getNextStartedActivity();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launcherIntent).setup().get();
        // A splash ad view must appear in splash_container before the launcher finishes.
        TestSupport.runUntil(() -> ((ViewGroup) launcher.findViewById(R.id.splash_container)).getChildCount() > 0);
        TestSupport.runUntil(launcher::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        assertEquals("5120001", AdConfig.getAppKey());
        assertEquals("945000001", AdConfig.getBannerCodeId());
        assertEquals("945000002", AdConfig.getFullScreenCodeId());
        assertEquals("887000001", AdConfig.getRewardCodeId());
        assertEquals("945000003", AdConfig.getInterstitialCodeId());
        assertFalse(AdConfig.adsRemoved);
        // The order is downloadType, interstitialCycle, rewardCycle, as set by the first launch's
        // reply.
        assertEquals(Arrays.asList(1, 4, 3), Arrays.asList(AdConfig.downloadType, AdConfig.interstitialCycle, AdConfig.rewardCycle));

        // The next launch posts the stored app key, whose record sets type 2, then meizu and baidu.
        launch();
        assertEquals(Arrays.asList(2, 5, 4), Arrays.asList(AdConfig.downloadType, AdConfig.interstitialCycle, AdConfig.rewardCycle));

        // With the server gone, the cached reply for that key applies again.
        server.stop(0);
        // Zeroed first, so a 2 afterwards can only have come from the cached reply.
        AdConfig.downloadType = 0;
        launch();
        assertEquals(Arrays.asList(2, 5, 4), Arrays.asList(AdConfig.downloadType, AdConfig.interstitialCycle, AdConfig.rewardCycle));
    }

    static HttpServer serveRecords(String... records) throws Exception {
        // Each argument becomes one line of a temporary properties file, a key followed by its
        // JSON reply, which ConfigServer then serves.
        File file = File.createTempFile("records", ".properties");
        Files.write(file.toPath(), Arrays.asList(records), StandardCharsets.UTF_8);
        return serve(file.getPath());
    }

    @Test
    public void emptyAppIdFailsAdInitAndGoesOnWithAdsRemoved() throws Exception {
        // An empty appName makes the ad SDK's init fail. The launcher still opens MainActivity,
        // with ads removed and no splash view.
        HttpServer server = serveRecords("sound.clean.master={\"code\":200,\"closeAd\":0,\"vacation\":1,"
                + "\"obj\":{\"appName\":\"\",\"oppo\":\"887000001\"}}");
        LauncherActivity launcher = launch();
        assertTrue(AdConfig.adsRemoved);
        assertEquals(0, ((ViewGroup) launcher.findViewById(R.id.splash_container)).getChildCount());
        server.stop(0);
    }

    @Test
    public void storedKeyRepliesApplyTheRulesInOrder() throws Exception {
        HttpServer server = serveRecords(
                "status0={\"code\":200,\"closeAd\":0,\"vacation\":1,\"obj\":{\"status\":\"0\",\"vivo\":\"1.1\"}}",
                "closeAdMinus1={\"code\":200,\"closeAd\":-1,\"vacation\":0,\"obj\":{\"status\":\"1\",\"vivo\":\"1.1\"}}",
                "closeAd1={\"code\":200,\"closeAd\":1,\"vacation\":2,\"obj\":{\"status\":\"1\",\"vivo\":\"1.0\"}}",
                "vacation1={\"code\":200,\"closeAd\":0,\"vacation\":1,\"obj\":{\"status\":\"1\",\"vivo\":\"1.1\"}}",
                "vacation7={\"code\":200,\"closeAd\":0,\"vacation\":7,\"obj\":{\"status\":\"1\"}}",
                "meizuBaidu={\"code\":200,\"closeAd\":0,\"vacation\":0,\"obj\":{\"status\":\"1\",\"meizu\":\"5\",\"baidu\":\"x\"}}",
                "wandoujia1={\"code\":200,\"closeAd\":0,\"vacation\":2,\"obj\":{\"status\":\"1\",\"wandoujia\":\"1\",\"meizu\":\"5\"}}",
                "wandoujia2={\"code\":200,\"closeAd\":0,\"vacation\":0,\"obj\":{\"status\":\"1\",\"wandoujia\":\"2\",\"baidu\":\"6\"}}",
                "noObj={\"code\":200,\"closeAd\":1,\"vacation\":2}",
                "code500={\"code\":500,\"closeAd\":1,\"vacation\":2,\"obj\":{\"status\":\"1\"}}");
        // key, then adsRemoved, downloadType, interstitialCycle, rewardCycle after its reply (from 9, 99, 99).
        Object[][] cases = {
                {"status0", true, 0, 10, 8},
                {"closeAdMinus1", true, 0, 10, 8},
                {"closeAd1", true, 2, 1, 1},
                {"vacation1", false, 1, 3, 3},
                {"vacation7", false, 7, 99, 99},
                {"meizuBaidu", false, 0, 5, 8},
                {"wandoujia1", false, 1, 3, 3},
                {"wandoujia2", false, 2, 1, 1},
                {"noObj", true, 9, 99, 99},
                {"code500", true, 9, 99, 99},
        };
        // Read against the replies: type 1 comes with cycles 3 and 3, type 2 with 1 and 1, and
        // type 0 with 10 and 8 unless meizu gives 5. Vacation 7 sets the type but leaves both
        // cycles, and a wandoujia value wins over vacation. Status 0 and closeAd −1 or 1 remove
        // ads. A missing obj or code 500 changes nothing except removing ads.
        for (Object[] c : cases) {
            AdConfig.setAppKey((String) c[0]);
            // Set every round so adsRemoved reflects only the reply, since a missing reward code
            // id alone removes ads.
            AdConfig.setRewardCodeId("887000001");
            // Known starting values of false, 9, 99 and 99 show which fields a reply leaves
            // untouched.
            AdConfig.adsRemoved = false;
            AdConfig.downloadType = 9;
            AdConfig.interstitialCycle = 99;
            AdConfig.rewardCycle = 99;
            launch();
            assertEquals(c[0] + "", Arrays.asList(c[1], c[2], c[3], c[4]), Arrays.asList(
                    AdConfig.adsRemoved, AdConfig.downloadType, AdConfig.interstitialCycle, AdConfig.rewardCycle));
        }
        server.stop(0);
    }

    @Test
    public void thirdFailedRequestGoesOnWithCurrentValues() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // A bare server that counts requests and answers each one with status 500 and no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("config.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        AdConfig.downloadType = 2;

        launch();
        // The launcher makes three attempts and then goes on, keeping downloadType at its earlier
        // value of 2.
        assertEquals(3, requests.get());
        assertEquals(2, AdConfig.downloadType);
        // No reward code id is stored, so ads are removed.
        assertTrue(AdConfig.adsRemoved);
        server.stop(0);
    }
}
