/*
 * Process-wide static ad settings and counters, read and changed by AdManager, AdActivity and
 * AdFragment; the setters replace the slot code IDs used when ad requests are built.
 */
package sound.clean.master.ad;

public class AdConfig {
    public static String appId = "YOUR_APP_ID";
    /**
     * AdSdkInitializer passes this, not appId, to the SDK as its app id.
     */
    private static String appKey = "1";
    private static String rewardCodeId = "";
    private static String interstitialCodeId = "";
    private static String fullScreenCodeId = "";
    private static String bannerCodeId = "";
    public static boolean adsEnabled = true;
    public static boolean adsRemoved = false;
    /**
     * With the default 8, one ad is shown and then 8 calls are skipped, as the count climbs to 9
     * and resets to 0.
     */
    public static int interstitialCycle = 8;
    public static int interstitialCount = 0;
    public static int rewardCycle = 6;
    public static int rewardCount = 0;
    /**
     * At 0, ad requests use SDK download type 1 and fragments show a confirm dialog first; any
     * other value uses type 0 and no dialog.
     */
    public static int downloadType = 0;

    public static String getAppKey() {
        return appKey;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getFullScreenCodeId() {
        return fullScreenCodeId;
    }

    public static String getRewardCodeId() {
        return rewardCodeId;
    }

    public static String getInterstitialCodeId() {
        return interstitialCodeId;
    }

    public static void setAppKey(String str) {
        appKey = str;
    }

    public static void setBannerCodeId(String str) {
        bannerCodeId = str;
    }

    public static void ignoreValue(String str) {
    }

    public static void setFullScreenCodeId(String str) {
        fullScreenCodeId = str;
    }

    public static void setRewardCodeId(String str) {
        rewardCodeId = str;
    }

    public static void setInterstitialCodeId(String str) {
        interstitialCodeId = str;
    }

}
