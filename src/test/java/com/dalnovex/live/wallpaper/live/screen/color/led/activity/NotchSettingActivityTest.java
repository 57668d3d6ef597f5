/*
 * Checks NotchSettingActivity together with a running CustomWallpaperService engine, started
 * through the CustomWallpaperServiceTest helpers on a 200 x 400 bitmap. Before the notch is on,
 * point (100, 20) lies inside the engine's border path. The test turns the notch on and sets its
 * five bars, checking each stored key. Then, without restarting the engine, the notch area must
 * drop out of the path while points below and beside it stay inside.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.service.CustomWallpaperService;
import com.dalnovex.live.wallpaper.live.screen.color.led.service.CustomWallpaperServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotchSettingActivityTest {

    @Test
    public void switchAndBarsStoreNotchKeysAndEngineFollows() {
        // The engine is started before the activity, so the later checks show that it follows pref
        // writes made after it began.
        CustomWallpaperService.WallpaperEngine engine = CustomWallpaperServiceTest.startEngine(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888));
        assertTrue(CustomWallpaperServiceTest.inside(engine.borderPath, 100, 20));
        NotchSettingActivity activity = Robolectric.buildActivity(NotchSettingActivity.class).setup().get();
        activity.findViewById(R.id.swNotch).performClick();
        assertTrue(PrefsUtils.getBooleanPref(activity, AppUtils.isNotchEnabledKey));
        int[] bars = {R.id.sbNotchWidth, R.id.sbNotchHeight, R.id.sbNotchTopRadius, R.id.sbNotchBottomRadius, R.id.sbNotchBottomFullness};
        String[] keys = {AppUtils.notchWidthKey, AppUtils.notchHeightKey, AppUtils.notchTopRadiusKey,
                AppUtils.notchBottomRadiusKey, AppUtils.notchBottomFullnessKey};
        // Width 40 and height 30 give the 80 x 30 notch that the comments below refer to; the
        // checks place it around x = 100 at the top edge.
        int[] values = {40, 30, 5, 6, 50};
        for (int i = 0; i < bars.length; i++) {
            ((SeekBar) activity.findViewById(bars[i])).setProgress(values[i]);
            assertEquals(keys[i], values[i], PrefsUtils.getIntPref(activity, keys[i]));
        }
        // A point at x = 100, y = 20 falls inside the notch and so outside the path. One at y = 40
        // is below the 30-pixel height, and one at x = 40 is outside the 80-pixel width.
        assertFalse(CustomWallpaperServiceTest.inside(engine.borderPath, 100, 20));  // inside the 80 x 30 notch
        assertTrue(CustomWallpaperServiceTest.inside(engine.borderPath, 100, 40));   // below it
        assertTrue(CustomWallpaperServiceTest.inside(engine.borderPath, 40, 20));    // beside it
    }
}
