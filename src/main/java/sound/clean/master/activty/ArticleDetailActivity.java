/*
 * Shows one article from a web page: the intent's ArticleModel gives the URL, a background thread
 * downloads and trims the page with Jsoup, and the resulting HTML goes back to the UI thread for
 * the WebView. The loading indicator is hidden on both success and IOException.
 */
package sound.clean.master.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import sound.clean.master.R;
import sound.clean.master.ad.AdActivity;
import sound.clean.master.entity.ArticleModel;
import sound.clean.master.view.ProgressWebView;

public class ArticleDetailActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.webView)
    ProgressWebView webView;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void init() {
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The starting intent must carry a serializable ArticleModel under "model"; without it
        // article is null and reading url throws.
        ArticleModel article = (ArticleModel) getIntent().getSerializableExtra("model");
        topBar.setTitle("详情");
        loadArticle(article.url);
        showAds(bannerView);
    }

    private void loadArticle(String url) {
        showLoading("加载中...");
        // Jsoup.connect().get() blocks on the network, which Android forbids on the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Document doc = null;
                try {
                    doc = Jsoup.connect(url).get();
                    Elements articles = doc.getElementsByClass("single-content");

                    // These edits change nodes shared with articles, so they must happen before
                    // articles.html() is read.
                    Elements images = doc.getElementsByTag("img");
                    for (Element image : images) {
                        // Inline styles are dropped and each image is stretched to the view width
                        // with proportional height.
                        image.removeAttr("style");
                        image.attr("width", "100%").attr("height","auto");
                    }

                    Elements links = doc.getElementsByTag("a");
                    for (Element link : links) {
                        // Without href the links render as text and taps do not navigate away.
                        link.removeAttr("href");
                    }

                    Elements redersmark = doc.getElementsByClass("reply-read");
                    if (redersmark != null){
                        redersmark.remove();
                    }

                    // Inner HTML of every single-content element, joined; empty when none matched.
                    final String html = articles.html();
                    // Posting through a view runs the runnable on the UI thread, which is required
                    // to touch the WebView and the loading dialog.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        }
                    });
                } catch (IOException e) {
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showErrorTip(topBar, "加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();
    }
}
