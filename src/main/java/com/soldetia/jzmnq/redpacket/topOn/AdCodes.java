package com.soldetia.jzmnq.redpacket.topOn;

import com.soldetia.jzmnq.redpacket.MainActivity;

import org.json.JSONObject;

/**
 * The ad codes of the game's config: ad_position maps a slot number to its TopOn placement id.
 */
public class AdCodes {
    private static AdCodes s_instance = new AdCodes();
    private JSONObject adPosition = new JSONObject();

    public static AdCodes getInstance() {
        return s_instance;
    }

    public void init(JSONObject ad_position) {
        adPosition = ad_position;
    }

    /**
     * "" for a slot with no code.
     */
    public String getCode(int slot) {
        return adPosition.optString(String.valueOf(slot), "");
    }

    // 开屏广告位缓存在本地, 下次启动时读取
    public String getCacheScreenCodeId() {
        return MainActivity.getInstance().readLocalData("screen_code_id");
    }

    public void saveCacheScreenCodeId(String id) {
        MainActivity.getInstance().saveLocalData("screen_code_id", id);
    }
}
