/*
 * A timer task that, on each run, sends an empty message with what set to 0 to the layout's
 * slideHandler.
 */
package app.widget;

import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.widget.SliderLayout;

import java.util.TimerTask;

public class SliderTask extends TimerTask {

    public final SliderLayout layout;

    public SliderTask(SliderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.slideHandler.sendEmptyMessage(0);
    }
}
