/*
 * Manages one native ad shown as an express view inside MainActivity. preLoadAd stores the code
 * and size and builds the loader, whose load callback wires listeners, renders the ad into a
 * reused view and adds it to the activity; showAd and hideAd then toggle that view. Three flags
 * coordinate this: isShow remembers whether the page wants the ad visible, isLoading marks a
 * pending request, and isShowEd marks that the current ad has been shown, so hiding it requests a
 * replacement. Clicks hide the ad and so also trigger a reload.
 */
package com.soldetia.jzmnq.redpacket.topOn;

import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.soldetia.jzmnq.redpacket.AppExt;
import com.soldetia.jzmnq.redpacket.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class TopOnStream {
    private String adCode;
    /**
     * Created on the first load and reused for every later ad, which is re-rendered into it.
     */
    private ATNativeAdView anyThinkNativeAdView;
    private ATNative atNatives;
    private int height;
    /**
     * The ad being displayed; replaced on each successful load, with the old one destroyed, and
     * set to null when a load fails.
     */
    private NativeAd s_nativeAd;
    private int width;
    private boolean isShow = false;
    private boolean isShowEd = false;
    private boolean isLoading = false;

    public void preLoadAd(String code, int width, int height) {
        this.adCode = code;
        this.width = width;
        this.height = height;
        initAd();
    }

    private void initAd() {
        this.atNatives = new ATNative(MainActivity.getInstance(), this.adCode, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.i("tap on stream", "onNativeAdLoaded");
                if (TopOnStream.this.s_nativeAd != null) {
                    TopOnStream.this.s_nativeAd.destory();
                }
                TopOnStream.this.s_nativeAd = TopOnStream.this.atNatives.getNativeAd();
                if (TopOnStream.this.s_nativeAd != null) {
                    TopOnStream.this.s_nativeAd.setNativeEventListener(new ATNativeEventListener() {
                        @Override
                        public void onAdImpressed(ATNativeAdView adView, ATAdInfo adInfo) {
                            // Impressions log stream stat 0 and clicks log 1.
                            AppExt.fyhdStatStreamAd(0);
                            Log.i("topon nativeAd", "native ad onAdImpressed:\n" + adInfo.toString());
                        }

                        @Override
                        public void onAdClicked(ATNativeAdView adView, ATAdInfo adInfo) {
                            AppExt.fyhdStatStreamAd(1);
                            // Hiding after a click also starts loading a replacement, since the ad
                            // has been shown.
                            TopOnStream.this.hideAd();
                            Log.i("topon nativeAd", "native ad onAdClicked:\n" + adInfo.toString());
                        }

                        @Override
                        public void onAdVideoStart(ATNativeAdView adView) {
                            Log.i("topon nativeAd", "native ad onAdVideoStart");
                        }

                        @Override
                        public void onAdVideoEnd(ATNativeAdView adView) {
                            Log.i("topon nativeAd", "native ad onAdVideoEnd");
                        }

                        @Override
                        public void onAdVideoProgress(ATNativeAdView adView, int i) {
                            Log.i("topon nativeAd", "native ad onAdVideoProgress:" + i);
                        }
                    });
                    TopOnStream.this.s_nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                        @Override
                        public void onAdCloseButtonClick(ATNativeAdView adView, ATAdInfo adInfo) {
                            Log.i("topon nativeAd", "native ad onAdCloseButtonClick");
                        }
                    });
                    // A fresh ad has not been shown yet, so hiding it before showAd runs does not
                    // reload.
                    TopOnStream.this.isLoading = false;
                    TopOnStream.this.isShowEd = false;
                    if (TopOnStream.this.anyThinkNativeAdView == null) {
                        TopOnStream.this.anyThinkNativeAdView = new ATNativeAdView(MainActivity.getInstance());
                    }
                    NativeDemoRender nativeDemoRender = new NativeDemoRender(MainActivity.getInstance());
                    try {
                        TopOnStream.this.s_nativeAd.renderAdView(TopOnStream.this.anyThinkNativeAdView, nativeDemoRender);
                    } catch (Exception e) {
                    }
                    TopOnStream.this.s_nativeAd.prepare(TopOnStream.this.anyThinkNativeAdView, nativeDemoRender.getClickView(), null);
                    // Detaches the view from any earlier parent so it can be added again, since an
                    // Android view can have only one parent.
                    if (TopOnStream.this.anyThinkNativeAdView.getParent() != null) {
                        ((ViewGroup) TopOnStream.this.anyThinkNativeAdView.getParent()).removeView(TopOnStream.this.anyThinkNativeAdView);
                    }
                    // Uses the height given to preLoadAd, such as 500 from TopOnHelper.
                    MainActivity.getInstance().addExpressView(TopOnStream.this.anyThinkNativeAdView, TopOnStream.this.height);
                    // Shows at once if showAd was called while the ad was still loading.
                    if (TopOnStream.this.isShow) {
                        TopOnStream.this.showAd();
                    }
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                TopOnStream.this.isLoading = false;
                // Clearing the ad makes the next showAd start a new request instead of showing an
                // old view.
                TopOnStream.this.s_nativeAd = null;
                Log.i("tap on stream", "onNativeAdLoadFail:" + adError.printStackTrace());
            }
        });
        loadAd();
    }

    private void loadAd() {
        this.isLoading = true;
        if (this.atNatives == null) {
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        // The request asks for the full screen width in pixels and 300 dp converted to pixels,
        // independent of the width and height fields.
        hashMap.put("key_width", MainActivity.getInstance().getResources().getDisplayMetrics().widthPixels);
        hashMap.put("key_height", dip2px(300.0f));
        this.atNatives.setLocalExtra(hashMap);
        this.atNatives.makeAdRequest();
    }

    public void showAd() {
        this.isShow = true;
        if (this.s_nativeAd != null) {
            // While a request is pending, showing the current ad does not mark it shown, so the
            // hide that follows does not start a second request.
            if (!this.isLoading) {
                this.isShowEd = true;
            }
            MainActivity.getInstance().showExpressAdViewUiThread(this.anyThinkNativeAdView);
            return;
        }
        // With no ad yet a load is requested; isShow, set above, makes the load callback show it.
        loadAd();
    }

    public void hideAd() {
        this.isShow = false;
        if (this.anyThinkNativeAdView != null) {
            // Requests a replacement only once the current ad has been shown and no request is
            // pending.
            if (!this.isLoading && this.isShowEd) {
                loadAd();
            }
            MainActivity.getInstance().hideExpressAdViewUiThread(this.anyThinkNativeAdView);
        }
    }

    /**
     * Converts dp to pixels with rounding: at density 2.0, 300 dp gives 600.5, truncated to 600.
     */
    public int dip2px(float dpValue) {
        float scale = MainActivity.getInstance().getResources().getDisplayMetrics().density;
        return (int) ((dpValue * scale) + 0.5f);
    }
}
