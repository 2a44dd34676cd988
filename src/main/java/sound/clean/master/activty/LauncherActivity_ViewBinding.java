/*
 * Binds the launcher's splash container from the inflated root by its id; ButterKnife's
 * findRequiredViewAsType throws if the view is missing or of the wrong type. unbind does nothing,
 * so the field keeps its reference.
 */
package sound.clean.master.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sound.clean.master.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    public LauncherActivity_ViewBinding(LauncherActivity launcherActivity, View root) {
        launcherActivity.mSplashContainer = Utils.findRequiredViewAsType(root, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
