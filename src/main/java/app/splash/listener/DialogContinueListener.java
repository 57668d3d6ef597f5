/*
 * Closes the activity's dialog when it is showing, then always calls showInterstitialOrExit, so
 * that step runs whether or not the dialog was open.
 */
package app.splash.listener;

import android.view.View;

import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start.SplashHomeActivity;

public class DialogContinueListener implements View.OnClickListener {

    public final SplashHomeActivity activity;

    public DialogContinueListener(SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialog.isShowing() && activity.dialog != null) {
            activity.dialog.dismiss();
        }
        activity.showInterstitialOrExit();
    }
}
