/*
 * Drives the ad bridge of a started MainActivity and checks, for each ad kind, which container or
 * overlay shows it, what the page is answered through nativeCallJS and which report line the game
 * server logs. The helpers idle the main looper before looking, because view changes and page
 * calls land there. The static AdCodes are replaced partway through a test to force the fallback
 * paths.
 */
package com.soldetia.jzmnq.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.soldetia.jzmnq.redpacket.topOn.AdCodes;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** Started, with the page ready and the ads preloaded. */
    private static MainActivity ready() throws Exception {
        MainActivity activity = Game.start();
        new AppExt(activity).onGameReady();
        // 300 ms covers the delay after onGameReady, the same delay GamePageTest pins for the game
        // container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    private static void reported(String event, int id) {
        // Blocks until the exact line arrives, e.g. reported("video", 9) waits for report video
        // {"id":9,"openid":...} with the current account.
        Game.idleUntilLogged("report " + event + " {\"id\":" + id + ",\"openid\":\"" + AccountManager.instance().account + "\"}");
    }

    private static View child(MainActivity activity, int container) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) activity.findViewById(container)).getChildAt(0);
    }

    /** The video placeholder shown over the game. */
    private static View video(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Two children mean the overlay sits above the game layout; the second child is the one to
        // click.
        assertEquals(2, content.getChildCount());
        return content.getChildAt(1);
    }

    private static void answered(MainActivity activity, int eventId, int cbId, int code) {
        shadowOf(Looper.getMainLooper()).idle();
        // The expected ext is fixed to "", so these checks compare only eventId, cbId and code.
        assertEquals("javascript:nativeCallJS('{\"eventId\":" + eventId + ",\"cbId\":" + cbId + ",\"code\":" + code + ",\"ext\":\"\"}')",
                Game.page(activity).getLastLoadedUrl());
    }

    @Test
    public void videosAnswerThePageOnCloseAndFallBackToReward() throws Exception {
        MainActivity activity = ready();
        AppExt ext = new AppExt(activity);
        ext.rewardVideo(7, 8, 9);
        reported("video", 9);
        View shown = video(activity);
        assertFalse(Game.page(activity).getLastLoadedUrl().contains("nativeCallJS('{\"eventId\":7"));
        shown.performClick();
        // Closing right away answers code 0; in the second round, after five seconds of looper
        // time, the same close answers code 1 and the server also gets id 109.
        answered(activity, 7, 8, 0);
        ext.rewardVideo(7, 8, 9);
        shown = video(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shown.performClick();
        answered(activity, 7, 8, 1);
        reported("video", 109);

        ext.showFullScreenVideo(1, 2, 3);
        // A full-screen video closed at once still answers code 1 and logs id 103, unlike the
        // reward video.
        reported("full", 3);
        video(activity).performClick();
        answered(activity, 1, 2, 1);
        reported("full", 103);
        // With only slot 0 coded, showFullScreenVideo is reported as "video" with id 6, taking the
        // reward path.
        AdCodes.getInstance().init(new JSONObject("{\"0\":\"reward_placement\"}"));
        ext.showFullScreenVideo(4, 5, 6);
        reported("video", 6);
    }

    @Test
    public void bannerAndStreamShowInTheirContainersAndClose() throws Exception {
        MainActivity activity = ready();
        AppExt ext = new AppExt(activity);
        ext.bannerAd(0, 0, 600, 150);
        // bannerAd with height 150 lands in express_container_150 and streamAd with 500 in
        // express_container_500, both visible.
        View banner = child(activity, R.id.express_container_150);
        assertEquals(View.VISIBLE, banner.getVisibility());
        reported("banner", 0);
        banner.performClick();
        reported("banner", 1);
        ext.streamAd(0, 0, 600, 500);
        View stream = child(activity, R.id.express_container_500);
        assertEquals(View.VISIBLE, stream.getVisibility());
        reported("stream", 0);
        // One closeBannerAd hides both views but keeps them attached, INVISIBLE rather than
        // removed.
        ext.closeBannerAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(View.INVISIBLE, stream.getVisibility());

        ext.streamAd(0, 0, 600, 500);
        ((ViewGroup) child(activity, R.id.express_container_500)).getChildAt(0).performClick();
        reported("stream", 1);
        assertEquals(View.INVISIBLE, child(activity, R.id.express_container_500).getVisibility());

        // With only slot 3 coded, a stream request shows up in the 150 container instead.
        AdCodes.getInstance().init(new JSONObject("{\"3\":\"banner_placement\"}"));
        ext.streamAd(0, 0, 600, 500);
        assertEquals(View.VISIBLE, child(activity, R.id.express_container_150).getVisibility());
    }

    @Test
    public void splashIsCachedOnFirstLaunchAndShownLater() throws Exception {
        MainActivity first = Game.start();
        // The first launch only caches the splash code and shows nothing; the cache outlives that
        // activity, so the next Game.start shows the splash, reports open 0, and on click reports
        // open 1 and removes it.
        assertEquals("splash_placement", AdCodes.getInstance().getCacheScreenCodeId());
        assertEquals(null, child(first, R.id.expressLayoutSplashAd));
        MainActivity later = Game.start();
        View splash = child(later, R.id.expressLayoutSplashAd);
        assertEquals(View.VISIBLE, splash.getVisibility());
        reported("open", 0);
        splash.performClick();
        reported("open", 1);
        assertEquals(null, child(later, R.id.expressLayoutSplashAd));
    }

    @Test
    public void expressViewsGoToTheContainerForTheirHeight() throws Exception {
        MainActivity activity = Game.start();
        View view = new View(activity);
        activity.addExpressView(view, 90);
        // A view added with height 90 goes, hidden, into express_container_90; closeExpressView
        // hides it again after showing, and removeExpressView detaches it so it can be re-added
        // for another height.
        assertSame(view, child(activity, R.id.express_container_90));
        assertEquals(View.INVISIBLE, view.getVisibility());
        activity.showExpressAdView(view);
        activity.closeExpressView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, view.getVisibility());
        activity.removeExpressView(view, 90);
        assertEquals(null, child(activity, R.id.express_container_90));
        activity.addExpressView(view, 400);
        assertSame(view, child(activity, R.id.express_container_400));
    }
}
