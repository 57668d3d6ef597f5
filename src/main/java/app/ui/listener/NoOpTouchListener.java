package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that never consumes the event.
 */
public class NoOpTouchListener implements View.OnTouchListener {
    
    public NoOpTouchListener() {
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch for the view's other handlers.
        return false;
    }
}
