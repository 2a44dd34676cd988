package sound.clean.master.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import sound.clean.master.R;
import sound.clean.master.view.ProgressWebView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Each class argument must match the declared type in ArticleDetailActivity; webView must be a
     * ProgressWebView. Change both together.
     */
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
        target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.webView = c.c(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        target.bannerView = c.c(source, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }
}
