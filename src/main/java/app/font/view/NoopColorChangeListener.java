/*
 * Color listener that discards every color change and ignores the activity passed to its
 * constructor.
 */
package app.font.view;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.BorderColorActivity;
import app.colorpicker.listener.ColorChangeListener;

public class NoopColorChangeListener implements ColorChangeListener {

    public NoopColorChangeListener(BorderColorActivity activity) {
    }

    @Override
    public void onColorChanged(int color) {
    }
}
