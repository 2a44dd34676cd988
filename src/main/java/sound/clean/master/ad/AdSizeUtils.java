/*
 * Reads the context's display metrics to size ad slots: image sizes are the raw screen pixels, and
 * express sizes divide a pixel count by the density to get dp.
 */
package sound.clean.master.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for ad slots: image sizes in px, express view sizes in dp.
 */
public class AdSizeUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getImageWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getImageHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getExpressWidth(Context context) {
        // Example: a screen 1080 px wide at density 3.0 gives an express width of 360 dp.
        return getImageWidth(context) / metrics(context).density;
    }

    public static float getExpressHeight(Context context, int heightPx) {
        return heightPx / metrics(context).density;
    }
}
