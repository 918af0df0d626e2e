/*
 * Wraps one interstitial ad unit: preloadVideo creates the ad for a code and starts loading it,
 * and showVideo later shows it and reports the outcome to the page through MainActivity.callJsFunc
 * with the caller's eventId and cbId. The ad object and the success flag are shared across calls,
 * and each showVideo replaces the listener, so the latest call's listener handles every later
 * callback, including those from the reload started on close. preloadVideo must run before
 * showVideo, since showVideo uses s_VideoAd without a null check.
 */
package com.soldetia.jzmnq.redpacket.topOn;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.soldetia.jzmnq.redpacket.AppExt;
import com.soldetia.jzmnq.redpacket.MainActivity;

public class TopOnFullVideo {
    private ATInterstitial s_VideoAd;
    /**
     * Read by the close handler as the result sent to the page; the video end and video error
     * callbacks rewrite it during playback.
     */
    private boolean isVedioSuccess = false;

    /**
     * Each call installs a new listener, so the close handler reports to this call's eventId
     * and cbId and logs this call's stat.
     */
    public void showVideo(final int eventId, final int cbId, String code, int stat) {
        // Starts true, so a close with no video error reports success; an error mid-play sets it
        // false and that close reports false.
        this.isVedioSuccess = true;
        // For example, stat 7 logs 7 here and, once the ad is closed, 107 in the close handler.
        AppExt.fyhdStatFullScreenVideo(stat);
        this.s_VideoAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.d("topon app", "s_VideoAd onRewardedVideoAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.d("topon app", "onError: " + adError);
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo adInfo) {
                Log.d("topon app", "rewardVideoAd onInterstitialAdClicked");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo adInfo) {
                Log.d("topon app", "rewardVideoAd onInterstitialAdShow");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo adInfo) {
                Log.d("topon app", "rewardVideoAd onInterstitialAdClose");
                MainActivity.getInstance().callJsFunc(eventId, cbId, TopOnFullVideo.this.isVedioSuccess, "");
                AppExt.fyhdStatFullScreenVideo(stat + 100);
                // Loads the next ad right after close so a later showVideo can find one ready;
                // this listener stays attached during that load.
                TopOnFullVideo.this.s_VideoAd.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
                TopOnFullVideo.this.isVedioSuccess = true;
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                TopOnFullVideo.this.isVedioSuccess = false;
            }
        });
        if (this.s_VideoAd.isAdReady()) {
            this.s_VideoAd.show(MainActivity.getInstance());
        } else {
            // No ad is ready to show: the page is told so, and a new ad is requested.
            this.s_VideoAd.load();
            MainActivity.getInstance().callJsFunc(eventId, cbId, false, "");
        }
    }

    public void preloadVideo(String code) {
        createVideo(code);
        this.s_VideoAd.load();
    }

    private void createVideo(String code) {
        // Replaces any earlier ad object, so calling preloadVideo again switches to the new code.
        this.s_VideoAd = new ATInterstitial(MainActivity.getInstance(), code);
        // This listener does nothing; showVideo swaps in its own before anything is shown.
        this.s_VideoAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
            }
        });
    }
}
