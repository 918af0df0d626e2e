// Stand-in for the TopOn ad SDK (not served by any registry here): no network, placeholder ads only.
// The banner is a solid placeholder; it is shown each time it turns visible once loaded, and a
// tap on it is a click.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;
    private ATAdInfo info;
    private boolean loaded = false;

    public ATBannerView(Context context) {
        super(context);
        setOnClickListener(v -> listener.onBannerClicked(info));
    }

    public void setPlacementId(String placementId) {
        this.info = new ATAdInfo(placementId);
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            setBackgroundColor(0xFF1565C0);
            listener.onBannerLoaded();
            if (isShown()) {
                listener.onBannerShow(info);
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        boolean turnsVisible = visibility == VISIBLE && getVisibility() != VISIBLE;
        super.setVisibility(visibility);
        if (turnsVisible && loaded) {
            listener.onBannerShow(info);
        }
    }
}
