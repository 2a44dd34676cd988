package sound.clean.master.activty;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import sound.clean.master.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    public PrivacyActivity_ViewBinding(PrivacyActivity privacyActivity, View root) {
        // Fills both @BindView fields of PrivacyActivity from the root view. privacy_ui must
        // contain these ids.
        privacyActivity.webView = c.c(root, R.id.webView, "field 'webView'", WebView.class);
        privacyActivity.topBar = c.c(root, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    }
}
