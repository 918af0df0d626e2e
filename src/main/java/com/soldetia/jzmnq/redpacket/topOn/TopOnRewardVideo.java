/*
 * Wraps one rewarded-video ad unit: preloadVideo creates and loads it, and showVideo attaches a
 * listener bound to the caller's eventId, cbId and stat, shows the ad if ready, and reports to the
 * page on close. The flag isVedioSuccess is shared state written by the reward, play end and play
 * failure callbacks and read on close. preloadVideo must run first, as showVideo uses s_VideoAd
 * without a null check.
 */
package com.soldetia.jzmnq.redpacket.topOn;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.soldetia.jzmnq.redpacket.AppExt;
import com.soldetia.jzmnq.redpacket.MainActivity;

public class TopOnRewardVideo {
    private ATRewardVideoAd s_VideoAd;
    /**
     * Holds the outcome of the current showing and is reset at the start of each showVideo.
     */
    private boolean isVedioSuccess = false;

    /**
     * A new listener on every call ties the close handler to this call's eventId, cbId and stat.
     */
    public void showVideo(final int eventId, final int cbId, String code, final int stat) {
        // Starts false, so a video closed before its reward reports failure. onReward or play end
        // set it true and play failure sets it false, so the last of these decides what close reports.
        this.isVedioSuccess = false;
        // Logs the request stat; the close handler logs stat + 100 only on success, so with stat 3
        // a rewarded close logs 3 then 103, while a close without reward logs only 3.
        AppExt.fyhdStatVideo(stat);
        this.s_VideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d("topon app", "rewardVideoAd onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.d("topon app", "onError: " + adError);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                Log.d("topon app", "rewardVideoAd onRewardedVideoAdPlayStart");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                Log.d("topon app", "rewardVideoAd playEnd");
                TopOnRewardVideo.this.isVedioSuccess = true;
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                Log.d("topon app", "rewardVideoAd onRewardedVideoAdPlayFailed");
                TopOnRewardVideo.this.isVedioSuccess = false;
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                Log.d("topon app", "rewardVideoAd close");
                // The page gets the flag as it stands at close; the reload below does not change
                // it.
                MainActivity.getInstance().callJsFunc(eventId, cbId, TopOnRewardVideo.this.isVedioSuccess, "");
                if (TopOnRewardVideo.this.isVedioSuccess) {
                    AppExt.fyhdStatVideo(stat + 100);
                }
                // Requests the next ad at once so the next showVideo can find one ready; the
                // listener set here stays attached during that load.
                TopOnRewardVideo.this.s_VideoAd.load();
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                TopOnRewardVideo.this.isVedioSuccess = true;
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
            }
        });
        if (this.s_VideoAd.isAdReady()) {
            // The result reaches the page later, through the close handler, not from this call.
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
        // Replaces any earlier ad object, so a second preloadVideo switches to the new code and
        // drops the old ad.
        this.s_VideoAd = new ATRewardVideoAd(MainActivity.getInstance(), code);
        // This listener only logs load failures; showVideo replaces it before any showing.
        this.s_VideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.d("topon app", "onError: " + adError);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
            }
        });
    }
}
