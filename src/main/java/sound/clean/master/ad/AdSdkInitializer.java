/*
 * Initialises the ad SDK once per process and hands out its manager, refusing access before init
 * has been called.
 */
package sound.clean.master.ad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import sound.clean.master.App;

public class AdSdkInitializer {
    private static boolean initialized;

    private static TTAdConfig buildConfig() {
        // Passes AdConfig.getAppKey() as the SDK app id, with debug and multi-process support
        // turned off.
        return new TTAdConfig.Builder().appId(AdConfig.getAppKey()).directDownloadNetworkType(4, 1).useTextureView(true).allowShowNotify(true).debug(false).supportMultiProcess(false).needClearTaskReset(new String[0]).build();
    }

    private static void initSdk(TTAdSdk.InitCallback initCallback) {
        if (!initialized) {
            TTAdSdk.init(App.getContext(), buildConfig(), initCallback);
            // Set right after the init call, whatever the callback later reports, so repeat calls
            // are ignored and getAdManager starts working.
            initialized = true;
        }
    }

    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(TTAdSdk.InitCallback initCallback) {
        initSdk(initCallback);
    }

}
