/*
 * Checks the game page's WebView wiring in a started MainActivity by calling its WebViewClient
 * directly with hand-built requests, and checks the AppExt bridge by reading the last URL the page
 * loaded, since the answers tested here arrive as javascript:nativeCallJS(...) loads. Lifecycle
 * changes and the back key are driven through Game.controller and dispatched key events.
 */
package com.soldetia.jzmnq.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GamePageTest {
    private static WebResourceRequest request(String url) {
        // A main-frame GET with no headers is all these checks need; only getUrl varies.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    private static String lastCall(MainActivity activity) {
        // Idling first lets any page call posted to the main looper land before the last URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return Game.page(activity).getLastLoadedUrl();
    }

    @Test
    public void listedAssetsAreAnsweredLocally() throws Exception {
        MainActivity activity = Game.start();
        ShadowWebView page = Game.page(activity);
        WebViewClient client = page.getWebViewClient();
        WebView view = Game.view(activity);
        // A path in the app's local asset list is served by the app with status 200, open CORS
        // headers and the file's bytes; the other png and index.js get null, so the WebView
        // fetches them itself.
        WebResourceResponse local = client.shouldInterceptRequest(view, request("http://127.0.0.1:8780/game/res/placeholder.png"));
        assertEquals(200, local.getStatusCode());
        assertEquals("*", local.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertEquals("Content-Type", local.getResponseHeaders().get("Access-Control-Allow-Headers"));
        assertEquals(0x89, local.getData().read());
        assertNull(client.shouldInterceptRequest(view, request("http://127.0.0.1:8780/game/res/other.png")));
        assertNull(client.shouldInterceptRequest(view, request("http://127.0.0.1:8780/game/index.js")));
        AppExt ext = new AppExt(activity);
        // isLocalFile answers the page with the strings "true" and "false", not booleans.
        assertEquals("true", ext.isLocalFile("res/placeholder.png"));
        assertEquals("false", ext.isLocalFile("res/other.png"));
    }

    @Test
    public void pagesOffTheGameHostOpenInTheBrowser() throws Exception {
        MainActivity activity = Game.start();
        ShadowWebView page = Game.page(activity);
        // A URL on the game host loads in the page itself, while an outside URL leaves the page as
        // it was and starts an activity carrying that URL.
        page.getWebViewClient().shouldOverrideUrlLoading(Game.view(activity), "http://127.0.0.1:8780/game/next.html");
        assertEquals("http://127.0.0.1:8780/game/next.html", page.getLastLoadedUrl());
        page.getWebViewClient().shouldOverrideUrlLoading(Game.view(activity), "https://example.com/");
        assertEquals("http://127.0.0.1:8780/game/next.html", page.getLastLoadedUrl());
        assertEquals("https://example.com/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pageErrorsReloadTheGameOnlyAndSslErrorsCancel() throws Exception {
        MainActivity activity = Game.start();
        ShadowWebView page = Game.page(activity);
        WebView view = Game.view(activity);
        view.loadUrl("about:blank");
        // An HTTP error for another resource changes nothing, but one for the game URL reloads it
        // with a fresh v query value.
        page.getWebViewClient().onReceivedHttpError(view, request("http://127.0.0.1:8780/other.js"),
                new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        assertEquals("about:blank", page.getLastLoadedUrl());
        page.getWebViewClient().onReceivedHttpError(view, request(CConstant.url + "?v=1"),
                new WebResourceResponse("text/html", "utf-8", 500, "Server Error", null, null));
        assertTrue(page.getLastLoadedUrl().startsWith(CConstant.url + "?v="));
        boolean[] cancelled = {false};
        // The SSL error handler gets cancel, even with a null error passed in.
        page.getWebViewClient().onReceivedSslError(view, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void bridgeAnswersThePage() throws Exception {
        MainActivity activity = Game.start();
        AppExt ext = new AppExt(activity);
        // Robolectric's telephony shadow supplies the IMEI that deviceId returns as ext with code
        // 1.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setImei("864000000000001");
        ext.deviceId(5, 6);
        assertEquals("javascript:nativeCallJS('{\"eventId\":5,\"cbId\":6,\"code\":1,\"ext\":\"864000000000001\"}')", lastCall(activity));
        ext.setClipboardData(1, 2, "invite-code");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        View game = activity.findViewById(R.id.game_container);
        ext.onGameReady();
        // The container stays hidden 299 ms after onGameReady and turns visible at 300 ms, pinning
        // the delay exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals(View.INVISIBLE, game.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, game.getVisibility());
        // The openid report arrives after onGameReady, in the JSON shape KSApiMsg builds.
        Game.idleUntilLogged("report openid {\"openid\":\"" + AccountManager.instance().account + "\"}");

        // Pausing sends FOCUS_CHANGE (eventId 1) with cbId -1 and code 0; resuming sends the same
        // with code 1.
        Game.controller.pause();
        assertEquals("javascript:nativeCallJS('{\"eventId\":1,\"cbId\":-1,\"code\":0,\"ext\":\"\"}')", lastCall(activity));
        Game.controller.resume();
        assertEquals("javascript:nativeCallJS('{\"eventId\":1,\"cbId\":-1,\"code\":1,\"ext\":\"\"}')", lastCall(activity));
        try {
            // backToApp exits with status 0, which Game's security manager turns into this
            // SecurityException.
            ext.backToApp();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("System.exit(0)", e.getMessage());
        }
    }

    @Test
    public void backKeyExitsOnSecondPressOnly() throws Exception {
        // Only launch is used, without the permission grant, so the back key is tested before the
        // game loads.
        MainActivity activity = Game.launch();
        // The first press only shows the press-again toast; the second, with no time passing in
        // between, finishes the activity.
        pressBack(activity);
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(MainActivity activity) {
        // A full press: down then up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
