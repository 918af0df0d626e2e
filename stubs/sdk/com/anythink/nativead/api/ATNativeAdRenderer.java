// Stand-in for the TopOn ad SDK (not served by any registry here): no network, placeholder ads only.
package com.anythink.nativead.api;

import android.view.View;

/**
 * The app's own renderer: NativeAd.renderAdView asks it for a view and has it fill that view.
 */
public interface ATNativeAdRenderer {
    View createView();

    void renderAdView(View view, NativeAd ad);
}
