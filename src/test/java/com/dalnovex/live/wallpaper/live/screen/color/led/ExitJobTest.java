/*
 * Walks the exit path from SplashHomeActivity with native graphics, which gives buttons real text
 * layouts whose line counts can be measured. A promo is put into the static adsList after setup,
 * so the continue button has a promo dialog to show. Cancelling that promo dialog starts
 * ExitActivity, which the test builds from the started intent and idles until it finishes.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.ExitActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start.SplashHomeActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.model.AdsModel;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Job 12: back on the home screen → back dialog (its three buttons readable) → continue → promo dialog → ExitActivity, which closes the app. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ExitJobTest {

    @Test
    public void backLeadsThroughPromoToExit() {
        // Frames follow the clock, so the dialog is laid out only by the idle below.
        ShadowChoreographer.setPaused(true);
        SplashHomeActivity home = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        AdsModel promo = new AdsModel();
        promo.name = "Promo";
        promo.imgurl = "http://127.0.0.1:1/none.png";
        promo.playurl = "https://play.google.com/store/apps/details?id=com.example.promo";
        // The list is replaced after setup so the promo dialog shows exactly this entry; the test
        // asserts only its name.
        SplashHomeActivity.adsList.clear();
        SplashHomeActivity.adsList.add(promo);

        home.onBackPressed();
        Dialog back = ShadowDialog.getLatestDialog();
        assertTrue(back.isShowing());
        // Twenty milliseconds of looper time lay out the dialog; before that, getLayout() returns
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        for (int button : new int[]{R.id.btn_ratenow, R.id.btn_no, R.id.btn_yes}) {
            assertEquals("each button's word on one line", 1, ((Button) back.findViewById(button)).getLayout().getLineCount());
        }
        // btn_yes is the continue button: it closes the back dialog and opens the promo dialog.
        back.findViewById(R.id.btn_yes).performClick();
        assertTrue(!back.isShowing());

        Dialog promoDialog = ShadowDialog.getLatestDialog();
        assertEquals("Promo", ((TextView) promoDialog.findViewById(R.id.tv_app_name)).getText().toString());
        promoDialog.findViewById(R.id.btn_cancel).performClick();
        // Cancel on the promo dialog is what starts ExitActivity, from the home activity.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, next).setup().get();
        // Two seconds of clock let ExitActivity's delayed work run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(exit.isFinishing());
    }
}
