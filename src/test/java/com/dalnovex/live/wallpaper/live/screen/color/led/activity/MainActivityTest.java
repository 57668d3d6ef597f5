/*
 * Tests MainActivity, the home screen. startAndWait clears the two static item lists, builds the
 * activity, and polls until loading fills them. The first test starts once against StandInServer
 * and once without it. It checks seeded defaults, list contents and order, the storage-permission
 * gate, each tile's intent and the effect dialog. The second test calls loadColorfulBorderItems
 * directly against an empty cached list. Because the lists are static and shared by every
 * MainActivity, clearing them before each start is what lets the second start prove that the cache
 * refilled them.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.hex_live_module.activity.GridLiveScreenActivity;

import app.font.model.ImageDetails;
import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Only titles are kept, so the assertions compare the lists' order as well as their contents.
     */
    private static List<String> titles(List<ImageDetails> items) {
        List<String> out = new ArrayList<>();
        for (ImageDetails item : items) out.add(item.title);
        return out;
    }

    private static MainActivity startAndWait() throws InterruptedException {
        MainActivity.colorfulBorderItems.clear();
        MainActivity.lockScreenItems.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loop runs up to 100 times. Each pass sleeps 30 ms of real time for background
        // loading, then advances the main looper 100 ms. It stops once there are 5 border items
        // and 2 lock-screen items, the counts the server provides. Timing out does not fail here;
        // the list assertions do.
        for (int i = 0; i < 100 && (MainActivity.colorfulBorderItems.size() < 5 || MainActivity.lockScreenItems.size() < 2); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return main;
    }

    private static String clickOpens(MainActivity main, int tile) {
        main.findViewById(tile).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Intents with a component give the class name; others give action plus data. The share
        // chooser has no data, so it yields the chooser action followed by " null".
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData();
    }

    /** Job 2: defaults seeded once, server lists loaded (cache on failure), each tile opens its screen. */
    @Test
    public void homeLoadsListsAndOpensEachScreen() throws Exception {
        ShadowChoreographer.setPaused(true);
        // The server is stopped in finally, so a failed start does not leave it running into the
        // no-server start below.
        StandInServer.start(StandInServer.DEFAULT_PORT);
        MainActivity main;
        try {
            main = startAndWait();
        } finally {
            StandInServer.stop();
        }
        // 96 is the default the first start seeds for the top border radius.
        assertEquals(96, PrefsUtils.getIntPref(main, AppUtils.topBorderRadiusKey));
        // The two bundled items come first, followed by the three items from the server.
        assertEquals(List.of("iv_gif_11", "iv_gif_28", "Green Pulse", "Blue Wave", "Red Glow"), titles(MainActivity.colorfulBorderItems));
        assertEquals(List.of("Violet Frame", "Golden Edge"), titles(MainActivity.lockScreenItems));

        // server gone: the cached JSON refills both lists; a user's value survives a second start
        PrefsUtils.putIntPref(main, AppUtils.topBorderRadiusKey, 5);
        main = startAndWait();
        assertEquals(5, PrefsUtils.getIntPref(main, AppUtils.topBorderRadiusKey));
        // With the server stopped, the five border items come back from the cached JSON.
        assertEquals(5, MainActivity.colorfulBorderItems.size());
        assertEquals(List.of("Violet Frame", "Golden Edge"), titles(MainActivity.lockScreenItems));

        // storage not granted: the list tiles ask for it and open nothing; a target above 28 would
        // never get it granted on Android 11 and later
        assertTrue("target SDK at most 28", main.getApplicationInfo().targetSdkVersion <= 28);
        // Without storage permissions, the border tile starts the permission request intent
        // instead of its screen.
        assertTrue(clickOpens(main, R.id.clColorfulBorder).startsWith("android.content.pm.action.REQUEST_PERMISSIONS"));
        main.findViewById(R.id.clLockScreen).performClick(); // a request is already pending: nothing opens
        assertNull(shadowOf(main).getNextStartedActivity());
        // Once both storage permissions are granted, each tile opens its own screen or an external
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(ColorfulBorderActivity.class.getName(), clickOpens(main, R.id.clColorfulBorder));
        assertEquals(LiveWallpaperActivity.class.getName(), clickOpens(main, R.id.clLockScreen));
        assertEquals(CustomizeBorderActivity.class.getName(), clickOpens(main, R.id.clCustomize));
        assertEquals(Intent.ACTION_CHOOSER + " null", clickOpens(main, R.id.clShareApp));
        // The rate tile's data is built from the app's own package name.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + main.getPackageName(), clickOpens(main, R.id.clRateUs));
        assertTrue(clickOpens(main, R.id.clMoreApps).startsWith(Intent.ACTION_VIEW + " https://play.google.com/store/apps/developer"));

        // Continuing with no effect selected shows a toast and starts nothing. After selecting the
        // grid effect, continuing opens GridLiveScreenActivity.
        main.findViewById(R.id.clLiveWall).performClick();
        assertTrue(main.effectDialog.isShowing());
        main.continueText.performClick();
        assertEquals("Please select at list one effect.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.gridEffectImage.performClick();
        main.continueText.performClick();
        assertEquals(GridLiveScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** loadColorfulBorderItems keeps what is in memory when the cache holds an empty list. */
    @Test
    public void emptyCacheLeavesMemoryAlone() {
        // get() without setup runs no lifecycle, so the activity's own loading never touches the
        // lists during this test.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        MainActivity.colorfulBorderItems.clear();
        // A single placeholder item shows whether the load replaced the in-memory list.
        MainActivity.colorfulBorderItems.add(new ImageDetails());
        PrefsUtils.putStringPref(main, AppUtils.gifApiListKey, "[]");
        main.loadColorfulBorderItems();
        assertEquals(1, MainActivity.colorfulBorderItems.size());
        // The same holds when the cached string is empty.
        PrefsUtils.putStringPref(main, AppUtils.gifApiListKey, "");
        main.loadColorfulBorderItems();
        assertEquals(1, MainActivity.colorfulBorderItems.size());
    }
}
