/*
 * Implements TopOn's native ad renderer: the SDK calls createView to inflate native_ad, then
 * renderAdView to fill its title and description, and the filled view is kept so getClickView can
 * hand it out as the click target.
 */
package com.soldetia.jzmnq.redpacket.topOn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.NativeAd;
import com.soldetia.jzmnq.redpacket.R;

/**
 * Renders a native ad's title and text into layout native_ad; the whole view takes the clicks.
 */
public class NativeDemoRender implements ATNativeAdRenderer {
    private Context context;
    /**
     * Null until renderAdView has run; each render replaces it with the latest view.
     */
    private View clickView;

    public NativeDemoRender(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        return LayoutInflater.from(context).inflate(R.layout.native_ad, null);
    }

    @Override
    public void renderAdView(View view, NativeAd ad) {
        ((TextView) view.findViewById(R.id.native_ad_title)).setText(ad.getTitle());
        ((TextView) view.findViewById(R.id.native_ad_desc)).setText(ad.getDescriptionText());
        clickView = view;
    }

    public View getClickView() {
        return clickView;
    }
}
