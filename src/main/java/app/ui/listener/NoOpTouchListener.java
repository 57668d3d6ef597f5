package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.activity.FullScreenAdActivity;

/**
 * Touch listener that never consumes the event.
 */
public class NoOpTouchListener implements View.OnTouchListener {
    
    /**
     * The activity argument is not kept.
     */
    public NoOpTouchListener(FullScreenAdActivity activity) {
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch for the view's other handlers.
        return false;
    }
}
