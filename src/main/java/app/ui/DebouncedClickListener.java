/*
 * Ignores a click that comes within 1000 ms of the previous one. Otherwise it opens the Wi-Fi
 * settings for a result with request code 101, through the activity of the ActivityAdListener that
 * this object must be.
 */
package app.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import app.splash.listener.ActivityAdListener;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public long lastClickTime;

    @Override
    public final void onClick(View v) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // The time is stored before the check, so ignored clicks also restart the window: taps 800
        // ms apart are all dropped.
        lastClickTime = currentClickTime;

        // Check for rapid clicks
        if (elapsedTime <= 1000) {
            return;
        }

        // Opens the Wi-Fi settings screen
        ((ActivityAdListener) this).activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 101);
    }
}
