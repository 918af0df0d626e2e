/*
 * Keeps one lazily created instance whose reportOpenId sends the current account as the JSON
 * {"openid":...} under event "openid" through AppExt.fyhdStat.
 */
package com.soldetia.jzmnq.redpacket;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the player's openid to the game's server, through the same client/report as AppExt's stats.
 */
public class KSApiMsg {
    private static KSApiMsg s_instance;
    private Context context;

    public static KSApiMsg Instance() {
        if (s_instance == null) {
            s_instance = new KSApiMsg();
        }
        return s_instance;
    }

    public void init(Context ctx) {
        context = ctx;
    }

    public void reportOpenId() {
        // Nothing is sent until AccountManager holds an account, so an early call is dropped, not
        // queued.
        if (AccountManager.instance().account == null) return;
        try {
            JSONObject param = new JSONObject();
            param.put("openid", AccountManager.instance().account);
            AppExt.fyhdStat("openid", param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
