// Stand-in for the TopOn ad SDK (not served by any registry here): no network, placeholder ads only.
// A shown video is a solid placeholder over the activity; it plays to its end and grants the
// reward in five seconds, and a tap on it closes it.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

public class ATRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ATAdInfo info;
    private ATRewardVideoListener listener;
    private boolean ready = false;

    public ATRewardVideoAd(Context context, String placementId) {
        this.info = new ATAdInfo(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        handler.post(() -> {
            ready = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public void show(final Activity activity) {
        ready = false;
        handler.post(() -> {
            final View ad = new View(activity);
            ad.setBackgroundColor(0xFFEF6C00);
            final Runnable end = () -> {
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
            };
            ad.setOnClickListener(v -> {
                handler.removeCallbacks(end);
                ((ViewGroup) ad.getParent()).removeView(ad);
                listener.onRewardedVideoAdClosed(info);
            });
            activity.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onRewardedVideoAdPlayStart(info);
            handler.postDelayed(end, 5000);
        });
    }
}
