/*
 * Base activity that asks the shared AdManager for ads and reacts to its EventBus close events on
 * the main thread. It registers in onCreate and unregisters in onDestroy, so events reach it only
 * between those two calls.
 */
package sound.clean.master.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sound.clean.master.base.BaseActivity;

public abstract class AdActivity extends BaseActivity {
    /**
     * Class name of the screen waiting for an ad to close; shared with AdFragment and cleared by
     * whichever subscriber matches it.
     */
    public static String pendingAdClass;
    protected boolean adShowing = false;

    private void loadBannerAd(ViewGroup viewGroup) {
        if (AdConfig.adsRemoved) {
            return;
        }
        AdManager instance = AdManager.getInstance();
        // The singleton shows ads in the last activity handed to it, so this must come before each
        // request.
        instance.withActivity(this);
        instance.showBannerAd(viewGroup);
    }

    protected void onAdFinished(){
    }

    protected void loadInterstitialAd() {
        if (AdConfig.adsRemoved || AdConfig.downloadType == 0) {
            return;
        }
        adShowing = true;
        AdManager instance = AdManager.getInstance();
        instance.withActivity(this);
        instance.loadRewardVideo();
    }

    protected void showAds(ViewGroup viewGroup){
        loadInterstitialAd();
        loadBannerAd(viewGroup);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event){
        // Only the screen whose class name was stored reacts, so one close event ends one request.
        if (this.getClass().getName().equals(pendingAdClass)) {
            pendingAdClass = null;
            onAdFinished();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event){
        if (adShowing) {
            adShowing = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
