/*
 * Checks the speed-test tab of the main screen against a local server that streams SIZE bytes,
 * pausing between pieces for the number of milliseconds given in the request path. setUp starts
 * the server, turns ads off, opens the main screen, touches the third tab and keeps its button and
 * three speed labels. download() points the speedtest.url property at the server and presses
 * start, and the tests then cover a full run, a stop mid-run, a refused connection and the worker
 * threads ending when the screen is destroyed. tearDown destroys the screen before stopping the
 * server and clears the property so it does not carry over into later tests.
 */
package sound.clean.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sound.clean.master.ad.AdConfig;
import sound.clean.master.fragment.Tab3Frament;

@RunWith(RobolectricTestRunner.class)
public class SpeedTest {

    /**
     * 4 << 20 is 4 MiB, which is 64 pieces of 64 KiB (1 << 16).
     */
    private static final int SIZE = 4 << 20;
    private ActivityController<MainActivity> controller;
    private HttpServer server;
    private TextView start;
    private TextView down;
    private TextView average;
    private TextView up;

    @Before
    public void setUp() throws Exception {
        // A file of SIZE bytes, sent in 64 KiB pieces, each after the given pause.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The path after the slash is the pause, so /100 gives 100 ms per piece and about 6.4
            // s for the whole file, while /0 sends it without pausing.
            long pause = Long.parseLong(exchange.getRequestURI().getPath().substring(1));
            exchange.sendResponseHeaders(200, SIZE);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int sent = 0; sent < SIZE; sent += 1 << 16) {
                    out.write(new byte[1 << 16]);
                    Thread.sleep(pause);
                }
            } catch (Exception stopped) {
                exchange.close();
            }
        });
        // Each exchange runs on a pooled thread instead of the server's own dispatcher thread, so
        // a slow, sleeping download does not hold up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        TestSupport.resetAdConfig();
        AdConfig.adsRemoved = true;
        controller = TestSupport.startMain();
        // Index 2 is the third tab, the one that holds Tab3Frament.
        TestSupport.showTab(controller.get(), 2);
        Tab3Frament tab = TestSupport.page(controller.get(), Tab3Frament.class);
        start = tab.getView().findViewById(R.id.startBtn);
        down = tab.getView().findViewById(R.id.downSpeed);
        average = tab.getView().findViewById(R.id.averageSpeed);
        up = tab.getView().findViewById(R.id.upSpeed);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        server.stop(0);
        System.clearProperty("speedtest.url");
    }

    private void download(long pauseMs) {
        System.setProperty("speedtest.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/" + pauseMs);
        // Not idle yet: a refused connection would reset the button at once.
        start.performClick();
        // The label must change as soon as the click returns, before any looper run.
        assertEquals("停止测试", start.getText().toString());
    }

    private List<String> speeds() {
        return Arrays.asList(down.getText().toString(), average.getText().toString(), up.getText().toString());
    }

    @Test
    public void wholeDownloadShowsSpeedsThenResetsButton() throws Exception {
        download(0);
        // The button text returns to its start label only after the whole file has been read.
        TestSupport.runUntil(() -> start.getText().toString().equals("开始测试"));
        // MB/s; the third label is a tenth of the current speed.
        double now = Double.parseDouble(down.getText().toString());
        assertTrue(now > 0 && Double.parseDouble(average.getText().toString()) > 0);
        // The tolerance allows for the labels showing rounded values.
        assertEquals(now / 10, Double.parseDouble(up.getText().toString()), 0.006);
    }

    @Test
    public void stopInterruptsAndFailedConnectionShowsError() throws Exception {
        download(100);
        // At 100 ms per piece the download lasts seconds, so the test can act while it is still
        // running.
        TestSupport.runUntil(() -> !down.getText().toString().equals("0"));
        // The first sample is its own average.
        assertEquals(down.getText().toString(), average.getText().toString());
        TestSupport.click(start);
        assertEquals("开始测试", start.getText().toString());
        // All three labels are reset to 0 after the stop, which may happen only after the click
        // has returned.
        TestSupport.runUntil(() -> speeds().equals(Arrays.asList("0", "0", "0")));

        // With the server stopped the connection is refused; download() still sees the stop label
        // because it checks before the looper runs.
        server.stop(0);
        download(0);
        TestSupport.runUntil(() -> start.getText().toString().equals("开始测试"));
        assertEquals(Arrays.asList("0", "0", "0"), speeds());
        assertNotNull(TestSupport.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "网络连接失败，请重试！"));
    }

    @Test
    public void leavingTheScreenEndsTheTest() throws Exception {
        download(100);
        TestSupport.runUntil(() -> !down.getText().toString().equals("0"));
        Tab3Frament tab = TestSupport.page(controller.get(), Tab3Frament.class);
        // Read before destroy, because the threads are private fields of the tab and the test must
        // be able to join them afterwards.
        Thread monitor = (Thread) TestSupport.get(tab, "monitorThread");
        Thread downloader = (Thread) TestSupport.get(tab, "downloadThread");
        controller.destroy();
        controller = null;
        // Each join waits at most 2 s, and the test fails if either thread is still alive after
        // that.
        monitor.join(2000);
        downloader.join(2000);
        assertFalse(monitor.isAlive() || downloader.isAlive());
    }
}
