/*
 * Passes the splash code to MainActivity, which shows the opening ad.
 */
package com.soldetia.jzmnq.redpacket.topOn;

import com.soldetia.jzmnq.redpacket.MainActivity;

public class TopOnSplash {
    public void showAd(String code) {
        MainActivity.getInstance().showOpenAd(code);
    }
}
