// Stand-in for the Pangle ad SDK (not served by any registry here): the members the app calls, no ads.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void showFullScreenVideoAd(Activity activity);
}
