/*
 * Wraps an HTML5 game in an X5 WebView and manages the ad containers, splash ad, sound and local
 * storage around it. onCreate requests permissions under code 1997, and a grant leads to initGame,
 * which preloads the X5 core and the click sound. The X5 ready callback and initSDK both call
 * checkStartGame, which starts the game once an account is set; startGame runs at most once,
 * builds the WebView, serves listed asset files locally and loads the game URL. Native code
 * reaches the page through callJsFunc, which posts javascript:nativeCallJS calls and drops them
 * until the game has started. Other classes reach the activity through the static getInstance.
 */
package com.soldetia.jzmnq.redpacket;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.azhon.appupdate.utils.PermissionUtil;
import com.soldetia.jzmnq.redpacket.topOn.TopOnHelper;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.gdt.action.GDTAction;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainActivity extends AppCompatActivity implements
        ATSplashAdListener {
    /**
     * Set in onCreate; getInstance returns null until the first onCreate has run.
     */
    private static MainActivity s_instance = null;
    public static int protocolType = 0;
    //////////////////////////////////////////////////////////////////////////////
    private long prevTime = 0;
    /**
     * Created during activity construction on the main thread, so every Runnable posted to it runs
     * on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Set inside startGame's UI-thread Runnable; it stops a second start and gates callJsFunc.
     */
    public boolean isStartGame = false;
    /**
     * Set by the X5 onViewInitFinished callback whatever its boolean argument, so a failed core
     * init still lets the game start.
     */
    public boolean isInitBrowser = false;
    public boolean isInitSDK = false;                   //sdk是否初始化标识
    private FrameLayout m_loadingLayout;
    private FrameLayout m_gameLayout;
    //广告
    private FrameLayout m_expressLayout90;
    /**
     * The express containers are bucketed by ad height (see getExpressLayout) and stay null until
     * initLayout runs in startGame.
     */
    private FrameLayout m_expressLayout150;
    private FrameLayout m_expressLayout400;
    private FrameLayout m_expressLayout500;
    public FrameLayout m_expressLayoutSplashAd;
    public TTAdNative ttAdNative = null;
    private WebView webView;
    private Toast m_toast;
    /**
     * Relative asset paths, one per line of localFilelist.txt, matched exactly against request
     * paths cut at their first "res".
     */
    private Set<String> localFileList = new HashSet<String>(1000);
    private String CACHE_HEAD = "cache";
    /**
     * Allows at most 2 simultaneous streams on the music stream.
     */
    public SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);//生成一个SoundPool对象
    /**
     * 0 is used here as "no sound loaded"; playClickMusic and onDestroy skip it in that case.
     */
    private int clickSoundId = 0;

    /**
     * Created by showOpenAd; a non-null value is what lets the splash callbacks clear the splash
     * container.
     */
    private ATSplashAd s_splashAd;

    //////////////////////////////////////////////////////////////////////////////
    /**
     * 单例模式
     */
    public static MainActivity getInstance() {
        return s_instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before any other setup so that getInstance returns this activity from here on.
        MainActivity.s_instance = this;

        CConstant.initCfg();

        // The result arrives in onRequestPermissionsResult under code 1997, and game init starts
        // only from there.
        PermissionUtil.requestStartGamePermission(this, 1997);
        setContentView(R.layout.activity_main);
        KSApiMsg.Instance().init(this);
        m_loadingLayout = findViewById(R.id.loadingView);
        // The loading view stays hidden until startGame shows it, and showLoginBtn hides it again.
        hideUIView(m_loadingLayout);

        ImageView loadingImg = findViewById(R.id.loadingImg);
        if (loadingImg != null) {
            // The cast requires the image's background to be an AnimationDrawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImg.getBackground();
            animationDrawable.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1997 drives init; code 1024 from checkAndRequestPermission passes through with
        // no action.
        if (requestCode == 1997) {
            // An empty result, such as from an interrupted request, returns without init and
            // without exiting.
            if (grantResults.length == 0)
                return;
            // Only the first permission's result is checked.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { //同意了权限申请
                initGame();
            }
            else if (Build.VERSION.SDK_INT >= 23) {//判断是否勾选禁止后不再询问
                // Both branches open this app's settings page and then end the process, so a
                // denial never reaches initGame.
                boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE);
                if (shouldShowRequestPermissionRationale) {
                    // 跳转到权限设置页面
                    goToAppDetailPage(this);
                    System.exit(0);
                }
                else {//拒绝
                    // 跳转到权限设置页面
                    goToAppDetailPage(this);
                    System.exit(0);
                }
            }
        }
    }

    // 前往应用详情页面
    private void goToAppDetailPage(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start even when the given context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Runs only after the 1997 permission is granted; the game itself starts later, from the X5
     * callback or initSDK through checkStartGame.
     */
    private void initGame() {
        // 通知fyhdgame，启动游戏，因为设备的id，只能到java层获取
        AppExt.fyhdStatImei();

        // Preload X5 The core
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback()
        {
            @Override
            public void onViewInitFinished(boolean arg0)
            {
                Log.d("app", " onViewInitFinished is " + arg0);
                // Marks the browser ready, then tries to start the game in case the account is
                // already present.
                isInitBrowser = true;
                checkStartGame();
            }
            @Override
            public void onCoreInitFinished()
            {
                Log.d("app", " onCoreInitFinished");
            }
        };
        //x5内核初始化标，初始化要求的参数，开启优化方案
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Passed to initTbsSettings before initX5Environment so the option applies to this init.
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(getApplicationContext(), callback);

        //初始化SoundPool
        clickSoundId = soundPool.load(this, R.raw.click, 1);
        AppExt.getConfig();
    }

    public void initSDK()
    {
        // The guard lets initSDK be called repeatedly; only the first call sets the channel and
        // initialises TopOn.
        if (!isInitSDK) {
            isInitSDK = true;
            // The channel is set on ATSDK before TopOn is initialised.
            ATSDK.setChannel(CConstant.channelId);
            TopOnHelper.getInstance().initTopOn(this);
        }
        // Runs on every call, so a call made after the account is set can start the game.
        checkStartGame();
    }

    // 播放点击按钮的音频
    public void playClickMusic()
    {
        if (clickSoundId != 0)
            soundPool.play(clickSoundId,1, 1, 0, 0, 1);//播放声音，后⾯面参数为设置，具体见API
    }

    public void checkStartGame()
    {
        // Starts only with a non-null, non-empty account; otherwise nothing happens, and a later
        // call from the X5 callback or initSDK must retry.
        if (AccountManager.instance().account != null && !AccountManager.instance().account.equals("") )
        {
            startGame();
            return;
        }
    }

    private void startGame()
    {
        // Posted to the UI thread because callers such as the X5 callback may run elsewhere; the
        // isStartGame check inside the Runnable makes the start run once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isStartGame)
                    return;
                isStartGame = true;
                // The asset list is filled before the WebView exists, so the first intercepted
                // requests can already be served locally.
                getlocalFileLists("");
                // The loading view shows while the game container is created invisible;
                // onGameReady reveals the game.
                showUIView(m_loadingLayout);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                //全面屏适配
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // On API 28 and up the layout extends under the display cutout, filling the
                    // full screen.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    getWindow().setAttributes(lp);
                }
                // init webview
                webView = new WebView(MainActivity.getInstance());
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDefaultTextEncodingName("utf-8");
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setAllowFileAccess(true);
                settings.setSupportZoom(false);
                settings.setBuiltInZoomControls(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                settings.setDomStorageEnabled(true);
                settings.setDatabaseEnabled(true);
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
                settings.setAppCacheEnabled(true);
                // Replaces the whole user-agent string with this literal.
                settings.setUserAgentString("User-Agent:Android");

                // Clears the cache on every start, including disk files, so remote files are
                // fetched again; locally served assets are unaffected.
                webView.clearCache(true);
                webView.setWebViewClient(new WebViewClient() {
                    // One map is reused across navigations; its Referer entry is overwritten each
                    // time.
                    Map<String,String> extraHeaders = new HashMap<String, String>();

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Pages off the game's host open in the browser, away from the AppExt bridge.
                        if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(CConstant.url).getHost())) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        }
                        //解决加载 http\https跳转
                        if (view.getUrl() != null) {
                            // The current page is sent as Referer so that http/https redirects
                            // keep their origin.
                            extraHeaders.put("Referer", view.getUrl());
                        }
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                        final Uri url = request.getUrl();  //API 21只能拦截到GET请求
                        // A local hit returns the asset stream; a miss falls back to the normal
                        // network load.
                        WebResourceResponse response = checkLocalWebResourceResponse(url);
                        if (response != null)
                            return response;
                        return super.shouldInterceptRequest(view, request);
                    }

                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                        final Uri uri = Uri.parse(url);
                        WebResourceResponse response = checkLocalWebResourceResponse(uri);
                        if (response != null)
                            return response;
                        return super.shouldInterceptRequest(view, url);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        // Only codes 404 and 500 trigger a retry, and only for URLs containing
                        // CConstant.url; loadGameURL then adds a fresh v timestamp to the reload.
                        if (404 == errorCode || 500 == errorCode)
                        {
                            if (failingUrl.contains(CConstant.url)) {
                                MainActivity.getInstance().loadGameURL();
                            }
                        }
                    }
                    @Override
                    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                        super.onReceivedHttpError(view, request, errorResponse);
                        // The HTTP-status counterpart of onReceivedError, with the same 404/500
                        // and URL rules.
                        int statusCode = errorResponse.getStatusCode();
                        if (404 == statusCode || 500 == statusCode) {
                            if (request.getUrl().toString().contains(CConstant.url)) {
                                //只在访问web时进行处理
                                MainActivity.getInstance().loadGameURL();
                            }
                        }

                    }
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any SSL error aborts that load.
                        handler.cancel();
                    }
                });

                WebView.enablePlatformNotifications();
                CookieSyncManager.createInstance(MainActivity.getInstance());
                // Exposes an AppExt instance to the page as the global object "AppExt".
                webView.addJavascriptInterface(new AppExt(MainActivity.getInstance()), "AppExt");

                m_gameLayout = findViewById(R.id.game_container);
                m_gameLayout.addView(webView);
                // Hidden until onGameReady, so the loading view stays in front while the page
                // loads.
                m_gameLayout.setVisibility(View.INVISIBLE);
                // Binds the ad container fields; until this runs getExpressLayout returns null and
                // addExpressView does nothing.
                initLayout();
                loadGameURL();
                AppExt.openScreem();
            }
        });

    }

    public void loadGameURL() {
        String url;
        // Does nothing before startGame has created the WebView.
        if (webView != null)
        {
            // Appends a query string, so CConstant.url must not already have one; for example,
            // base B with account abc gives B?v=<current millis>&openid=abc&appid=..., and the v
            // timestamp makes each URL unique.
            url = CConstant.url + "?v=" + System.currentTimeMillis() + "&openid=" + AccountManager.instance().account
                    + "&appid=" + CConstant.wxAppid + "&channel=app_bingguo&combine_channel=" + CConstant.channelId;
            webView.loadUrl(url);
        }
    }

    public void onGameReady() {
        // Waits 300 ms before revealing the game; ad preloading starts only if the game container
        // exists.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (m_gameLayout != null)
                {
                    m_gameLayout.setVisibility(View.VISIBLE);

                    // 启动后开始预加载广告
                    TopOnHelper.getInstance().preloadAd();
                }
            }
        }, 300);
    }

    public int getStageWidth() {
        // Needs the WebView created by startGame; it reports the WebView's current laid-out size.
        return webView.getView().getWidth();
    }

    public int getStageHeight() {
        return webView.getView().getHeight();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // Two presses within 1000 ms exit. For example, a press at t=5000 shows the toast, and
            // a press at 5800 (800 ms later) goes to super; a press at 6200 would toast again.
            // prevTime starts at 0, so the first press shows the toast.
            if ((currentTime - this.prevTime) <= 1000) {
                return super.onKeyDown(keyCode, event);
            } else {
                Toast.makeText(this.getApplicationContext(), "再按一次退出游戏", Toast.LENGTH_SHORT).show();
                this.prevTime = currentTime;
                // Returning false after the toast keeps the first press from closing the activity.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (s_splashAd != null)
            s_splashAd.onDestory();

        // Teardown order: stop loading, detach children, drop the client, stop cookie sync, then
        // destroy and null the WebView.
        try {
            if (webView != null) {
                webView.stopLoading();
                // 退出时调用此方法，移除绑定的服务，否则某些特定系统会报错
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                webView.setWebViewClient(null);
                com.tencent.smtt.sdk.CookieSyncManager.getInstance().stopSync();
                webView.destroy();
                webView = null;
            }
            //卸载soundpool资源
            if (clickSoundId != 0)
                soundPool.unload(clickSoundId);
        } catch (Throwable e) {
            try {
                System.exit(0);
            } catch (Throwable ex) {
                super.onDestroy();
                System.exit(0);
                throw ex;
            }
        }
        super.onDestroy();
        // Each normal destroy ends the process, so static state such as s_instance and
        // protocolType starts fresh on the next launch.
        System.exit(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Channel-specific work runs only after initSDK has run.
        if (isInitSDK)
        {
            if (CConstant.checkChannelType("BDSDK"))  //百度sdk
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Requests under code 1024, which onRequestPermissionsResult does not act on.
                    checkAndRequestPermission();
                }
            }
            else if (CConstant.checkChannelType("GDTSDK")) //广点通sdk
            {
                // Both actions are logged on each resume while the GDT channel is active.
                GDTAction.logAction("START_APP");
                GDTAction.logAction("REGISTER");
            }
        }
        // Tells the page that focus was gained; callJsFunc drops this until the game has started.
        callJsFunc(EventDefine.FOCUS_CHANGE, -1, true, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        callJsFunc(EventDefine.FOCUS_CHANGE, -1, false, "");
    }

    public String getIMEINumber() {
        String imei = "";

        // The device IMEI is read only when READ_PHONE_STATE is granted, using getImei on API 26
        // and up.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager mTelephonyMgr = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                imei = mTelephonyMgr.getImei();
            }
            else {
                imei = mTelephonyMgr.getDeviceId();
            }
        }
        // With no permission, or a null or empty result, the Android ID is returned instead.
        if (null == imei || "".equals(imei))
        {
            ContentResolver cr = this.getContentResolver();
            return Settings.System.getString(cr, Settings.Secure.ANDROID_ID);
        }

        return imei;
    }

    public void callJsFunc(final int eventId, final int cbId, final boolean success, final String content) {
        // Posted to the main handler so it can be called from any thread; the start and WebView
        // checks run when the Runnable executes, not when it is posted.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!MainActivity.this.isStartGame)
                    return;
                if (MainActivity.this.webView == null)
                    return;
                String jsonStr = AppExt.genJsonStr(eventId, cbId, success, content);
                // The page must define a global nativeCallJS that takes the JSON string built by
                // AppExt.genJsonStr.
                MainActivity.this.webView.loadUrl("javascript:nativeCallJS('" + jsonStr + "')");

            }
        });
    }

    /**
     * Same as the String overload; only the genJsonStr overload differs.
     */
    public void callJsFunc(final int eventId, final int cbId, final boolean success, final Object content) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!MainActivity.this.isStartGame)
                    return;
                if (MainActivity.this.webView == null)
                    return;
                String jsonStr = AppExt.genJsonStr(eventId, cbId, success, content);
                MainActivity.this.webView.loadUrl("javascript:nativeCallJS('" + jsonStr + "')");
            }
        });
    }

    public void playVedioAD(final TTRewardVideoAd ad){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Shown on the main thread, with this activity as the host.
                ad.showRewardVideoAd(getInstance());
            }
        });
    }

    public void playFullScreenVedioAD(final TTFullScreenVideoAd ad){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ad.showFullScreenVideoAd(getInstance());
            }
        });
    }

    //检查本地图片资源是否存在
    public boolean checkLocalResourceExist(String url) {
        // An exact set lookup, so a path matches only if the list holds it in the same form, e.g.
        // "res/ui/btn.png".
        return localFileList.contains(url);
    }

    private WebResourceResponse checkLocalWebResourceResponse(Uri url) {
        String path = url.getPath();

        WebResourceResponse response = null;
        InputStream inputStream = null;
        try {
            // Cuts the path at the first "res": "/game/res/ui/btn.png" becomes "res/ui/btn.png",
            // while "/resources/res/a.png" becomes "resources/res/a.png", which must then be
            // listed in that form.
            int resIndex = path.indexOf("res");
            if (resIndex == -1)
                return null;
            String resPath = path.substring(resIndex);
            if (localFileList.contains(resPath)) {  //判断本地列表是否包含该url
                inputStream = getAssets().open(resPath);
                if (inputStream != null) {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Access-Control-Allow-Origin", "*");
                    headers.put("Access-Control-Allow-Headers", "Content-Type");
                    Log.i("localurl", path);
                    // The response carries status 200, MIME type "*", an empty encoding and open
                    // CORS headers.
                    response = new WebResourceResponse("*", "", 200, "ok", headers, inputStream);
                }
            }
        } catch (Exception ex) {
            // A failed open logs and returns null, so the request falls back to the network.
            ex.printStackTrace();
        }
        return response;
    }

    private void getlocalFileLists(String filePath) {
        // Cleared first, so each game start reloads the list from scratch; a missing list file
        // leaves it empty and nothing is served locally.
        localFileList.clear();
        try {
            InputStream is = getAssets().open("localFilelist.txt");
            if( is != null ) {
                InputStreamReader sReader = new InputStreamReader(is);
                BufferedReader bReader = new BufferedReader(sReader);
                String line = null;
                while ((line = bReader.readLine()) != null) {
                    // Each raw line is added as-is, so any stray spaces in the list file become
                    // part of the entry.
                    localFileList.add(line);
                }
                is.close();
            }
        } catch (FileNotFoundException e) {
            Log.d("TestFile", "The File doesn't not exist.");
        } catch (IOException e) {
            Log.d("TestFile", e.getMessage());
        }
    }

    public void showToast(final String str) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The previous toast is cancelled, so rapid messages replace each other instead of
                // queueing.
                if (m_toast != null) {
                    m_toast.cancel();
                }
                m_toast = Toast.makeText(MainActivity.this.getApplicationContext(), str, Toast.LENGTH_SHORT);
                m_toast.show();
            }
        });
    }

    private AppExt.APPHandler appHandler;
    public AppExt.APPHandler getAppHandler() {
        // Created on first call and reused afterwards.
        if(appHandler == null) {
            appHandler = new AppExt.APPHandler();
        }
        return appHandler;
    }

    private void initLayout() {
        m_expressLayout90 = findViewById(R.id.express_container_90);
        m_expressLayout150 = findViewById(R.id.express_container_150);
        m_expressLayout400 = findViewById(R.id.express_container_400);
        m_expressLayout500 = findViewById(R.id.express_container_500);

        m_expressLayoutSplashAd = findViewById(R.id.expressLayoutSplashAd);
    }

    public FrameLayout getSplashAdLayout() {
        return m_expressLayoutSplashAd;
    }

    /**
     * Buckets by height: 80 goes to the 90 container, 120 and 150 to 150 (the second branch
     * catches 150 first), 300 to 400, and 450 and 600 to 500 through the last two returns.
     */
    public FrameLayout getExpressLayout(int height) {

        if (height <= 90) {
            return m_expressLayout90;
        }
        else if (height > 90 && height <= 150)
        {
            return m_expressLayout150;
        }
        else if (height >= 150 && height <= 400)
        {
            return m_expressLayout400;
        }
        else if (height >= 500)
        {
            return m_expressLayout500;
        }
        return m_expressLayout500;
    }

    public void addExpressView(View view, float layoutheight) {
        // The float height is truncated, so 90.9 becomes 90 and lands in the 90 container.
        FrameLayout layout = getExpressLayout((int)(layoutheight));
        if (layout != null) {
            // A view already inside this container returns early so it is not added twice.
            if( view.getParent() != null) {
                if(view.getParent() == layout) {
                    return;
                }
            }
            layout.addView(view);
            // Added hidden; showExpressAdView or its UI-thread wrapper reveals it later.
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The height must fall in the same bucket used when adding, or the view will not be found in
     * this container.
     */
    public void removeExpressView(View view, float layoutheight) {
        FrameLayout layout = getExpressLayout((int)(layoutheight));
        if (layout != null) {
            layout.removeView(view);
        }
    }

    public void showExpressAd(final TTNativeExpressAd ad) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // render() is called on the UI thread.
                ad.render();
            }
        });
    }

    public void showExpressAdView(View adView) {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps showExpressAdView for callers off the main thread.
     */
    public void showExpressAdViewUiThread(final View adView) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showExpressAdView(adView);
            }
        });
    }

    public void hideExpressAdView(View adView) {
        if (adView != null) {
            adView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Wraps hideExpressAdView for callers off the main thread.
     */
    public void hideExpressAdViewUiThread(final View adView) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideExpressAdView(adView);
            }
        });
    }


    public void removeSplashAdView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_expressLayoutSplashAd != null) {
                    // Removes every child of the splash container, including the ad view.
                    m_expressLayoutSplashAd.removeAllViews();
                }
            }
        });
    }

    public void addSplashAdView(final View adView) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_expressLayoutSplashAd != null) {
                    m_expressLayoutSplashAd.addView(adView);
                    adView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // 关闭界面带的广告
    public void closeExpressView()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Looks each container up by ID instead of using the fields, so it works even
                // before initLayout; the ads are hidden, not removed.
                FrameLayout expressLayout90 = findViewById(R.id.express_container_90);
                if (expressLayout90 != null)
                    hideChildView(expressLayout90);
                FrameLayout expressLayout150 = findViewById(R.id.express_container_150);
                if (expressLayout150 != null)
                    hideChildView(expressLayout150);
                FrameLayout expressLayout400 = findViewById(R.id.express_container_400);
                if (expressLayout400 != null)
                    hideChildView(expressLayout400);
                FrameLayout expressLayout500 = findViewById(R.id.express_container_500);
                if (expressLayout500 != null)
                    hideChildView(expressLayout500);
            }
        });
    }

    private void hideChildView(FrameLayout broadlayout) {
        int nCount = broadlayout.getChildCount();
        if (nCount > 0) {
            for (int i = 0; i < nCount; i++) {
                View view = broadlayout.getChildAt(i);
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void showLoginBtn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the loading view on the UI thread.
                hideUIView(m_loadingLayout);
            }
        });
    }

    public String readLocalData(String tag) {
        // Reads from the private preferences file named by CACHE_HEAD; a missing tag yields "".
        return getSharedPreferences(CACHE_HEAD, MODE_PRIVATE)
                .getString(tag, "");
    }

    public void saveLocalData(String tag, String value) {
        // commit() writes synchronously, so the value is on disk when this returns.
        getSharedPreferences(CACHE_HEAD, MODE_PRIVATE)
                .edit()
                .putString(tag, value)
                .commit();
    }

    //显示开屏广告
    public void showOpenAd(String code) {
        // The splash container is resized to the full display, and orientation is locked to the
        // sensor variant of the current one; an undefined orientation counts as portrait.
        ViewGroup.LayoutParams layoutParams = m_expressLayoutSplashAd.getLayoutParams();
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;

        }
        else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        }
        // This activity is the listener, so the callbacks below handle logging, stats and removing
        // the splash view.
        s_splashAd = new ATSplashAd(this, m_expressLayoutSplashAd, code, (ATMediationRequestInfo) null, this);
    }

    @Override
    public void onAdLoaded() {
        Log.i("SplashAdShowActivity", "onAdLoaded---------");
    }

    @Override
    public void onNoAdError(AdError adError) {
        // The container is cleared only if a splash ad was created by showOpenAd.
        if (s_splashAd != null) {
            removeSplashAdView();
        }
        Log.i("SplashAdShowActivity", "onNoAdError---------:" + adError.printStackTrace());
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        Log.i("SplashAdShowActivity", "onAdShow:\n" + entity.toString());
        // Stat code 0 marks a show; onAdClick reports 1.
        AppExt.fyhdStatSplashAd(0);
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        Log.i("SplashAdShowActivity", "onAdClick:\n" + entity.toString());
        AppExt.fyhdStatSplashAd(1);
        // Both click and dismiss clear the splash container, so it is gone whichever ends the ad.
        if (s_splashAd != null) {
            removeSplashAdView();
        }
    }

    @Override
    public void onAdDismiss(ATAdInfo entity) {
        Log.i("SplashAdShowActivity", "onAdDismiss:\n" + entity.toString());
        if (s_splashAd != null) {
            removeSplashAdView();
        }
    }

    @Override
    public void onAdTick(long l) {
        Log.i("SplashAdShowActivity", "onAdTick---------：" +l);
    }

    //兼容Android6.0及以上版本
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        // Only READ_PHONE_STATE is checked; the list form lets more permissions be requested
        // together.
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        // 请求所缺少的权限
        if (lackedPermission.size() > 0) {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }


    /**
     * INVISIBLE hides the view but keeps its layout space, unlike GONE.
     */
    private void hideUIView(View ui) {
        if (ui != null)
            ui.setVisibility(View.INVISIBLE);
    }
    private void showUIView(View ui) {
        if (ui != null)
            ui.setVisibility(View.VISIBLE);
    }
}
