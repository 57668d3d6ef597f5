package app.font.view;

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
    public void onDownloadRequested(String wallpaperName, int androidId) {
        File runningVideoPath = new File(activity.gifDir, FileNameUtils.withExtension(wallpaperName, ".gif"));
        // Only an existing gif replaces wallpaperKey and lastWallpaperName. Otherwise earlier
        // values stay.
        if (runningVideoPath.exists()) {
            activity.wallpaperKey = runningVideoPath.getAbsolutePath();
            AppUtils.lastWallpaperName = runningVideoPath.getAbsolutePath();
        }
        try {
            Intent safeDk = new Intent();
            int sdkInt = Build.VERSION.SDK_INT;
            // Opens the system live wallpaper preview for TempVideoWallpaperService.
            safeDk.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            safeDk.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(activity.selfActivity, TempVideoWallpaperService.class));
            // Intent.FLAG_ACTIVITY_SINGLE_TOP
            safeDk.setFlags(536870912);
            // On these manufacturers the key is saved before launch and no result is requested, so
            // the rating check runs right after launch.
            if (Build.MANUFACTURER.equalsIgnoreCase("oppo") || Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") || Build.MANUFACTURER.equalsIgnoreCase("Realme")) {
                PrefsUtils.putStringPref(activity.selfActivity, AppUtils.videoItemNameKey, activity.wallpaperKey);
                activity.startActivity(safeDk);
                if (RatingDialogManager.getInstance().shouldShowRateDialog(activity.selfActivity, AppUtils.countSetVideoWallpaperKey)) {
                    RatingDialogManager.getInstance().showRatingDialog(activity.selfActivity);
                    return;
                }
                return;
            }
            // Other devices return to the activity's result handling with request code 444.
            activity.startActivityForResult(safeDk, 444);
        } catch (Exception e) {
            AppUtils.showWallpaperServiceError(activity.selfActivity);
        }
    }
}
