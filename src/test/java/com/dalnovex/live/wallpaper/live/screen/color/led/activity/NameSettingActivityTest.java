/*
 * Checks that every control on NameSettingActivity writes its pref as soon as it changes. Clicking
 * the disable image turns the name on. Each text edit is stored, including clearing it. The size
 * bar stores a scaled value. Picking a font row stores its index and changes the field's typeface.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NameSettingActivityTest {

    @Test
    public void switchTextSizeAndFontAreStored() {
        NameSettingActivity activity = Robolectric.buildActivity(NameSettingActivity.class).setup().get();
        // Clicking the image shown while the name is off sets the enabled flag and brings
        // ivNameEnable into view.
        activity.findViewById(R.id.ivNameDisable).performClick();
        assertTrue(PrefsUtils.getBooleanPref(activity, AppUtils.isNameEnabledKey));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivNameEnable).getVisibility());

        EditText name = activity.findViewById(R.id.etUserName);
        name.setText("Neon Name");
        assertEquals("Neon Name", PrefsUtils.getStringPref(activity, AppUtils.userNameStringKey));
        // Clearing the text stores an empty string, and the field then shows the NameHint resource
        // as its hint.
        name.setText("");
        assertEquals("", PrefsUtils.getStringPref(activity, AppUtils.userNameStringKey));
        assertEquals(activity.getString(R.string.NameHint), name.getHint().toString());

        ((SeekBar) activity.findViewById(R.id.sbNameSize)).setProgress(7);
        // Progress 7 is stored as 70, so the stored size is ten times the bar's progress.
        assertEquals(70, PrefsUtils.getIntPref(activity, AppUtils.userNameStringSizeKey));

        // assertNotSame checks that a different Typeface object was applied, not that the font
        // looks different.
        Typeface before = name.getTypeface();
        RecyclerView fonts = activity.findViewById(R.id.rv_font);
        // The holder at position 3 exists only because setup laid out the list; clicking its name
        // label stores index 3.
        fonts.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_font_name).performClick();
        assertEquals(3, PrefsUtils.getIntPref(activity, AppUtils.userNameStringTypeKey));
        assertNotSame(before, name.getTypeface());
    }
}
