/*
 * Bridges a WebView page to native code: the page calls the annotated methods to copy text, quit,
 * show ads and report stats, and most ad methods look up a code by slot number in AdCodes and skip
 * the ad when that code is empty. Setup follows a fixed chain. getConfig posts a config request
 * whose reply reaches APPHandler as message 1, and a successful reply runs onGetConfig, which
 * loads the ad codes, initialises the account and starts the SDK. Until that chain sets
 * AccountManager's account, every stat method except fyhdStatImei returns without sending
 * anything.
 */
package com.soldetia.jzmnq.redpacket;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.soldetia.jzmnq.redpacket.sdk.NetworkUtil;
import com.soldetia.jzmnq.redpacket.topOn.AdCodes;
import com.soldetia.jzmnq.redpacket.topOn.TopOnHelper;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class AppExt {
    /**
     * Used only to log JSON parse errors in the config reply.
     */
    private static String TAG = "APP_EXT";

    @JavascriptInterface
    public void setClipboardData(final int eventId, final int cbId, final String value) {
        // The clip is placed through MainActivity's context, not through the context passed to the
        // constructor.
        Context context = MainActivity.getInstance();

        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("simple text", value);
        cmb.setPrimaryClip(mClipData);
    }

    @JavascriptInterface
    public void backToApp() {
        // Ends the whole app process, not just the page.
        System.exit(0);
    }

    @JavascriptInterface
    public void statLevelStart(String level) {
    }

    @JavascriptInterface
    public void statLevelFinish(String level, int score) {
    }


    @JavascriptInterface
    public void statLogin(String playerId) {
    }

    @JavascriptInterface
    public void statCreateRole(String roleInfo) {
    }

    @JavascriptInterface
    public void statEvent(String eventId) {
        // Dropped silently if the account is still null, that is, before the config reply has been
        // handled.
        fyhdStatEvent(eventId);
    }

    @JavascriptInterface
    public void screenAd() {
        // The first call in a session only caches the splash code and shows nothing; see
        // openScreem.
        openScreem();
    }

    @JavascriptInterface
    public void rewardVideo(final int eventId, final int cbId, final int stat) {
        // Slot 0 holds the reward video code. With no code the page gets no callback at all.
        String id = AdCodes.getInstance().getCode(0);
        if (TextUtils.isEmpty(id)) return;
        TopOnHelper.getInstance().showRewardAd(eventId, cbId, id, stat);
    }

    @JavascriptInterface
    public void showFullScreenVideo(int eventId, int cbId, int stat) {
        String id = AdCodes.getInstance().getCode(14);
        // With no full-screen code in slot 14, this falls back to the reward video in slot 0 with
        // the same event, callback and stat ids.
        if (TextUtils.isEmpty(id)) {
            rewardVideo(eventId, cbId, stat);
            return;
        }
        TopOnHelper.getInstance().showFullAd(eventId, cbId, id, stat);
    }

    @JavascriptInterface
    public void closeInsertAd() {

    }

    @JavascriptInterface
    public void insertAd(int cX, int cY, int width, int height) {
        String id = AdCodes.getInstance().getCode(1);
        if (TextUtils.isEmpty(id)) {
        }
    }

    @JavascriptInterface
    public void bannerAd(int x, int y, int width, int height) {
        String id = AdCodes.getInstance().getCode(3);
        if (TextUtils.isEmpty(id)) return;
        // The stat value passed to the helper is fixed at -1 for banners opened from the page.
        TopOnHelper.getInstance().showBanner(x, y, id, width, height, -1);
    }

    @JavascriptInterface
    public void closeBannerAd() {
        TopOnHelper.getInstance().closeBannerAd();
    }

    @JavascriptInterface
    public void streamAd(int x, int y, int width, int height) {
        String id = AdCodes.getInstance().getCode(2);
        // With no stream code in slot 2, a banner from slot 3 opens instead at the same x and y
        // but a fixed 600 by 150 size, ignoring the width and height passed in.
        if (TextUtils.isEmpty(id)) {
            bannerAd(x, y, 600, 150);
            return;
        }
        TopOnHelper.getInstance().showStream(x, y, id, width, height, -1);
    }

    @JavascriptInterface
    public void deviceId(final int eventId, final int cbId) {
        String value = MainActivity.getInstance().getIMEINumber();
        // The result goes back to the page's callback named by eventId and cbId, with the device
        // id as its value.
        MainActivity.getInstance().callJsFunc(eventId, cbId, value != "" ? true : false, value);
        Log.d("app", "imei : " + value);
    }


    @JavascriptInterface
    public String isLocalFile(String path) {
        // The answer goes back to the page as the text "true" or "false".
        return MainActivity.getInstance().checkLocalResourceExist(path) ? "true" : "false";
    }

    @JavascriptInterface
    public void onGameReady() {
        // The open id is reported before MainActivity is told the game is ready.
        KSApiMsg.Instance().reportOpenId();
        MainActivity.getInstance().onGameReady();
    }


    public AppExt(Context ctx) {
        context = ctx;
    }

    /**
     * Builds the callback payload. For example, (5, 2, true, "abc") gives an object with eventId
     * 5, cbId 2, code 1 and ext "abc". Returns null only if org.json rejects a value.
     */
    public static String genJsonStr(int eventId, int cbId, boolean code, String ext) {
        try {
            JSONObject o = new JSONObject();
            o.put("eventId", eventId);
            o.put("cbId", cbId);
            int codeVal = code ? 1 : 0;
            o.put("code", codeVal);
            o.put("ext", ext);
            return o.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same payload, but ext may be any value org.json accepts, such as a nested JSONObject. A
     * String argument selects the overload above.
     */
    public static String genJsonStr(int eventId, int cbId, boolean success, Object ext) {
        try {
            JSONObject o = new JSONObject();
            o.put("eventId", eventId);
            o.put("cbId", cbId);
            o.put("code", success ? 1 : 0);
            o.put("ext", ext);
            return o.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    private Context context;

    /**
     * The time here is in seconds. With no handler the request is never sent and no retry is set
     * up. The reply arrives as message 1.
     */
    public static void getConfig() {
        APPHandler handler = MainActivity.getInstance().getAppHandler();
        if (handler != null) {
            NetworkUtil.httpPost(
                    handler,
                    String.format(CConstant.m_fyhdAddress + "game/config?game_identify=%s&combine_channel_identify=%s&time=%d", CConstant.wxAppid, CConstant.channelId, System.currentTimeMillis() / 1000),
                    1,
                    -1,
                    -1);
        }
    }

    /**
     * If initAccount throws, initSDK is skipped, but the ad codes loaded on the line before stay
     * in place.
     */
    private static void onGetConfig(int version, String apkUrl, int isForceUpdate, String versionNote, JSONObject adPosition) {
        AdCodes.getInstance().init(adPosition);
        try {
            AccountManager.instance().initAccount();
            MainActivity.getInstance().initSDK();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

    }

    public static void fyhdStatVideo(int id) {
        // The account stays null until onGetConfig has run initAccount, so a video reported before
        // that is lost.
        if( AccountManager.instance().account == null) return;
        try {
            JSONObject param = new JSONObject();
            param.put("id", id);
            param.put("openid", AccountManager.instance().account);
            fyhdStat("video", param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fyhdStatFullScreenVideo(int id) {
        // Same shape as fyhdStatVideo, reported under the event name "full".
        if( AccountManager.instance().account == null) return;
        try {
            JSONObject param = new JSONObject();
            param.put("id", id);
            param.put("openid", AccountManager.instance().account);
            fyhdStat("full", param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fyhdStatSplashAd(int id) {
        // Same shape, reported under "open".
        if( AccountManager.instance().account == null) return;
        try {
            JSONObject param = new JSONObject();
            param.put("id", id);
            param.put("openid", AccountManager.instance().account);
            fyhdStat("open", param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fyhdStatBannerAd(int id) {
        // Same shape, reported under "banner".
        if( AccountManager.instance().account == null) return;
        try {
            JSONObject param = new JSONObject();
            param.put("id", id);
            param.put("openid", AccountManager.instance().account);
            fyhdStat("banner", param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fyhdStatScreenAd(int id) {
        // Same shape, reported under "screen".
        if( AccountManager.instance().account == null) return;
        try {
            JSONObject param = new JSONObject();
            param.put("id", id);
            param.put("openid", AccountManager.instance().account);
            fyhdStat("screen", param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fyhdStatStreamAd(int id) {
        // Same shape, reported under "stream".
        if( AccountManager.instance().account == null) return;
        try {
            JSONObject param = new JSONObject();
            param.put("id", id);
            param.put("openid", AccountManager.instance().account);
            fyhdStat("stream", param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fyhdStatEvent(String eventId) {
        // Here id holds the page's event name string, not a number.
        if( AccountManager.instance().account == null) return;
        try {
            JSONObject param = new JSONObject();
            param.put("id", eventId);
            param.put("openid", AccountManager.instance().account);
            fyhdStat("event", param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no account check, so it can report before the config reply has arrived.
     */
    public static void fyhdStatImei() {
        String imei = MainActivity.getInstance().getIMEINumber();
        try {
            JSONObject param = new JSONObject();
            param.put("imei", imei);
            param.put("channel_identify", CConstant.channelId);
            fyhdStat("imei", param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends one stat event. The JSON params are URL-encoded so that braces and quotes survive in
     * the query string.
     */
    static void fyhdStat(String eventName, String eventParams) {
        APPHandler appHandler = MainActivity.getInstance().getAppHandler();
        if (appHandler != null) {
            eventParams = Uri.encode(eventParams);
            // This time is in milliseconds, unlike the seconds used in getConfig.
            String url = String.format(CConstant.m_fyhdAddress + "client/report?game_identify=%s&time=%d&event_name=%s&event_params=%s",
                    CConstant.wxAppid,
                    System.currentTimeMillis(), eventName, eventParams);
            // APPHandler handles only message 1, so the reply to code 1001 is never read.
            NetworkUtil.httpPost(appHandler, url, 1001, -1, -1);
        }
    }

    /**
     * 首次调用只缓存开屏广告位，之后才展示开屏广告
     */
    public static void openScreem(){
        if(AdCodes.getInstance().getCacheScreenCodeId() == "" || AdCodes.getInstance().getCacheScreenCodeId() == null){
            // The cached value is only a marker for later calls. Each display reads slot 13 again,
            // so a code changed by a later config reply is the one shown.
            String id = AdCodes.getInstance().getCode(13); // 开屏广告
            AdCodes.getInstance().saveCacheScreenCodeId(id);
        } else {
            String id = AdCodes.getInstance().getCode(13); // 开屏广告
            if (TextUtils.isEmpty(id)) return;
            TopOnHelper.getInstance().showSplashAd(id);
        }
    }


    /**
     * Runs on the looper it was created on. NetworkUtil delivers each reply with msg.what set to
     * the code passed to httpPost and the body under the "result" key, and messages with other
     * codes are ignored.
     */
    public static class APPHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            int eventId = msg.what;
            Bundle data = msg.getData();
            switch (eventId) {
                case 1:
                    boolean hasError = false;
                    try {
                        JSONObject ret = new JSONObject(data.getString("result"));
                        // Only code 1 counts as success. Any other code requests the config again
                        // three seconds later, with no retry limit, until it succeeds. A
                        // JSONException is only logged and does not retry.
                        if (ret.getInt("code") == 1) {
                            // All five data fields must be present. A missing one throws
                            // JSONException, which skips onGetConfig and, because hasError stays
                            // false, also skips the retry.
                            JSONObject body = ret.getJSONObject("data");
                            onGetConfig(
                                    body.getInt("version"),
                                    body.getString("apk_url"),
                                    body.getInt("is_force_update"),
                                    body.getString("version_note"),
                                    body.getJSONObject("ad_position")
                            );
                        } else {
                            // 获取配置失败
                            hasError = true;
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, e.getMessage());
                    }
                    if (hasError) {
                        // 重新获取配置
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getConfig();
                            }
                        }, 3000);
                    }
                    break;

            }
        }
    }
}
