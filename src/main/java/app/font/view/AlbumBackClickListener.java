/*
 * Sends a click on the album screen's back control to the activity's own back handling, so it acts
 * like the system back key.
 */
package app.font.view;

import android.view.View;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.AlbumImagesActivity;

public class AlbumBackClickListener implements View.OnClickListener {

    public final AlbumImagesActivity activity;

    public AlbumBackClickListener(AlbumImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
