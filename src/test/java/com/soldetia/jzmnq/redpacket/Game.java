package com.soldetia.jzmnq.redpacket;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.FrameLayout;

import com.soldetia.jzmnq.redpacket.topOn.AdCodes;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.Permission;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/**
 * Does the host's part for the start and the tests: the game's server stand-in at the address of
 * the shipped settings, MainActivity built as the launcher builds it, and a user who taps "allow".
 */
public class Game {
    static GameServer server;
    static ActivityController<MainActivity> controller;

    static {
        // The app ends the process with System.exit: here that throws instead.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
                    if (e.getClassName().startsWith("com.soldetia.") && !e.getClassName().startsWith(Game.class.getName())) throw new SecurityException("System.exit(" + status + ")");
                }
            }
        });
    }

    static GameServer server() throws IOException {
        if (server == null) {
            Properties cfg = new Properties();
            try (FileInputStream in = new FileInputStream("src/main/assets/config.properties")) {
                cfg.load(in);
            }
            server = new GameServer(cfg.getProperty("m_fyhdAddress"), "stubs/server/config.json");
        }
        server.log.clear();
        return server;
    }

    static MainActivity launch() throws IOException {
        server();
        // As in a new process: no account and no ad codes before the config.
        AccountManager.instance().account = null;
        AdCodes.getInstance().init(new JSONObject());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Launches, allows READ_PHONE_STATE and runs the main looper until the game URL is loaded. */
    static MainActivity start() throws IOException {
        MainActivity activity = launch();
        allow(activity);
        idleUntil(() -> activity.isStartGame);
        return activity;
    }

    static void allow(MainActivity activity) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.onRequestPermissionsResult(1997, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    static void idleUntilLogged(String line) {
        idleUntil(() -> server.log.contains(line));
    }

    /** The system WebView that the browser stand-in wraps. */
    static android.webkit.WebView view(MainActivity activity) {
        FrameLayout game = activity.findViewById(R.id.game_container);
        return (android.webkit.WebView) ((WebView) game.getChildAt(0)).getView();
    }

    static ShadowWebView page(MainActivity activity) {
        return shadowOf(view(activity));
    }
}
