// Stand-in for the TopOn ad SDK (not served by any registry here): no network, placeholder ads only.
// The splash loads at once: a solid placeholder fills the container, a tap on it is a click, and
// it is dismissed after five seconds.
package com.anythink.splashad.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;

public class ATSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ATSplashAd(final Activity activity, final ViewGroup container, String placementId,
                      ATMediationRequestInfo requestInfo, final ATSplashAdListener listener) {
        final ATAdInfo info = new ATAdInfo(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                View ad = new View(activity);
                ad.setBackgroundColor(0xFF6A1B9A);
                ad.setOnClickListener(v -> listener.onAdClick(info));
                container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdLoaded();
                listener.onAdShow(info);
                handler.postDelayed(() -> listener.onAdDismiss(info), 5000);
            }
        });
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }
}
