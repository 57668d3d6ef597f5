/*
 * Sets each of five seek bars of CustomizeBorderActivity to its own value and checks that the
 * matching preference holds it, then clicks four rows and checks that each starts the matching
 * activity.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;

import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class CustomizeBorderActivityTest {

    @Test
    public void barsStoreTheirValuesAndRowsOpenTheirScreens() {
        ShadowChoreographer.setPaused(true);
        CustomizeBorderActivity activity = Robolectric.buildActivity(CustomizeBorderActivity.class).setup().get();
        int[] bars = {R.id.sbTopBorderRadius, R.id.sbBottomBorderRadius, R.id.sbBorderStrength, R.id.sbRotationSpeed, R.id.sbLockScreenBorder};
        // Parallel to bars: keys[i] is the preference that bars[i] must write.
        String[] keys = {AppUtils.topBorderRadiusKey, AppUtils.bottomBorderRadiusKey, AppUtils.borderStrengthKey,
                AppUtils.rotationSpeedKey, AppUtils.lockScreenBorderKey};
        // Values 11 to 15 differ, so a bar that saves under another bar's key fails.
        for (int i = 0; i < bars.length; i++) {
            ((SeekBar) activity.findViewById(bars[i])).setProgress(11 + i);
        }
        for (int i = 0; i < bars.length; i++) {
            // setProgress reports the change with fromUser false, so this passes only if the
            // activity also saves changes made in code.
            assertEquals(keys[i], 11 + i, PrefsUtils.getIntPref(activity, keys[i]));
        }

        int[] rows = {R.id.clBorderColor, R.id.clBackgroundSetting, R.id.clNotchSetting, R.id.clNameSetting};
        Class<?>[] screens = {BorderColorActivity.class, BackgroundSettingActivity.class, NotchSettingActivity.class, NameSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // Takes the oldest started intent off the queue, so each click is checked against its
            // own; if a row starts nothing, this is null and the test fails.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }
}
