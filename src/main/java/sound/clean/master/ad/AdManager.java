/*
 * Singleton that builds SDK ad requests, shows banner and full-screen ads in the activity last
 * passed to withActivity, and reports outcomes through EventBus. Full-screen requests share
 * counters in AdConfig so that only the first call of each cycle shows an ad; skipped or disabled
 * requests post AdCloseEvent, or AdDialogCloseEvent for loadRewardVideo, at once so waiting
 * screens can continue. After a full-screen ad closes, the next one is preloaded into
 * cachedFullScreenAd, which showFullScreenVideo uses before falling back to a fresh load.
 * AdSdkInitializer.init must have run before the first getInstance.
 */
package sound.clean.master.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import sound.clean.master.App;
import sound.clean.master.R;

public class AdManager {
    private TTAdNative adNative;
    private static AdManager instance;
    /**
     * Preloaded ad waiting to be shown; set only by a background load (showImmediately false) and
     * cleared when that ad closes.
     */
    private TTFullScreenVideoAd cachedFullScreenAd;
    /**
     * Last activity given to withActivity; ads and dialogs open here, so callers set it before
     * each request.
     */
    private Activity activity;

    private AdManager(){
        // Throws if the SDK has not been initialised, because getAdManager checks the init flag.
        this.adNative = AdSdkInitializer.getAdManager().createAdNative(App.getContext());
    }

    private void postAdCloseEvent(){
        EventBus.getDefault().post(new AdCloseEvent());
    }

    private void postAdDialogCloseEvent(){
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    public static AdManager getInstance(){
        if (instance == null) {
            instance = new AdManager();
        }
        // Recreates the native loader if it is still null, so later requests have one to use.
        if (instance.adNative == null) {
            instance.adNative = AdSdkInitializer.getAdManager().createAdNative(App.getContext());
        }
        return instance;
    }

    private void showFullScreenVideo(){
        // No preloaded ad: load and show in one step; a load error then posts AdCloseEvent so the
        // waiting screen still continues.
        if (this.cachedFullScreenAd == null) {
            loadFullScreenVideo(true);
            return;
        }
        this.cachedFullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClose() {
                Log.d("广告TAG", "Callback --> FullVideoAd close");
                // Clears the used ad so the next call either finds the fresh preload or loads
                // anew.
                cachedFullScreenAd = null;
                postAdCloseEvent();
                loadFullScreenVideo(false);
            }

            @Override
            public void onAdShow() {
                Log.d("广告TAG", "Callback --> FullVideoAd show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("广告TAG", "Callback --> FullVideoAd bar click");
            }

            @Override
            public void onSkippedVideo() {
                Log.d("广告TAG", "Callback --> FullVideoAd skipped");
            }

            @Override
            public void onVideoComplete() {
                Log.d("广告TAG", "Callback --> FullVideoAd complete");
            }
        });
        this.cachedFullScreenAd.showFullScreenVideoAd(this.activity);

    }

    public void loadRewardVideo(){
        // Disabled, or no loader: report at once so the caller is not left waiting.
        if (this.adNative == null || !AdConfig.adsEnabled || AdConfig.adsRemoved) {
            postAdDialogCloseEvent();
            return;
        }
        // An ad is loaded only on the first call of each (rewardCycle + 1) calls
        if (AdConfig.rewardCount == 0) {
            AdConfig.rewardCount++;
            // Uses the full-screen code ID with a 500x500 express size; the download type is
            // flipped from AdConfig, so 0 becomes 1 and any other value becomes 0.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getFullScreenCodeId()).setDownloadType(AdConfig.downloadType == 0 ? 1 : 0).setExpressViewAcceptedSize(500.0f, 500.0f).setSupportDeepLink(true).setOrientation(1).build();
            this.adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, String str) {
                    Log.i("广告TAG", "插屏广告，" + i + " : " + str);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd tTFullScreenVideoAd) {
                    // Shown straight away with no interaction listener, so closing it posts no
                    // event; load errors are only logged.
                    tTFullScreenVideoAd.showFullScreenVideoAd(activity);
                }

                @Override
                public void onFullScreenVideoCached() {
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd tTFullScreenVideoAd) {
                }
            });
            return;
        }
        // Skipped call: with rewardCycle 6 the count climbs from 2 to 7, resets to 0 at 7, and the
        // next call loads again, so 6 calls are skipped between ads.
        AdConfig.rewardCount++;
        if (AdConfig.rewardCount == AdConfig.rewardCycle + 1) {
            AdConfig.rewardCount = 0;
        }
        postAdDialogCloseEvent();
    }

    public void loadFullScreenVideo(final boolean showImmediately){
        // Uses the interstitial code ID; showImmediately decides whether the loaded ad is shown
        // now or kept in cachedFullScreenAd.
        this.adNative.loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(AdConfig.getInterstitialCodeId()).setDownloadType(AdConfig.downloadType == 0 ? 1 : 0).build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String str) {
                Log.i("广告TAG", "全屏视频广告，" + i + " : " + str);
                // Only a load someone is waiting on reports failure; a failed preload just leaves
                // the cache empty.
                if (showImmediately) {
                    postAdCloseEvent();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd tTFullScreenVideoAd) {
                if (!showImmediately) {
                    cachedFullScreenAd = tTFullScreenVideoAd;
                    return;
                }
                tTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        Log.d("广告TAG", "Callback --> FullVideoAd close");
                        postAdCloseEvent();
                        // Preloads the next ad so the following showFullScreenVideo can use the
                        // cache.
                        loadFullScreenVideo(false);
                    }

                    @Override
                    public void onAdShow() {
                        Log.d("广告TAG", "Callback --> FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("广告TAG", "Callback --> FullVideoAd complete");
                    }
                });
                tTFullScreenVideoAd.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd tTFullScreenVideoAd) {
            }
        });

    }

    public AdManager withActivity(Activity activity){
        this.activity = activity;
        return this;
    }

    /**
     * Asks for 3 banner ads sized 600x90 but uses only the first; nothing is posted on failure.
     */
    public void showBannerAd(final ViewGroup viewGroup){
        if (!AdConfig.adsEnabled || AdConfig.adsRemoved) {
            return;
        }
        AdSlot adSlotBuild = new AdSlot.Builder().setCodeId(AdConfig.getBannerCodeId()).setSupportDeepLink(true).setDownloadType(AdConfig.downloadType == 0 ? 1 : 0).setAdCount(3).setExpressViewAcceptedSize(600.0f, 90.0f).build();
        this.adNative.loadBannerExpressAd(adSlotBuild, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String str) {
                Log.d("广告TAG", "showBannerBottom code==" + i + ", message = " + str);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.get(0) == null) {
                    return;
                }
                TTNativeExpressAd tTNativeExpressAd = list.get(0);
                // Rotates the banner every 15000 ms.
                tTNativeExpressAd.setSlideIntervalTime(15000);
                tTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                    }

                    @Override
                    public void onRenderFail(View view, String str, int i) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float f, float f2) {
                        // Replaces any old banner in the container once the view has rendered.
                        if (viewGroup != null) {
                            viewGroup.removeAllViews();
                            viewGroup.addView(view);
                        }
                    }
                });
                DislikeInfo dislikeInfo = tTNativeExpressAd.getDislikeInfo();
                // A dislike dialog is attached only when the ad offers filter words; choosing one
                // empties the banner container.
                if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                    DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                    dislikeDialog.setFilterListener(new DislikeDialog.FilterWordListener() {
                        @Override
                        public void onFilterSelected(FilterWord filterWord) {
                            viewGroup.removeAllViews();
                        }
                    });
                    dislikeDialog.setDialogCallback(new DislikeDialog.DislikeCallback() {
                    });
                    tTNativeExpressAd.setDislikeDialog(dislikeDialog);
                }
                // Starts rendering; the finished view arrives through the listener set above.
                tTNativeExpressAd.render();
            }
        });
    }

    public void showInterstitialAd(){
        if (this.adNative == null || !AdConfig.adsEnabled || AdConfig.adsRemoved) {
            postAdCloseEvent();
            return;
        }
        // One ad per cycle: with interstitialCycle 8 the count runs from 1 to 9 and resets at 9,
        // so calls 1, 10 and 19 show an ad and the rest post AdCloseEvent at once.
        if (AdConfig.interstitialCount == 0) {
            AdConfig.interstitialCount++;
            showFullScreenVideo();
            return;
        }
        AdConfig.interstitialCount++;
        if (AdConfig.interstitialCount == AdConfig.interstitialCycle + 1) {
            AdConfig.interstitialCount = 0;
        }
        postAdCloseEvent();
    }

    public void showInterstitialWithDialog(){
        if (this.adNative == null || !AdConfig.adsEnabled || AdConfig.adsRemoved) {
            postAdCloseEvent();
            return;
        }
        if (AdConfig.interstitialCount == 0) {
            // At the start of a cycle the user is asked first; only the confirm button advances
            // the count and shows the ad, while cancelling keeps the count at 0 so the next call
            // asks again.
            new AlertDialog.Builder(this.activity).setTitle("提示").setMessage("观看广告可以解锁所有功能哦！").setIcon(R.mipmap.ic_launcher).setCancelable(false).setPositiveButton("观看广告", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    AdConfig.interstitialCount++;
                    showFullScreenVideo();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            }).create().show();
            return;
        }
        // Same skip counting as showInterstitialAd and the same interstitialCount, so the two
        // methods advance one shared cycle.
        AdConfig.interstitialCount++;
        if (AdConfig.interstitialCount == AdConfig.interstitialCycle + 1) {
            AdConfig.interstitialCount = 0;
        }
        postAdCloseEvent();
    }
}
