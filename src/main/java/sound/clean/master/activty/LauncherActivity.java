/*
 * Runs the launch screen: it fetches a remote ad configuration, stores the result in static
 * AdConfig fields, then initializes the ad SDK and shows a full-screen splash ad before opening
 * MainActivity. initData picks one of two config requests. requestAppConfigWithKey queries with a
 * fixed key and saves the returned app key and code ids, while requestAppConfig queries with the
 * saved key and refreshes only flags and cycles. Both end in scheduleAdInit, which waits a second
 * and calls initAdSdk; that leads to loadSplashAd and then gotoMain. AdConfig.adsRemoved is the
 * shared flag that decides whether the SDK and splash are touched at all.
 */
package sound.clean.master.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import sound.clean.master.MainActivity;
import sound.clean.master.R;
import sound.clean.master.ad.AdConfig;
import sound.clean.master.ad.AdSdkInitializer;
import sound.clean.master.ad.AdSizeUtils;
import sound.clean.master.base.BaseActivity;
import sound.clean.master.entity.AdConfigModel;

public class LauncherActivity extends BaseActivity {

    /**
     * Tag shared by every Log call in this class.
     */
    private static final String TAG = "广告TAG";
    /**
     * Filled by LauncherActivity_ViewBinding; the splash ad view is added here once it loads.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Created fresh in loadSplashAd each time a splash is requested.
     */
    private TTAdNative adNative;
    /**
     * Attempt counter shared by both config requests, starting at 1. onError retries while it is
     * at most 2, so a request runs three times in all before giving up: fail at 1 goes to 2, fail
     * at 2 goes to 3, and fail at 3 goes on to scheduleAdInit.
     */
    private int retryCount = 1;

    /**
     * When true, loadSplashAd asks for splash sizes at four fifths of the computed height; it
     * starts false and nothing in this class sets it.
     */
    private boolean compactSplash = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initData() {
        // If an existing task was only brought to the front, finishing at once returns to the
        // screen already running instead of repeating the config and splash flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Per-session ad counters are zeroed before any config arrives, so the counts start fresh
        // on each launch.
        AdConfig.interstitialCount = 0;
        AdConfig.rewardCount = 0;
        // 1. 获取last appkey
        String lastKey = AdConfig.getAppKey();
        // Only the fixed-key request stores code ids. It runs when the saved key is "1" or no
        // reward code id is stored yet; otherwise the saved key is used to refresh the settings
        // alone.
        if ("1".equals(lastKey) || TextUtils.isEmpty(AdConfig.getRewardCodeId())) {
            requestAppConfigWithKey();
        } else {
            requestAppConfig();
        }

    }

    /**
     * Posts the saved app key and applies the response to AdConfig on the main thread through
     * RxLife, which ties the subscription to this activity's lifecycle. Each outcome, after
     * retries, reaches scheduleAdInit.
     */
    private void requestAppConfig() {
        RxHttpFormParam builder = RxHttp.postForm("api/queryConfigByKey");
        builder.add("key", AdConfig.getAppKey());
        builder.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> obj = adConfigModel.getObj();
                            if (obj != null) {
                                String status = obj.get("status");
                                // Status "0" with this build's channel entry equal to "1.1" (any
                                // case) turns ads off outright.
                                if ("0".equals(status) && "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                                    AdConfig.adsRemoved = true;
                                } else {
                                    String channel = getString(R.string.channel);
                                    // If closeAd is -1, or the channel is neither of the two named
                                    // here, ads are off only when the map's entry for this channel
                                    // is "1.1". Otherwise closeAd alone decides. For example, on
                                    // one of the named channels, closeAd 0 gives false, while
                                    // closeAd -1 falls back to the map entry.
                                    AdConfig.adsRemoved = adConfigModel.getCloseAd() == -1 || !"huawei".equals(channel) && !"vivo".equals(channel) ? "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel))) : adConfigModel.getCloseAd() == 1;
                                }
                                AdConfig.downloadType = adConfigModel.getVacation();
                                // Status "0" forces download type 0 and cycles of 10 and 8,
                                // whatever the vacation value was.
                                if ("0".equals(status)) {
                                    AdConfig.downloadType = 0;
                                    AdConfig.rewardCycle = 8;
                                    AdConfig.interstitialCycle = 10;
                                } else {
                                    // Download types other than 0, 1 or 2 leave both cycles at
                                    // whatever values AdConfig already held.
                                    switch (AdConfig.downloadType) {
                                        case 0:
                                            AdConfig.interstitialCycle = 10;
                                            AdConfig.rewardCycle = 8;
                                            break;
                                        case 1:
                                            AdConfig.interstitialCycle = 3;
                                            AdConfig.rewardCycle = 3;
                                            break;
                                        case 2:
                                            AdConfig.interstitialCycle = 1;
                                            AdConfig.rewardCycle = 1;
                                            break;
                                    }
                                }
                                // A numeric "meizu" entry overrides the interstitial cycle, and
                                // "baidu" below does the same for the reward cycle. For example,
                                // "5" sets the cycle to 5. A non-numeric value prints the stack
                                // trace and keeps the earlier value.
                                String meizu = obj.get("meizu");
                                if (!TextUtils.isEmpty(meizu)) {
                                    try {
                                        AdConfig.interstitialCycle = Integer.parseInt(meizu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String baidu = obj.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        AdConfig.rewardCycle = Integer.parseInt(baidu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Applied last, so "1" or "2" here replaces both the switch result
                                // and the numeric overrides above. "1" gives type 1 with cycles 3
                                // and 3, "2" gives type 2 with cycles 1 and 1, and any other value
                                // leaves things as set.
                                String wandoujia = obj.get("wandoujia");
                                if ("1".equals(wandoujia)) {
                                    AdConfig.downloadType = 1;
                                    AdConfig.interstitialCycle = 3;
                                    AdConfig.rewardCycle = 3;
                                } else if ("2".equals(wandoujia)) {
                                    AdConfig.downloadType = 2;
                                    AdConfig.interstitialCycle = 1;
                                    AdConfig.rewardCycle = 1;
                                }
                            } else {
                                // Without a config map, only closeAd == 1 turns ads off; cycles
                                // and download type stay unchanged.
                                AdConfig.adsRemoved = adConfigModel.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adsRemoved = adConfigModel.getCloseAd() == 1;
                        }
                        // Runs for any delivered response, including non-200 codes, so launch
                        // always goes on.
                        scheduleAdInit();
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Network or parse failures re-issue the same request until retryCount passes
                    // 2, then launch goes on with whatever AdConfig already holds.
                    @Override
                    public void onError(Throwable e) {
                        // retry
                        if (retryCount > 2) {
                            scheduleAdInit();
                        } else {
                            retryCount++;
                            requestAppConfig();
                        }
                    }
                });
    }

    /**
     * A zero-animation transition applies to every exit from this screen, including the one in
     * gotoMain.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Same flow as requestAppConfig, but it posts a fixed key and first saves the app key and code
     * ids from the response. Once the reward id is stored, later launches take the
     * requestAppConfig path unless the saved key is "1".
     */
    private void requestAppConfigWithKey() {
        RxHttpFormParam builder = RxHttp.postForm("api/queryConfigByKey");
        builder.add("key", "sound.clean.master");
        builder.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> obj = adConfigModel.getObj();
                            if (obj != null) {
                                // These setters persist the ids. The reward code id stored here is
                                // the one loadSplashAd uses for the splash slot, and the one that
                                // initData and scheduleAdInit test for emptiness.
                                AdConfig.setAppKey(obj.get("appName"));
                                AdConfig.setBannerCodeId(obj.get("huawei"));
                                AdConfig.ignoreValue(obj.get("vivo"));
                                AdConfig.setFullScreenCodeId(obj.get("xiaomi"));
                                AdConfig.setRewardCodeId(obj.get("oppo"));
                                AdConfig.setInterstitialCodeId(obj.get("three"));
                                String channel = getString(R.string.channel);
                                // Same channel rule as in requestAppConfig, but without the
                                // status-"0" shortcut that forces ads off first.
                                AdConfig.adsRemoved = adConfigModel.getCloseAd() == -1 || !"huawei".equals(channel) && !"vivo".equals(channel) ? "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel))) : adConfigModel.getCloseAd() == 1;
                                AdConfig.downloadType = adConfigModel.getVacation();
                                if ("0".equals(obj.get("status"))) {
                                    AdConfig.downloadType = 0;
                                    AdConfig.interstitialCycle = 10;
                                    AdConfig.rewardCycle = 8;
                                } else {
                                    switch (AdConfig.downloadType) {
                                        case 0:
                                            AdConfig.interstitialCycle = 10;
                                            AdConfig.rewardCycle = 8;
                                            break;
                                        case 1:
                                            // Unlike requestAppConfig, type 1 sets the
                                            // interstitial cycle to 4 here, though a "wandoujia"
                                            // value of "1" below still sets it to 3.
                                            AdConfig.interstitialCycle = 4;
                                            AdConfig.rewardCycle = 3;
                                            break;
                                        case 2:
                                            AdConfig.interstitialCycle = 1;
                                            AdConfig.rewardCycle = 1;
                                            break;
                                    }
                                }
                                String meizu = obj.get("meizu");
                                if (!TextUtils.isEmpty(meizu)) {
                                    try {
                                        AdConfig.interstitialCycle = Integer.parseInt(meizu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String baidu = obj.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        AdConfig.rewardCycle = Integer.parseInt(baidu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String wandoujia = obj.get("wandoujia");
                                if ("1".equals(wandoujia)) {
                                    AdConfig.downloadType = 1;
                                    AdConfig.interstitialCycle = 3;
                                    AdConfig.rewardCycle = 3;
                                } else if ("2".equals(wandoujia)) {
                                    AdConfig.downloadType = 2;
                                    AdConfig.interstitialCycle = 1;
                                    AdConfig.rewardCycle = 1;
                                }
                            } else {
                                AdConfig.adsRemoved = adConfigModel.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adsRemoved = adConfigModel.getCloseAd() == 1;
                        }
                        scheduleAdInit();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // retry
                        if (retryCount > 2) {
                            scheduleAdInit();
                        } else {
                            retryCount++;
                            requestAppConfigWithKey();
                        }
                    }
                });
    }

    /**
     * With no reward code id no splash slot can be requested, so ads are turned off before
     * initialization. The one-second post on a Handler built on the current thread delays
     * initAdSdk.
     */
    private void scheduleAdInit() {
        if (TextUtils.isEmpty(AdConfig.getRewardCodeId())) {
            AdConfig.adsRemoved = true;
        }
        new Handler().postDelayed(() -> {
            initAdSdk();
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content view is set, so both window changes
        // run ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide the title bar

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // Set full screen
        super.onCreate(savedInstanceState);
    }

    /**
     * Ads off goes straight to MainActivity. Otherwise analytics start, and the SDK is initialized
     * only if an earlier launch in this process has not already done so, before the splash loads.
     */
    private void initAdSdk() {
        if (!AdConfig.adsRemoved) {
            initAnalytics();
            Log.i(TAG, "开始初始化");
            if (TTAdSdk.isInitSuccess()) {
                Log.i(TAG, "初始化成功1");
                loadSplashAd();
            } else {
                AdSdkInitializer.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i(TAG, "初始化成功");
                        loadSplashAd();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.i(TAG, "初始化失败");
                        // An SDK init failure also turns ads off, so the flag read elsewhere
                        // reflects that ads are unavailable.
                        AdConfig.adsRemoved = true;
                        gotoMain();
                    }
                });
            }
        } else {
            gotoMain();
        }
    }

    /**
     * Starts the analytics SDK with AdConfig.appId and this build's channel string, with automatic
     * page collection; it runs only on the ads-on path.
     */
    private void initAnalytics() {
        UMConfigure.init(this, AdConfig.appId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    protected void onDestroy() {
        // Detaching the splash view on destroy drops the container's hold on the ad view.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        //创建开屏广告请求参数AdSlot
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

        // Both sizes come from AdSizeUtils, and the express height is derived from the image
        // height.
        float expressViewWidth = AdSizeUtils.getExpressWidth(this);
        int screenWidth = AdSizeUtils.getImageWidth(this);
        int screenHeight = AdSizeUtils.getImageHeight(this);

        float expressViewHeight = AdSizeUtils.getExpressHeight(this, screenHeight);

        if (compactSplash) {
            // For example, an image height of 1920 becomes 1536, and the express height is scaled
            // by the same four fifths.
            expressViewHeight = expressViewHeight * 4.0F / 5.0F;
            screenHeight = (int) (screenHeight * 4 / 5.0F);
        }
        adNative = AdSdkInitializer.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getRewardCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setDownloadType(AdConfig.downloadType == 0 ? 1 : 0)
                .build();

        // The 3000 ms argument is the load timeout; onTimeout and onError both skip the ad and
        // open MainActivity.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, String.valueOf(s));
                gotoMain();
            }

            @Override
            public void onTimeout() {
                gotoMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.d(TAG, "开屏广告请求成功");
                // A null ad returns here without calling gotoMain.
                if (ttSplashAd == null) {
                    return;
                }
                //获取SplashView
                View view = ttSplashAd.getSplashView();
                // The view is attached only while the activity is still alive. A missing view, a
                // missing container or a finishing activity sends the user straight to
                // MainActivity instead.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);

                    // If ads became off meanwhile, the splash still shows, but both the container
                    // and the ad view stop taking clicks.
                    if (AdConfig.adsRemoved) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    gotoMain();
                }

                //设置SplashView的交互监听器
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        gotoMain();

                    }


                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        gotoMain();

                    }
                });
                // 4: 下载类广告
                if (ttSplashAd.getInteractionType() == 4) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        // Flips to true on the first progress callback, so the block inside runs
                        // once per download.
                        boolean active = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!active) {
                                active = true;

                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }


                    });
                }

            }
        }, 3000);
    }

    /**
     * Opens MainActivity from mContext, which BaseActivity provides, and closes the launcher so
     * back does not return to the splash.
     */
    private void gotoMain() {
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }
}
