package app.font.view;

import android.graphics.Color;

import app.colorpicker.listener.ColorChangeListener;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.BorderColorActivity;

/**
 * Applies colors from the picker to the border color slot the activity currently has selected.
 */
public class BorderColorChangeListener implements ColorChangeListener {

    public final BorderColorActivity activity;

    public BorderColorChangeListener(BorderColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        // With no slot selected, changes are dropped. Otherwise the swatch tint, stored value, hex
        // label and alpha label all update.
        if (activity.isSelected) {
            activity.ivCircularImageArrayList.get(activity.selectedIndex).setColorFilter(color);
            activity.valuesList.set(activity.selectedIndex, color);
            // The alpha byte shows when non-zero: 0xFFFF0000 prints #FFFF0000, while 0x00FF0000
            // prints #FF0000.
            activity.tvHexNo.setText(String.format("#%06X", activity.valuesList.get(activity.selectedIndex)));
            activity.tvAlpha.setText(activity.alphaToPercent(Color.alpha(activity.valuesList.get(activity.selectedIndex))) + "%");
        }
    }
}
