/*
 * Holds the name settings activity for font click callbacks and adds no behavior of its own.
 */
package app.font.view;

import app.font.adapter.FontAdapter;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.NameSettingActivity;

public class NameSettingCallback implements FontAdapter.OnFontClickListener {

    public final NameSettingActivity activity;

    public NameSettingCallback(NameSettingActivity activity) {
        this.activity = activity;
    }
}
