/*
 * Turns a photo picked on the album screen into the stored background image, three seconds after
 * the pick. The source screen recorded on the activity decides which preference keys get the file
 * URI. A running wallpaper engine is told to reload its background, and the background settings
 * screen is flagged to recheck. The gallery and album screens then close.
 */
package app.font.view;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.font.adapter.PhotoAdapter;
import app.font.model.CallbackHolder;
import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.AlbumImagesActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.activity.BackgroundSettingActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.activity.GalleryActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.service.CustomWallpaperService;

import java.io.File;

public class AlbumImageSelectListener implements PhotoAdapter.PhotoCallback {

    public final AlbumImagesActivity activity;

    public AlbumImageSelectListener(AlbumImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(final String path) {
        // The no-argument Handler posts to the looper of the thread calling onPhotoSelected, so
        // the delayed work runs back on that thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                    Uri imageUri;
                    // The border screen writes the main background keys and the lock screen
                    // settings write the lock keys. Any other source stores nothing but still runs
                    // the steps below.
                    switch (activity.source) {
                        case "CustomizeBorderActivity":
                            imageUri = Uri.fromFile(new File(path));
                            PrefsUtils.putStringPref(AlbumImagesActivity.activeActivity, "SelectedImageURI", imageUri.toString());
                            PrefsUtils.putBooleanPref(AlbumImagesActivity.activeActivity, AppUtils.isNewBackgroundImageKey, true);
                            if (activity.isWallpaperServiceRunning()) {
                                // The holder is created on demand, so the callback field is read
                                // from a non-null instance before it is cast to the engine.
                                if (CallbackHolder.instance == null) {
                                    CallbackHolder.instance = new CallbackHolder();
                                }
                                ((CustomWallpaperService.WallpaperEngine) CallbackHolder.instance.callback).reloadBackground();
                            }
                            break;
                        case "LockScreenSettingsActivity":
                            imageUri = Uri.fromFile(new File(path));
                            PrefsUtils.putStringPref(AlbumImagesActivity.activeActivity, "SelectedImageURILock", imageUri.toString());
                            PrefsUtils.putBooleanPref(AlbumImagesActivity.activeActivity, AppUtils.lockIsNewBackgroundImageKey, true);
                            break;
                        default:
                            break;
                    }

                    try {
                        if (BackgroundSettingActivity.instance != null) {
                            BackgroundSettingActivity.needsRecheck = true;
                        }
                    } catch (Exception e) {
                        Log.e("ErrorWhenImageSelect", "openSavedialog -> " + e.getMessage());
                    }

                // The spinner is hidden and both screens are finished only while the gallery
                // screen is still open; otherwise the album screen stays as it is.
                if (GalleryActivity.instance != null) {
                    activity.progressLayout.setVisibility(View.GONE);
                    GalleryActivity.instance.finish();
                    activity.finish();
                }
            }
        }, 3000);
    }
}
