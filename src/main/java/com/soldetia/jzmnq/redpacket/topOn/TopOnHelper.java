/*
 * Holds one eagerly built instance that owns a wrapper per ad kind and forwards page requests to
 * them. initTopOn initializes the SDK with the app id and key and then builds the wrappers, and
 * preloadAd hands each wrapper its code from AdCodes. preloadAd must follow initAd, since it calls
 * the wrappers without null checks, while the show and close methods skip any wrapper that is
 * still null.
 */
package com.soldetia.jzmnq.redpacket.topOn;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.soldetia.jzmnq.redpacket.CConstant;

public class TopOnHelper {
    private TopOnBanner bannerAd;
    private TopOnFullVideo fullVideo;
    private TopOnRewardVideo rewardVideo;
    private TopOnSplash splashAd;
    private static TopOnHelper s_instance = new TopOnHelper();
    private TopOnStream streamAd;

    public static TopOnHelper getInstance() {
        return s_instance;
    }

    public void initTopOn(Context context) {
        ATSDK.init(context, CConstant.topOnAppId, CConstant.topOnAppKey);
        ATSDK.setNetworkLogDebug(false);
        // Creates fresh wrappers each time, so calling it again drops any ads already loaded.
        initAd();
    }

    public void initAd() {
        this.bannerAd = new TopOnBanner();
        this.streamAd = new TopOnStream();
        this.rewardVideo = new TopOnRewardVideo();
        this.fullVideo = new TopOnFullVideo();
        this.splashAd = new TopOnSplash();
    }

    /**
     * Codes are looked up by index 0, 14, 3 and 2, each feeding one wrapper; an empty or null code
     * skips that wrapper, leaving its ad object unset for later show calls.
     */
    public void preloadAd() {
        String code = AdCodes.getInstance().getCode(0);
        String code2 = AdCodes.getInstance().getCode(14);
        String code3 = AdCodes.getInstance().getCode(3);
        String code4 = AdCodes.getInstance().getCode(2);
        String code5 = AdCodes.getInstance().getCode(1);
        if (!TextUtils.isEmpty(code)) {
            this.rewardVideo.preloadVideo(code);
        }
        if (!TextUtils.isEmpty(code2)) {
            this.fullVideo.preloadVideo(code2);
        }
        if (!TextUtils.isEmpty(code3)) {
            this.bannerAd.preLoadAd(code3, 600, 150);
        }
        if (!TextUtils.isEmpty(code4)) {
            // The stream wrapper passes this height of 500 to the activity when adding its view.
            this.streamAd.preLoadAd(code4, 600, 500);
        }
        if (TextUtils.isEmpty(code5)) {
        }
    }

    public void showSplashAd(String code) {
        if (this.splashAd != null) {
            this.splashAd.showAd(code);
        }
    }

    public void showBanner(int x, int y, String code, int width, int height, int cbId) {
        if (this.bannerAd != null) {
            this.bannerAd.showAd();
        }
    }

    public void showStream(int x, int y, String code, int width, int height, int cbId) {
        if (this.streamAd != null) {
            this.streamAd.showAd();
        }
    }

    public void showFullAd(int eventId, int cbId, String code, int stat) {
        if (this.fullVideo != null) {
            this.fullVideo.showVideo(eventId, cbId, code, stat);
        }
    }

    public void showRewardAd(final int eventId, final int cbId, String code, final int stat) {
        if (this.rewardVideo != null) {
            this.rewardVideo.showVideo(eventId, cbId, code, stat);
        }
    }

    /**
     * Hides both the banner and the stream view; for the stream this can also start loading a
     * replacement ad.
     */
    public void closeBannerAd() {
        if (this.bannerAd != null) {
            this.bannerAd.hideAd();
        }
        if (this.streamAd != null) {
            this.streamAd.hideAd();
        }
    }
}
