/*
 * Editor action listener for the name field that reacts only to the Done action, hiding the soft
 * keyboard through the activity's selfActivity.
 */
package app.font.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.NameSettingActivity;

/**
 * Done on the name field hides the keyboard and clears focus. The text itself is saved by
 * NameTextWatcher.
 */
public class NameEditorActionListener implements TextView.OnEditorActionListener {

    public final NameSettingActivity activity;

    public NameEditorActionListener(NameSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) activity.selfActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            v.clearFocus();
            // Returning true consumes Done, so the keyboard's default handling for it does not
            // run.
            return true;
        }
        // Every other action returns false and falls through to default handling.
        return false;
    }
}
