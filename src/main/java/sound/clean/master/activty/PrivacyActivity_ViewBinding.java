/*
 * Binds the privacy screen's WebView and QMUI top bar from the root by id; ButterKnife's
 * findRequiredViewAsType throws if either view is missing or of the wrong type. unbind is empty,
 * so both fields stay set.
 */
package sound.clean.master.activty;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import sound.clean.master.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    public PrivacyActivity_ViewBinding(PrivacyActivity privacyActivity, View root) {
        privacyActivity.webView = Utils.findRequiredViewAsType(root, R.id.webView, "field 'webView'", WebView.class);
        privacyActivity.topBar = Utils.findRequiredViewAsType(root, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
    }
}
