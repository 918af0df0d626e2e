// Stand-in for the TopOn ad SDK (not served by any registry here): no network, placeholder ads only.
// A shown video is a solid placeholder over the activity; it plays to its end in five seconds, and
// a tap on it closes it.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

public class ATInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ATAdInfo info;
    private ATInterstitialListener listener;
    private boolean ready = false;

    public ATInterstitial(Context context, String placementId) {
        this.info = new ATAdInfo(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        handler.post(() -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public void show(final Activity activity) {
        ready = false;
        handler.post(() -> {
            final View ad = new View(activity);
            ad.setBackgroundColor(0xFF2E7D32);
            final Runnable end = () -> listener.onInterstitialAdVideoEnd(info);
            ad.setOnClickListener(v -> {
                handler.removeCallbacks(end);
                ((ViewGroup) ad.getParent()).removeView(ad);
                listener.onInterstitialAdClose(info);
            });
            activity.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            handler.postDelayed(end, 5000);
        });
    }
}
