/*
 * Plain stand-in for the ad SDK, an ad service that is not rebuilt (see README): a banner. Render
 * makes a placeholder whose close mark opens the attached dislike dialog.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /**
     * An empty body: the interval is ignored, whereas the SDK uses it to rotate a carousel of
     * banner ads.
     */
    public void setSlideIntervalTime(int intervalMs) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo(Arrays.asList(
                new FilterWord("不感兴趣", Collections.emptyList()),
                new FilterWord("屏蔽", Arrays.asList(new FilterWord("屏蔽此类广告", Collections.emptyList()),
                        new FilterWord("屏蔽此广告主", Collections.emptyList()))),
                new FilterWord("内容重复", Collections.emptyList())), new PersonalizationPrompt());
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    /**
     * The listener hears onRenderSuccess and onAdShow synchronously inside render; the SDK renders
     * asynchronously and calls back later.
     */
    public void render() {
        FrameLayout view = new FrameLayout(context);
        view.addView(TTAdNative.placeholder(context, "横幅广告", Color.rgb(255, 236, 179), Color.rgb(33, 33, 33)),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 150));
        TextView close = TTAdNative.placeholder(context, "×", Color.TRANSPARENT, Color.rgb(33, 33, 33));
        close.setPadding(24, 0, 24, 0);
        close.setOnClickListener(v -> {
            if (dislikeDialog != null) {
                dislikeDialog.show();
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        if (listener != null) {
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            listener.onAdShow(view, 2);
        }
    }
}
