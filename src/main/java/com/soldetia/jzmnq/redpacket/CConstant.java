/*
 * Loads the app's settings once from the config.properties asset into public static strings that
 * other classes read directly, and compares a given channel type with the loaded one. initCfg
 * needs MainActivity.getInstance() to return a live activity, and before it runs every field is
 * null.
 */
package com.soldetia.jzmnq.redpacket;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings of the app, read from assets/config.properties by initCfg.
 */
public class CConstant {
    public static String url;           // 游戏地址
    public static String m_fyhdAddress; // 游戏服务器地址, 以 / 结尾
    public static String wxAppid;
    public static String channelId;
    public static String channelType;   // 渠道sdk类型, 如 BDSDK, GDTSDK
    public static String topOnAppId;
    public static String topOnAppKey;

    public static void initCfg() {
        Properties pro = new Properties();
        // A missing or unreadable asset is only printed: pro then stays empty and each field below
        // gets its default "", so callers see empty strings rather than null.
        try {
            InputStream stream = MainActivity.getInstance().getAssets().open("config.properties");
            pro.load(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        url = pro.getProperty("url", "");
        m_fyhdAddress = pro.getProperty("m_fyhdAddress", "");
        wxAppid = pro.getProperty("wxAppid", "");
        channelId = pro.getProperty("channelId", "");
        channelType = pro.getProperty("channelType", "");
        topOnAppId = pro.getProperty("topOnAppId", "");
        topOnAppKey = pro.getProperty("topOnAppKey", "");
    }

    public static boolean checkChannelType(String type) {
        return type.equals(channelType);
    }
}
