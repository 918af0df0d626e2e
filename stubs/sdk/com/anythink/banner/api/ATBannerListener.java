// Stand-in for the TopOn ad SDK (not served by any registry here): no network, placeholder ads only.
package com.anythink.banner.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATBannerListener {
    void onBannerLoaded();

    void onBannerFailed(AdError adError);

    void onBannerShow(ATAdInfo info);

    void onBannerClicked(ATAdInfo info);
}
