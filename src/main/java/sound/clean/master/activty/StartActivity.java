/*
 * Entry screen that runs the privacy dialog before the launcher. Confirm opens LauncherActivity,
 * cancel only closes this screen.
 */
package sound.clean.master.activty;

import android.content.Intent;

import sound.clean.master.R;
import sound.clean.master.base.BaseActivity;
import sound.clean.master.view.DialogUtils;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initData() {
        boolean show = DialogUtils.showPrivacyDialog(this, new DialogUtils.DialogCallback() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(StartActivity.this, LauncherActivity.class));
                finish();
            }

            @Override
            public void onCancel() {
                finish();

            }
        });
        // When showPrivacyDialog reports that no dialog was shown, the launcher opens right away
        // without waiting for a callback.
        if (!show) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
