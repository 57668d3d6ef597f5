/*
 * Forwards a click on the gallery screen's back control to the activity's onBackPressed, the same
 * effect as the system back key.
 */
package app.font.view;

import android.view.View;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.GalleryActivity;

public class GalleryBackClickListener implements View.OnClickListener {

    public final GalleryActivity activity;

    public GalleryBackClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
