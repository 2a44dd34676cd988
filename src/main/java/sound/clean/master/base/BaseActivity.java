/*
 * Gives every screen the same start-up order in onCreate: the layout is set, its views are bound
 * with ButterKnife, then init() and initData() run, so both hooks can already use the bound views.
 * It also keeps at most one loading dialog at a time and shows short success or failure tips.
 */
package sound.clean.master.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: sets the layout, binds its views, then runs init() and initData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mContext;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be in place before binding, or ButterKnife has no views to find.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
        initData();
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /**
     * Subclasses override this rather than onBackPressed to intercept back; calling super keeps
     * the default behaviour.
     */
    protected void handleBackPressed() {
        super.onBackPressed();
    }

    protected void showLoading(String msg) {
        // Any earlier dialog is dismissed first, so a second call never leaves an untracked dialog
        // on screen.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg).create();
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void showErrorTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    protected void showSuccessTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    private void showTip(View view, String msg, int iconType) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(msg).create();
        tip.show();
        // The tip is not kept in a field; it closes 1500 ms later through a task posted on the
        // given view.
        view.postDelayed(tip::dismiss, 1500);
    }
}
