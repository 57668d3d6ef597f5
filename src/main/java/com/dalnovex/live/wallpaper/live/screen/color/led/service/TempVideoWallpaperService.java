/*
 * Swaps the GIF engine for one that reloads its movie from the lock-screen key. The preview path
 * wins only at the moment the engine is constructed.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.service;

import android.content.SharedPreferences;

import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

/**
 * Lock-screen wallpaper set from LiveWallpaperActivity. It runs GIFWallpaperService's engine on the
 * GIF at AppUtils.lastWallpaperPath while the picker previews, else on the file stored under
 * AppUtils.videoItemNameKey.
 */
public class TempVideoWallpaperService extends GIFWallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public class VideoEngine extends GifEngine {

        public VideoEngine() {
            // The GIF engine has loaded its own item by now; this engine plays the lock-screen one.
            movie = null;
            loadMovie(2, AppUtils.lastWallpaperPath != null ? AppUtils.lastWallpaperPath : PrefsUtils.getStringPref(instance, AppUtils.videoItemNameKey));
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // There is no super call, so this engine reacts to this one key only. Later changes
            // load the stored name and never lastWallpaperPath.
            if (key.equals(AppUtils.videoItemNameKey)) {
                movie = null;
                loadMovie(2, PrefsUtils.getStringPref(instance, AppUtils.videoItemNameKey));
            }
        }
    }
}
