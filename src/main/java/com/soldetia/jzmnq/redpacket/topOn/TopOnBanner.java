/*
 * Wraps one TopOn banner view: preLoadAd creates it, places it in the express container for its
 * height and starts loading, and showAd and hideAd only toggle that same view, so they need a
 * prior preLoadAd. Impressions and clicks reach AppExt.fyhdStatBannerAd as 0 and 1, which AdsTest
 * sees as "report banner" with those ids.
 */
package com.soldetia.jzmnq.redpacket.topOn;

import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.soldetia.jzmnq.redpacket.AppExt;
import com.soldetia.jzmnq.redpacket.MainActivity;

/**
 * Banner shown in one view, which sits hidden in the express container for its height until
 * showAd.
 */
public class TopOnBanner {
    /**
     * Null before preLoadAd; a later preLoadAd replaces it, and show and hide then act on the
     * newest one.
     */
    private ATBannerView bannerView;

    public void preLoadAd(String code, int width, int height) {
        this.bannerView = new ATBannerView(MainActivity.getInstance());
        this.bannerView.setPlacementId(code);
        this.bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        this.bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.i("topon banner", "onBannerLoaded");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.i("topon banner", "onBannerFailed:" + adError.printStackTrace());
            }

            @Override
            public void onBannerShow(ATAdInfo adInfo) {
                AppExt.fyhdStatBannerAd(0);
            }

            @Override
            public void onBannerClicked(ATAdInfo adInfo) {
                AppExt.fyhdStatBannerAd(1);
            }
        });
        // The view is attached before loadAd, so showAd later only changes its visibility.
        MainActivity.getInstance().addExpressView(this.bannerView, height);
        this.bannerView.loadAd();
    }

    public void showAd() {
        MainActivity.getInstance().showExpressAdViewUiThread(this.bannerView);
    }

    public void hideAd() {
        MainActivity.getInstance().hideExpressAdViewUiThread(this.bannerView);
    }
}
