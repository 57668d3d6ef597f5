package app.font.view;

import android.graphics.Color;

import app.colorpicker.listener.ColorChangeListener;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.BorderColorActivity;

public class BorderColorChangeListener implements ColorChangeListener {

    public final BorderColorActivity activity;

    public BorderColorChangeListener(BorderColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        // With no selection, selectedColor is never read. View, stored value, hex and alpha labels
        // change together.
        if (activity.isSelected) {
            activity.ivCircularImageArrayList.get(activity.selectedColor).setColorFilter(color);
            activity.valuesList.set(activity.selectedColor, color);
            // %X prints the whole int, so alpha shows when set: 0x80FF0000 gives #80FF0000,
            // 0x00123456 gives #123456.
            activity.tvHexNo.setText(String.format("#%06X", activity.valuesList.get(activity.selectedColor)));
            activity.tvAlpha.setText(activity.translate(Color.alpha(activity.valuesList.get(activity.selectedColor))) + "%");
        }
    }
}
