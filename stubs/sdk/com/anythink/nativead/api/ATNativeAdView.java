// Stand-in for the TopOn ad SDK (not served by any registry here): no network, placeholder ads only.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    NativeAd ad;

    public ATNativeAdView(Context context) {
        super(context);
    }

    @Override
    public void setVisibility(int visibility) {
        boolean turnsVisible = visibility == VISIBLE && getVisibility() != VISIBLE;
        super.setVisibility(visibility);
        if (turnsVisible && ad != null && ad.eventListener != null) {
            ad.eventListener.onAdImpressed(this, ad.info);
        }
    }
}
