/*
 * Application entry that prepares process-wide libraries before any activity runs: MultiDex in
 * attachBaseContext, then permissions, database, swipe-back, HTTP and analytics in onCreate, while
 * keeping a static Context for code that has none.
 */
package sound.clean.master;

import android.app.Application;
import android.content.Context;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import androidx.multidex.MultiDex;

import com.hjq.permissions.XXPermissions;

import org.litepal.LitePal;

import sound.clean.master.ad.AdConfig;
import sound.clean.master.audio.HttpConfig;

public class App extends Application {

    private static Context appContext;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        XXPermissions.setScopedStorage(true);
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        HttpConfig.init(this);

        //获取渠道号
        String channel = getString(R.string.channel);
        // The channel string resource is passed with the ad app id to the analytics
        // pre-initialization.
        UMConfigure.preInit(this, AdConfig.appId, channel);
    }


}
