/*
 * Closes the SplashHomeActivity's dialog on click when it is showing and does nothing else, so
 * unlike the continue button it starts no further step.
 */
package app.splash.listener;

import android.view.View;

import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start.SplashHomeActivity;

public class DialogDismissListener implements View.OnClickListener {

    public final SplashHomeActivity activity;

    public DialogDismissListener(SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialog.isShowing() && activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }
}
