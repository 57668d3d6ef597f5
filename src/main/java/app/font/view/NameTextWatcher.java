/*
 * Saves the name typed on the name settings screen to preferences while it is being edited.
 */
package app.font.view;

import android.text.Editable;
import android.text.TextWatcher;

import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.activity.NameSettingActivity;

public class NameTextWatcher implements TextWatcher {

    public final NameSettingActivity activity;

    public NameTextWatcher(NameSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is saved trimmed on every change, so "  Ann " stores "Ann" and whitespace-only
        // input stores an empty string.
        PrefsUtils.putStringPref(activity.selfActivity, AppUtils.userNameStringKey, s.toString().trim());
        // For empty or whitespace-only input, the hint is set again from the string resources.
        if (s.toString().trim().isEmpty()) {
            activity.nameInput.setHint(activity.selfActivity.getResources().getString(R.string.NameHint));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
