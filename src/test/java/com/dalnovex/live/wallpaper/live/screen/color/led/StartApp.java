/*
 * Runs the whole start-up against StandInServer on its default port. From SplashActivity it idles
 * the main looper, reads the next started intent and builds that activity, repeating until
 * MainActivity appears. Screens that wait for a user get a tap at fixed points of the polling
 * loop. DexterActivity intents are set up in place without becoming the current screen, so the
 * permission result returns to the screen that asked. The server stops in finally, so a failed run
 * frees its port.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.MainActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.activity.PolicyActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start.SplashActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start.SplashHomeActivity;

import com.karumi.dexter.DexterActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInServer;

/**
 * The start (README): Robolectric plays the host. Starts the stand-in server, launches the
 * launcher activity and follows each screen the app opens, tapping Start and Accept as a user
 * would, until MainActivity shows. Run it with {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void startsUpToMainActivity() throws Exception {
        // The server starts before any activity, so the splash's first requests reach it.
        StandInServer.start(StandInServer.DEFAULT_PORT);
        // the user grants storage when asked; Dexter's own activity then reports it back
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // frames follow the clock, so the app's endless button animations don't spin the looper
        ShadowChoreographer.setPaused(true);
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Each pass either finds the next screen or fails, so the loop cannot spin on one
            // screen forever.
            while (!(screen instanceof MainActivity)) {
                System.out.println("Screen: " + screen.getClass().getSimpleName());
                Intent next = null;
                // Up to 50 polls, each a real 50 ms sleep for background threads plus 500 ms of
                // looper time, or 25 seconds of clock per screen.
                for (int i = 0; i < 50 && next == null; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    next = shadowOf(screen).getNextStartedActivity();
                    // Poll 10, about 5 seconds of clock, is the point where a waiting screen gets
                    // its tap; only these two screens need one.
                    if (next == null && i == 10) {
                        if (screen instanceof SplashHomeActivity) screen.findViewById(R.id.start).performClick();
                        if (screen instanceof PolicyActivity) screen.findViewById(R.id.btnAccept).performClick();
                    }
                    Dialog promo = ShadowDialog.getLatestDialog();
                    // Poll 20 dismisses a promo dialog still on screen; the latest dialog may
                    // already be closed, hence the isShowing check.
                    if (next == null && i == 20 && promo != null && promo.isShowing()) {
                        System.out.println("Dialog: promo, tapping Cancel");
                        promo.findViewById(R.id.btn_cancel).performClick();
                    }
                }
                if (next == null) throw new AssertionError(screen.getClass().getSimpleName() + " opened no screen");
                // Setting up DexterActivity delivers the granted permissions; screen stays the
                // same and its polling starts again.
                if (next.getComponent().getClassName().equals(DexterActivity.class.getName())) {
                    Robolectric.buildActivity(DexterActivity.class, next).setup();
                    continue;
                }
                // The intent is passed along so the new screen sees the extras its caller set.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
        } finally {
            StandInServer.stop();
        }
    }
}
