/*
 * Applies a gif as the live wallpaper when a grid item asks for it. The gif is looked up by name
 * in the activity's gif folder and its path is recorded. The system live wallpaper chooser then
 * opens, preselected on the temporary video wallpaper service.
 */
package app.font.view;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import app.font.adapter.GifAdapter;
import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;
import app.rating.dialog.RatingDialogManager;

import app.common.util.text.FileNameUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.LiveWallpaperActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.service.TempVideoWallpaperService;

import java.io.File;

public class WallpaperApplyListener implements GifAdapter.DownloadRequestListener {

    public final LiveWallpaperActivity activity;

    public WallpaperApplyListener(LiveWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadRequested(String wallpaperName, int position) {
        File gifFile = new File(activity.gifDir, FileNameUtils.withExtension(wallpaperName, ".gif"));
        // Only an existing gif replaces selectedWallpaperPath and lastWallpaperPath. Otherwise earlier
        // values stay.
        if (gifFile.exists()) {
            activity.selectedWallpaperPath = gifFile.getAbsolutePath();
            AppUtils.lastWallpaperPath = gifFile.getAbsolutePath();
        }
        try {
            Intent intent = new Intent();
            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity.selfActivity, TempVideoWallpaperService.class));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // For three manufacturer names, the path is saved to preferences first and the chooser
            // starts without waiting for a result. A rating prompt may follow, counted under the
            // set-video-wallpaper key.
            if (Build.MANUFACTURER.equalsIgnoreCase("oppo") || Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") || Build.MANUFACTURER.equalsIgnoreCase("Realme")) {
                PrefsUtils.putStringPref(activity.selfActivity, AppUtils.videoItemNameKey, activity.selectedWallpaperPath);
                activity.startActivity(intent);
                if (RatingDialogManager.getInstance().shouldShowRateDialog(activity.selfActivity, AppUtils.countSetVideoWallpaperKey)) {
                    RatingDialogManager.getInstance().showRatingDialog(activity.selfActivity);
                    return;
                }
                return;
            }
            // Other devices start the chooser for a result with request code 444, which the
            // activity's result handler receives.
            activity.startActivityForResult(intent, 444);
        } catch (Exception e) {
            // Any exception, such as no activity handling the chooser intent, shows the wallpaper
            // service error instead.
            AppUtils.showWallpaperServiceError(activity.selfActivity);
        }
    }
}
