/*
 * Base fragment that requests a full-screen ad and resumes its own flow in onAdDismissed once
 * AdManager posts AdCloseEvent. showInterstitial stores the fragment's class name in
 * AdActivity.pendingAdClass before asking, so only this fragment type reacts to the close event.
 * EventBus registration spans onCreate to onDestroy.
 */
package sound.clean.master.ad;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sound.clean.master.base.BaseFragment;

public abstract class AdFragment extends BaseFragment {
    private boolean dialogShowing = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event){
        if (this.getClass().getName().equals(AdActivity.pendingAdClass)) {
            AdActivity.pendingAdClass = null;
            onAdDismissed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event){
        if (dialogShowing) {
            dialogShowing = false;
        }
    }

    protected void onAdDismissed(){
    }

    protected void showAd(){
        showInterstitial();
    }

    protected void showInterstitial(){
        if (AdConfig.adsRemoved) {
            // With ads removed no event will arrive, so the callback runs directly.
            onAdDismissed();
            return;
        }
        AdActivity.pendingAdClass = this.getClass().getName();
        // downloadType 0 goes through the confirm dialog; cancelling that dialog posts no close
        // event, so onAdDismissed is not called for that request.
        if (AdConfig.downloadType == 0) {
            AdManager instance = AdManager.getInstance();
            instance.withActivity(getActivity());
            instance.showInterstitialWithDialog();
        } else {
            AdManager instance = AdManager.getInstance();
            instance.withActivity(getActivity());
            instance.showInterstitialAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
