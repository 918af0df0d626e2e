/*
 * Starts the app once through Game.start and prints its state instead of asserting anything: the
 * loaded game URL, the account, each listed layer with its visibility and child count, and every
 * line the game server received.
 */
package com.soldetia.jzmnq.redpacket;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: MainActivity in its host, Robolectric, with the game's server stand-in.
 * Run by: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Game.start();
        System.out.println("game URL loaded: " + Game.page(activity).getLastLoadedUrl());
        System.out.println("openid: " + AccountManager.instance().account);
        for (int id : new int[]{R.id.loadingView, R.id.game_container, R.id.express_container_150,
                R.id.express_container_500, R.id.expressLayoutSplashAd}) {
            View layer = activity.findViewById(id);
            // Each listed id is cast to ViewGroup, so adding the id of a plain view to the array
            // would throw ClassCastException.
            System.out.println("layer " + activity.getResources().getResourceEntryName(id) + ": "
                    + (layer.getVisibility() == View.VISIBLE ? "shown" : "hidden") + ", " + ((android.view.ViewGroup) layer).getChildCount() + " views");
        }
        System.out.println("game server received:");
        for (String line : Game.server.log) {
            System.out.println("  " + line);
        }
    }
}
