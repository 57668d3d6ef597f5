package app.splash.listener;

import android.view.View;

import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start.SplashHomeActivity;

/**
 * Passes the click straight to openPlayStore on the held SplashHomeActivity.
 */
public class StartClickListener implements View.OnClickListener {

    public final SplashHomeActivity activity;

    public StartClickListener(SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openPlayStore();
    }
}
