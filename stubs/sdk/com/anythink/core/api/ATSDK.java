// Stand-in for the TopOn ad SDK (not served by any registry here): no network, placeholder ads only.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init " + appId);
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void setChannel(String channel) {
        Log.i("ATSDK", "channel " + channel);
    }
}
