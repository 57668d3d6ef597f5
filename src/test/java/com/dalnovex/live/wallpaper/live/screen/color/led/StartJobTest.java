/*
 * Checks the start-up screens one hop at a time: each test builds an activity, lets nextStarted
 * idle until it starts another, and builds the next one from that intent. The first test gets the
 * promo list from StandInServer. It then repeats the splash with "is_ads_removed" set in the
 * "app_center" preferences, to show that the splash goes straight to MainActivity and that Back
 * there does not reopen it. ReadyAd replaces the application's interstitial with one that is
 * always loaded and dismisses itself when shown.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.MainActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.activity.PolicyActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start.SplashActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start.SplashHomeActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInServer;

/** Job 1: splash → home with the promo list → Start → policy → accept → MainActivity; ads removed skips to MainActivity, and Back there leaves the app. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /** Idles the main looper (background threads get a moment) until the activity starts another. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // Sixty rounds of a real 30 ms sleep and 200 ms of looper time give up to 12 seconds of
        // clock; the sleep lets background threads post their results.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " opened no screen");
    }

    @Test
    public void splashLeadsThroughPromoAndPolicyToMain() throws Exception {
        StandInServer.start(StandInServer.DEFAULT_PORT);
        // Only write permission is granted, which is enough for Start to continue to the policy
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowChoreographer.setPaused(true);
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = nextStarted(splash);
            assertEquals(SplashHomeActivity.class.getName(), next.getComponent().getClassName());

            SplashHomeActivity home = Robolectric.buildActivity(SplashHomeActivity.class, next).setup().get();
            RecyclerView promos = home.findViewById(R.id.list_ads_app);
            // The adapter is set only after the promo list arrives, so it is polled with up to 60
            // rounds of 100 ms.
            for (int i = 0; i < 60 && promos.getAdapter() == null; i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertNotNull("promo list never arrived", promos.getAdapter());
            assertEquals(2, promos.getAdapter().getItemCount());
            // Raw sizes make both specs UNSPECIFIED, since that mode's bits are zero; the children
            // are still laid out, so getChildAt(0) exists.
            promos.measure(1080, 1920);
            promos.layout(0, 0, 1080, 1920);
            assertEquals("Example App One", ((TextView) promos.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());

            home.findViewById(R.id.start).performClick();
            // Start first shows the promo dialog, and its Cancel is what continues to the policy.
            Dialog promo = ShadowDialog.getLatestDialog();
            promo.findViewById(R.id.btn_cancel).performClick();
            next = nextStarted(home);
            assertEquals(PolicyActivity.class.getName(), next.getComponent().getClassName());

            PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, next).setup().get();
            policy.findViewById(R.id.btnAccept).performClick();
            assertEquals(MainActivity.class.getName(), nextStarted(policy).getComponent().getClassName());

            // commit() writes synchronously, so the next splash reads the flag.
            RuntimeEnvironment.getApplication().getSharedPreferences("app_center", 0).edit().putBoolean("is_ads_removed", true).commit();
            ActivityController<SplashActivity> adsRemoved = Robolectric.buildActivity(SplashActivity.class).setup();
            next = nextStarted(adsRemoved.get());
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // Back on MainActivity: the system resumes the splash below it unless the splash finished
            adsRemoved.pause();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            main.onBackPressed();
            assertTrue(main.isFinishing());
            // The splash is resumed only if it is still alive, as the system would do after Back.
            if (!adsRemoved.get().isFinishing()) adsRemoved.resume();
            // Two seconds of clock let any delayed start from the resumed splash fire before the
            // final check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNull("MainActivity opened again", shadowOf(adsRemoved.get()).getNextStartedActivity());
        } finally {
            StandInServer.stop();
        }
    }

    /** Ads removed: the user leaves the splash before its delay and comes back; MainActivity opens once. */
    @Test
    public void adsRemovedSplashLeftAndResumedOpensMainOnce() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_center", 0).edit().putBoolean("is_ads_removed", true).commit();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Leaving and returning before the splash's delay runs both the pause path and the resume
        // path.
        splash.pause().stop().restart().resume();
        assertEquals(MainActivity.class.getName(), nextStarted(splash.get()).getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the first start is consumed, a further two seconds must bring no second
        // MainActivity.
        assertNull("MainActivity opened twice", shadowOf(splash.get()).getNextStartedActivity());
    }

    /** A loaded interstitial (the ad SDK's stand-in never loads one); showing it dismisses it at once. */
    public static class ReadyAd extends InterstitialAd {
        /**
         * The listener is kept so that show() can call back into the screen that set it.
         */
        InterstitialAdListener listener;

        public ReadyAd() {
            super(RuntimeEnvironment.getApplication(), "ready");
        }

        @Override public void setAdListener(InterstitialAdListener listener) { this.listener = listener; }

        /**
         * Always true, so callers take their show-the-ad branch.
         */
        @Override public boolean isAdLoaded() { return true; }

        @Override
        public boolean show() {
            // The dismissal is reported synchronously, inside show(), before it returns true.
            listener.onInterstitialDismissed(this);
            return true;
        }
    }

    /** An interstitial ready when the user taps Start is shown, and its dismissal opens the policy. */
    @Test
    public void readyInterstitialOnStartIsShownThenPolicyOpens() throws Exception {
        // The application's shared interstitial is swapped before the screen is built, so Start
        // finds it loaded.
        BorderLightLiveWallpaperApplicationClass.instance.interstitialAd = new ReadyAd();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashHomeActivity home = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        home.findViewById(R.id.start).performClick();
        assertEquals(PolicyActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }
}
