/*
 * Keeps a final reference to a SplashHomeActivity in a DebouncedClickListener subclass that adds
 * no methods of its own.
 */
package app.splash.listener;

import app.ui.DebouncedClickListener;

import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start.SplashHomeActivity;

public class ActivityAdListener extends DebouncedClickListener {

    public final SplashHomeActivity activity;

    public ActivityAdListener(SplashHomeActivity activity) {
        this.activity = activity;
    }
}
