/*
 * Runs three detail screens under Robolectric against a local HTTP server that answers every path
 * with PAGE. setUp turns ads on and starts the server on a free port. Each test opens a screen
 * through start(), which keeps the controller so that tearDown, after stopping the server,
 * destroys whatever screen is still open. The article test checks the cleaned HTML handed to the
 * web view, the banner and the error dialog once the server is gone. The card test checks the
 * title, the text and the URL given to Glide, and the player test checks playback, back handling
 * from full screen and release on destroy.
 */
package sound.clean.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import sound.clean.master.activty.ArticleDetailActivity;
import sound.clean.master.activty.ArticleDetailActivity1;
import sound.clean.master.activty.SimplePlayer;
import sound.clean.master.entity.ArticleModel;
import sound.clean.master.entity.ArticleModel1;
import sound.clean.master.view.ProgressWebView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Served for every path. The article test expects only the inner paragraph, image and link of
     * the single-content div to reach the web view, with the image's style replaced by width 100%
     * and auto height and the link's href dropped; the menu paragraph and the reply-read div are
     * left out.
     */
    private static final String PAGE = "<html><body><p>menu</p><div class=\"single-content\"><p>擦干喇叭</p>"
            + "<img src=\"a.png\" style=\"width:10px\"><a href=\"http://127.0.0.1/x\">更多</a>"
            + "<div class=\"reply-read\">12 阅读</div></div></body></html>";
    private HttpServer server;
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.enableAds();
        // Port 0 lets the system pick a free port, which the tests read back with
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // The length is the byte count of the UTF-8 body, not PAGE.length(), because each
            // Chinese character here takes three bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Null when a test has already destroyed its screen and cleared the field, as the player
        // test does, so destroy is not called twice.
        if (controller != null) {
            controller.destroy();
        }
    }

    private Activity start(Class<? extends Activity> screen, Intent extras) {
        // setup() creates, starts and resumes the screen and makes it visible; the controller is
        // kept so tearDown can destroy the last screen started.
        controller = Robolectric.buildActivity(screen, extras).setup();
        return controller.get();
    }

    @Test
    public void articleKeepsCleanedContentOrShowsErrorWhenUnreachable() throws Exception {
        ArticleModel article = new ArticleModel();
        article.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/article";
        Activity activity = start(ArticleDetailActivity.class, new Intent().putExtra("model", article));
        // The loading dialog is already showing when setup returns, before any page data has
        // arrived.
        assertNotNull(TestSupport.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加载中..."));
        ProgressWebView web = activity.findViewById(R.id.webView);
        // The page is fetched off the main thread, so the looper is run until the web view has
        // been given its data.
        TestSupport.runUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>擦干喇叭</p><img src=\"a.png\" width=\"100%\" height=\"auto\"><a>更多</a>",
                shadowOf(web).getLastLoadDataWithBaseURL().data);
        // With ads enabled in setUp, the banner container is expected to hold exactly one ad view.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.bannerView)).getChildCount());
        // Destroyed here because the next start() overwrites the controller field, and tearDown
        // would then miss this screen.
        controller.destroy();

        // With the server stopped, the same URL refuses connections, so the second screen must end
        // up showing the failure text in its dialog.
        server.stop(0);
        activity = start(ArticleDetailActivity.class, new Intent().putExtra("model", article));
        TestSupport.runUntil(() -> TestSupport.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加载失败，请重试！") != null);
    }

    @Test
    public void articleCardShowsNameTextAndImage() throws Exception {
        ArticleModel1 card = new ArticleModel1();
        card.name = "清理小贴士";
        // A plain sentence rather than a link; this screen is expected to show it as the body
        // text.
        card.url = "每周清理一次扬声器";
        card.img = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
        Activity activity = start(ArticleDetailActivity1.class, new Intent().putExtra("model", card));
        assertEquals("清理小贴士", TestSupport.title(activity));
        assertEquals("每周清理一次扬声器", ((TextView) activity.findViewById(R.id.content)).getText().toString());
        ImageView img = activity.findViewById(R.id.img);
        // Glide keeps its request on the view under this tag, and the request's model field shows
        // which URL the screen asked for, without waiting for the image to load.
        Object request = img.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertEquals(card.img, TestSupport.get(request, "model"));
    }

    @Test
    public void playerPlaysWithTitleLeavesFullScreenOnBackAndReleasesOnDestroy() throws Exception {
        String source = "http://127.0.0.1/clean.mp4";
        // Registers the source with the shadow player as 60 seconds long with no preparation
        // delay, so setting the source and preparing succeed without a real stream.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(source), null),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The URL is passed in the rawId extra.
        Activity player = start(SimplePlayer.class, new Intent().putExtra("title", "清理音").putExtra("rawId", source));
        View video = player.findViewById(R.id.video_player);
        // Idles the main looper so that posted prepare and start work has run before isPlaying is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MediaPlayer media = (MediaPlayer) TestSupport.get(video, "mediaPlayer");
        assertTrue(media.isPlaying());
        assertEquals("清理音", TestSupport.title(player));
        assertNotNull(TestSupport.findByText(video, "清理音"));

        // After full screen is entered, the first back only leaves full screen and the activity
        // stays; the second back finishes it.
        TestSupport.click(TestSupport.findByText(video, "全屏"));
        player.onBackPressed();
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());

        controller.destroy();
        // Destroy must release the MediaPlayer, which puts its shadow in END, and must clear the
        // view's field.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
        assertNull(TestSupport.get(video, "mediaPlayer"));
        // Cleared so tearDown does not destroy this controller a second time.
        controller = null;
    }
}
