// Stand-in for the Pangle ad SDK (not served by any registry here): the members the app calls, no ads.
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
    void render();
}
