/*
 * Handles a tap on a font row by applying that font to the name input of the activity reached
 * through the adapter's listener, and saving the row position as a preference.
 */
package app.font.adapter;

import android.graphics.Typeface;
import android.view.View;

import app.font.view.NameSettingCallback;

import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;


public class FontClickListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final int position;

    public FontClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FontAdapter.OnFontClickListener listener = adapter.listener;
        // Taps do nothing until a listener is set, and a non-null listener must be a
        // NameSettingCallback or the cast throws.
        if (listener != null) {
            NameSettingCallback callback = (NameSettingCallback) listener;
            // Apply the chosen font to the preview and remember the selection
            Typeface typeface = Typeface.createFromAsset(callback.activity.selfActivity.getAssets(), AppUtils.fontFileNames[position]);
            callback.activity.nameInput.setTypeface(typeface);
            // Saves the row index rather than a file name, so the index only maps back to the
            // right font if AppUtils.fontFileNames keeps the adapter's order.
            PrefsUtils.putIntPref(callback.activity.selfActivity, AppUtils.userNameStringTypeKey, position);
        }
    }
}
