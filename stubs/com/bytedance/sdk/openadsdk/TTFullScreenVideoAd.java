/*
 * Plain stand-in for the ad SDK, an ad service that is not rebuilt (see README): a full-screen
 * video: a placeholder dialog whose close button reports onAdClose.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Only onAdShow and onAdClose are reported here; the SDK also plays a video and reports
     * onVideoComplete at its end and onSkippedVideo on skip.
     */
    public void showFullScreenVideoAd(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.addView(TTAdNative.placeholder(activity, "全屏视频广告", Color.BLACK, Color.WHITE));
        TextView close = TTAdNative.placeholder(activity, "关闭", Color.WHITE, Color.BLACK);
        close.setPadding(32, 16, 32, 16);
        close.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onAdClose();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
