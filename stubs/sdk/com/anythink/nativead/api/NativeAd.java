// Stand-in for the TopOn ad SDK (not served by any registry here): no network, placeholder ads only.
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private final String placementId;
    final ATAdInfo info;
    ATNativeEventListener eventListener;

    NativeAd(String placementId) {
        this.placementId = placementId;
        this.info = new ATAdInfo(placementId);
    }

    public String getTitle() {
        return "Ad " + placementId;
    }

    public String getDescriptionText() {
        return "Placeholder ad of placement " + placementId;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        // The placeholder has no close button.
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer render) {
        View adView = render.createView();
        render.renderAdView(adView, this);
        view.removeAllViews();
        view.addView(adView);
    }

    /**
     * Binds the ad to its view: a tap on clickView is a click, and the view turning visible is an
     * impression.
     */
    public void prepare(final ATNativeAdView view, View clickView, ViewGroup.LayoutParams params) {
        view.ad = this;
        if (clickView != null) {
            clickView.setOnClickListener(v -> eventListener.onAdClicked(view, info));
        }
    }

    public void destory() {
        eventListener = null;
    }
}
