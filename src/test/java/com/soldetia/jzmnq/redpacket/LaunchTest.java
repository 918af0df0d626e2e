/*
 * Follows a launch from the first screen through the phone-state permission, the config request
 * and the game URL, checking each step against the activity's state and the lines the game server
 * logs. The config answer is also injected by hand to cover the retry and broken JSON, and the
 * stored account and channel hooks are checked across launches and resumes.
 */
package com.soldetia.jzmnq.redpacket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchShowsLayoutAndAsksForPhoneState() throws Exception {
        MainActivity activity = Game.launch();
        // Before any permission answer the loading view is invisible while its animation already
        // runs, and READ_PHONE_STATE is requested with code 1997.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loadingView).getVisibility());
        assertTrue(((AnimationDrawable) activity.findViewById(R.id.loadingImg).getBackground()).isRunning());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1997, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
    }

    @Test
    public void grantReportsImeiAndAsksForConfig() throws Exception {
        MainActivity activity = Game.launch();
        Game.allow(activity);
        // Granting leads to two server calls: the config request for appid redpacket and channel
        // redpacket_app, and the imei report, which carries no openid.
        Game.idleUntilLogged("config redpacket redpacket_app");
        Game.idleUntilLogged("report imei {\"channel_identify\":\"redpacket_app\"}");
        Game.idleUntil(() -> activity.isInitBrowser && activity.isStartGame);
    }

    @Test
    public void denialOpensAppDetailsAndExits() throws Exception {
        MainActivity activity = Game.launch();
        try {
            activity.onRequestPermissionsResult(1997, new String[]{Manifest.permission.READ_PHONE_STATE},
                    new int[]{PackageManager.PERMISSION_DENIED});
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("System.exit(0)", e.getMessage());
        }
        // The settings intent is read after the exit, so the app starts it before calling
        // System.exit(0).
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.soldetia.jzmnq.redpacket", intent.getData().toString());
    }

    @Test
    public void configLoadsGameWithAccountAndSetsUpTopOn() throws Exception {
        MainActivity activity = Game.start();
        String openid = AccountManager.instance().account;
        // The account is 20 to 32 upper-case hex digits, and the game URL carries it as openid
        // alongside v, appid, channel and combine_channel.
        assertTrue(openid, openid.matches("[0-9A-F]{20,32}"));
        assertTrue(Game.page(activity).getLastLoadedUrl().matches("http://127\\.0\\.0\\.1:8780/game/index\\.html\\?v=\\d+&openid="
                + openid + "&appid=redpacket&channel=app_bingguo&combine_channel=redpacket_app"));
        assertTrue(Game.page(activity).getJavascriptInterface("AppExt") instanceof AppExt);
        // The TopOn SDK logs its init under ATSDK once the config is in.
        assertTrue(ShadowLog.getLogsForTag("ATSDK").stream().anyMatch(log -> log.msg.equals("init a0000000000001")));
    }

    @Test
    public void otherCodeAsksAgainLaterAndBrokenJsonIsOnlyLogged() throws Exception {
        MainActivity activity = Game.start();
        Game.server.log.clear();
        // Code 0 sends nothing at once, and the 200 ms sleep gives worker threads time to prove
        // that; after three seconds of looper time the config is requested again.
        answer(activity, "{\"code\":0}");
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(Game.server.log.isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Game.idleUntilLogged("config redpacket redpacket_app");
        Game.server.log.clear();
        // Text that is not JSON is only logged under APP_EXT and leads to no further request.
        answer(activity, "not json");
        assertTrue(ShadowLog.getLogsForTag("APP_EXT").size() > 0);
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(Game.server.log.isEmpty());
    }

    private static void answer(MainActivity activity, String result) {
        // Builds the same shape NetworkUtil delivers, what 1 with a "result" string, and handles
        // it at once without the network.
        Message msg = activity.getAppHandler().obtainMessage(1);
        Bundle data = new Bundle();
        data.putString("result", result);
        msg.setData(data);
        activity.getAppHandler().handleMessage(msg);
    }

    @Test
    public void accountIsKeptUpperCaseAcrossLaunches() throws Exception {
        Game.start();
        String first = AccountManager.instance().account;
        Properties stored = new Properties();
        // The account is written to bgwlaccount.properties in the files directory under key
        // account, and the second launch reads it back instead of making a new one.
        try (FileInputStream in = new FileInputStream(new File(MainActivity.getInstance().getFilesDir(), "bgwlaccount.properties"))) {
            stored.load(in);
        }
        assertEquals(first, stored.getProperty("account"));
        MainActivity second = Game.start();
        assertEquals(first, AccountManager.instance().account);
        assertTrue(Game.page(second).getLastLoadedUrl().contains("&openid=" + first + "&"));
    }

    @Test
    public void statsNeedTheAccountButImeiDoesNot() throws Exception {
        MainActivity activity = Game.launch();
        // A stat sent before any account exists never reaches the server, while the later one
        // carries the account as openid.
        new AppExt(activity).statEvent("before_account");
        Game.allow(activity);
        Game.idleUntil(() -> activity.isStartGame);
        new AppExt(activity).statEvent("level_1");
        Game.idleUntilLogged("report event {\"id\":\"level_1\",\"openid\":\"" + AccountManager.instance().account + "\"}");
        assertTrue(Game.server.log.stream().noneMatch(line -> line.contains("before_account")));
    }

    @Test
    public void channelHooksRunOnResume() throws Exception {
        MainActivity activity = Game.start();
        CConstant.channelType = "BDSDK";
        // With BDSDK and the permission denied, resuming asks again with code 1024; with GDTSDK,
        // resuming logs START_APP and then REGISTER under GDTAction.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Game.controller.pause().resume();
        assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);
        CConstant.channelType = "GDTSDK";
        Game.controller.pause().resume();
        assertEquals("START_APP", ShadowLog.getLogsForTag("GDTAction").get(0).msg);
        assertEquals("REGISTER", ShadowLog.getLogsForTag("GDTAction").get(1).msg);
    }
}
