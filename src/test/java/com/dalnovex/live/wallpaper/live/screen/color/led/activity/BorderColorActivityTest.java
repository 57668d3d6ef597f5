/*
 * Drives BorderColorActivity under Robolectric, opened with the "Where" extra naming
 * CustomizeBorderActivity. It selects the third colour slot, picks a hue on the wheel, then sets
 * alpha and lightness with the two bars. It checks that the slot's tint and the hex and alpha
 * labels all agree with the last reported colour. After the select button, it checks all six
 * border colour prefs. A second test checks alphaToPercent on its own, so a change in rounding
 * shows up there directly.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.flask.colorpicker.ColorPickerView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BorderColorActivityTest {

    @Test
    public void pickedColourUpdatesSlotAndSelectStoresAllSix() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BorderColorActivity.class).putExtra("Where", "CustomizeBorderActivity");
        // setup() runs create, start and resume, so the views are laid out and have widths; the
        // touches below are placed by getWidth and getHeight.
        BorderColorActivity activity = Robolectric.buildActivity(BorderColorActivity.class, intent).setup().get();
        activity.findViewById(R.id.llColor3).performClick();
        // A one-element array lets the listener lambda record the latest colour the wheel reports;
        // the bars below also report through this listener.
        final int[] picked = new int[1];
        ColorPickerView wheel = activity.findViewById(R.id.color_picker_view);
        wheel.addOnColorChangedListener(color -> picked[0] = color);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at 90% of the width and half the height lands well away from the
        // centre. The assertion needs only some non-zero colour, not a particular one.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() * 0.9f, wheel.getHeight() / 2f, 0));
        assertNotEquals(0, picked[0]);
        // The wheel's own pick is kept because picked[0] is overwritten by the bar touches, and
        // its hue is compared afterwards.
        int wheelPick = picked[0];
        // the bars below the wheel set its alpha and lightness, keeping the picked hue
        View alphaBar = activity.findViewById(R.id.v_alpha_slider);
        alphaBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, alphaBar.getWidth() / 2f, 1, 0));
        assertEquals("50%", ((TextView) activity.findViewById(R.id.txtAlphaNo)).getText().toString());
        View lightnessBar = activity.findViewById(R.id.v_lightness_slider);
        // Touching a quarter of the way along gives an HSV value of 0.25. The hue must stay within
        // 2 degrees of the wheel pick, and the alpha stays at 128 from the half-way alpha touch.
        lightnessBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, lightnessBar.getWidth() / 4f, 1, 0));
        float[] hsv = new float[3], wheelHsv = new float[3];
        Color.colorToHSV(picked[0], hsv);
        Color.colorToHSV(wheelPick, wheelHsv);
        assertEquals(0.25f, hsv[2], 0.01f);
        assertEquals(wheelHsv[0], hsv[0], 2f);
        // 128 * 100 / 255 is 12800 / 255 = 50.19, truncated to 50, which matches the "50%" label
        // checked after the alpha touch.
        assertEquals(128, Color.alpha(picked[0]));

        // The slot image is tinted with SRC_ATOP using the final colour; this equality compares
        // the filter's colour and mode.
        assertEquals(new PorterDuffColorFilter(picked[0], PorterDuff.Mode.SRC_ATOP), ((CircleImageView) activity.findViewById(R.id.llColor3)).getColorFilter());
        // %06X of an int with alpha 128 prints all eight hex digits, because the value is
        // formatted as unsigned, so the label reads "#80" followed by the RGB digits.
        assertEquals(String.format("#%06X", picked[0]), ((TextView) activity.findViewById(R.id.txtHexNo)).getText().toString());
        assertEquals(Color.alpha(picked[0]) * 100 / 255 + "%", ((TextView) activity.findViewById(R.id.txtAlphaNo)).getText().toString());

        // Select writes all six slots. Only index 2, the llColor3 slot clicked at the start, holds
        // the picked colour; the rest keep their colour-resource defaults.
        activity.findViewById(R.id.ivSelectColor).performClick();
        String[] keys = {AppUtils.borderColor1Key, AppUtils.borderColor2Key, AppUtils.borderColor3Key,
                AppUtils.borderColor4Key, AppUtils.borderColor5Key, AppUtils.borderColor6Key};
        int[] defaults = {R.color.Color1, R.color.Color2, R.color.Color3, R.color.Color4, R.color.Color5, R.color.Color6};
        for (int i = 0; i < 6; i++) {
            int expected = i == 2 ? picked[0] : activity.getResources().getColor(defaults[i]);
            assertEquals(keys[i], expected, PrefsUtils.getIntPref(activity, keys[i]));
        }
    }

    @Test
    public void translateScalesAlphaToTruncatedPercent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BorderColorActivity.class).putExtra("Where", "CustomizeBorderActivity");
        // create() alone is enough here, because alphaToPercent needs no laid-out views.
        BorderColorActivity activity = Robolectric.buildActivity(BorderColorActivity.class, intent).create().get();
        // 255 gives 100, 128 gives 12800 / 255 = 50.2, shown as 50, and 2 gives 200 / 255 = 0.78,
        // shown as 0. The result is truncated, not rounded.
        assertEquals(100, activity.alphaToPercent(255));
        assertEquals(50, activity.alphaToPercent(128));
        assertEquals(0, activity.alphaToPercent(2));
    }
}
