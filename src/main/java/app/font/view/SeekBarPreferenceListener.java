/*
 * Saves a slider position from the name settings screen under the preference key given at
 * construction.
 */
package app.font.view;

import android.widget.SeekBar;

import app.font.settings.PrefsUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.NameSettingActivity;

public class SeekBarPreferenceListener implements SeekBar.OnSeekBarChangeListener {

    public final NameSettingActivity activity;
    public final String key;

    public SeekBarPreferenceListener(NameSettingActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The stored value is ten times the progress, so progress 7 saves 70. It is written on
        // every change, whether it comes from the user or from code.
        PrefsUtils.putIntPref(activity.selfActivity, key, progress * 10);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
