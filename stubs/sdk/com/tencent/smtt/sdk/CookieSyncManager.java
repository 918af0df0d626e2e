// Stand-in for the Tencent browser SDK (not served by any registry here): hands on to android.webkit.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.webkit.CookieManager;

public class CookieSyncManager {
    private static CookieSyncManager s_instance;

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (s_instance == null) {
            s_instance = new CookieSyncManager();
        }
        return s_instance;
    }

    public static synchronized CookieSyncManager getInstance() {
        return s_instance;
    }

    public void stopSync() {
        CookieManager.getInstance().flush();
    }
}
