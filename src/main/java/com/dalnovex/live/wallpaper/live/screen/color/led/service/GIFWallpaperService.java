/*
 * Live wallpaper that plays an animated GIF stretched to fill the surface. Each engine's
 * constructor decodes the movie from the path held in AppUtils, or from the saved item settings,
 * and a preference listener decodes it again when those settings change. loadMovie reads from
 * assets or from a file and, once a surface exists, calls onSurfaceChanged to compute the scale
 * and draw. While visible, drawFrame reposts itself every millisecond and picks the GIF position
 * from the wall clock modulo the movie's duration.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.service;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GIFWallpaperService extends WallpaperService {

    /**
     * One Handler for every engine of this service; each engine removes only its own drawTask.
     */
    public Handler handler = new Handler();
    public GIFWallpaperService instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public Engine onCreateEngine() {
        return new GifEngine();
    }

    public class GifEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

        public SharedPreferences prefs;
        public SurfaceHolder holder;
        public Movie movie;

        public Runnable drawTask = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        public boolean isVisible;
        public float scaleX;
        public float scaleY;
        public Canvas canvas;
        public String sourcePath;
        public int sourceType;

        /**
         * Runs before onCreate, so holder is still null and loadMovie only decodes; the scale is
         * computed later in onSurfaceChanged. The path in AppUtils wins; otherwise the saved
         * settings are used when the position is stored and is not -1, or the stored name is not
         * blank.
         */
        public GifEngine() {

            prefs = PrefsUtils.getPrefs(instance);
            prefs.registerOnSharedPreferenceChangeListener(this);

            if (AppUtils.currentWallpaperPath != null) {
                loadMovie(AppUtils.selectedGifPosition, AppUtils.currentWallpaperPath);
            } else if ((PrefsUtils.hasPref(instance, AppUtils.gifItemPositionKey) && PrefsUtils.getIntPrefOrDefault(instance, AppUtils.gifItemPositionKey, -1) != -1) ||
                    (PrefsUtils.hasPref(instance, AppUtils.gifItemPositionKey) && !PrefsUtils.getStringPref(instance, AppUtils.gifItemNameKey).trim().isEmpty())) {
                sourceType = PrefsUtils.getIntPref(instance, AppUtils.gifItemPositionKey);
                sourcePath = PrefsUtils.getStringPref(instance, AppUtils.gifItemNameKey);
                loadMovie(sourceType, sourcePath);
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            holder = surfaceHolder;
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(drawTask);
            prefs.unregisterOnSharedPreferenceChangeListener(this);
            Log.e("GIFServiceDestroy", "onDestroy -> GIF Servise Destroy");
            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // a new GIF of the same type changes only the name
            if ((key.equals(AppUtils.gifItemPositionKey) || key.equals(AppUtils.gifItemNameKey)) && (PrefsUtils.getIntPrefOrDefault(instance, AppUtils.gifItemPositionKey, -1) != -1 || !PrefsUtils.getStringPref(instance, AppUtils.gifItemNameKey).trim().isEmpty())) {
                sourceType = PrefsUtils.getIntPref(instance, AppUtils.gifItemPositionKey);
                sourcePath = PrefsUtils.getStringPref(instance, AppUtils.gifItemNameKey);
                // Clearing the movie first makes drawFrame skip drawing and stop its loop until a
                // decode succeeds; a failed decode leaves nothing drawn.
                movie = null;
                loadMovie(sourceType, sourcePath);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            handler.removeCallbacks(drawTask);
            super.onSurfaceChanged(holder, format, width, height);
            // The scale stretches unevenly to fill the surface: a 480 x 270 GIF on a 1080 x 2340
            // surface gives scaleX 2.25 and scaleY about 8.67. Without a movie, neither a frame
            // nor the loop starts here.
            if (movie != null) {
                scaleX = (float) width / movie.width();
                scaleY = (float) height / movie.height();
                drawFrame();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            isVisible = visible;
            // Becoming visible restarts the loop; drawFrame itself keeps it going only while a
            // movie is loaded.
            if (visible)
                handler.post(drawTask);
            else
                handler.removeCallbacks(drawTask);
        }

        public final void drawFrame() {
            try {
                if (isVisible) {
                    if (movie != null) {

                        canvas = null;
                        try {
                            canvas = holder.lockCanvas();
                        } catch (IllegalArgumentException e) {
                            Log.e("draw", "GIFWallpaperService: " + e.getMessage());
                        }
                        if (canvas != null) {
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            canvas.save();
                            canvas.scale(scaleX, scaleY);
                            movie.draw(canvas, 0, 0);
                            canvas.restore();
                            holder.unlockCanvasAndPost(canvas);
                            long now = System.currentTimeMillis();
                            // Sets the time after drawing, so the next frame shows the clock
                            // position: with a 2000 ms movie this is now % 2000. Math.max(1, ...)
                            // keeps a zero duration from dividing by zero.
                            movie.setTime((int) (now % Math.max(1, movie.duration())));
                        }
                        handler.removeCallbacks(drawTask);
                        // Reposts even when no canvas was available, so a frame skipped during a
                        // surface change is retried; an exception is swallowed and stops the loop.
                        handler.postDelayed(drawTask, 1);
                    }
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * A null path does nothing and keeps the current movie. An IOException leaves movie
         * unchanged. Types below 2 open the path as an asset name; others open it as a file after
         * trimming spaces.
         */
        public final void loadMovie(int sourceType, String sourcePath) {
            if (sourcePath != null) {
                // types below 2 are bundled assets, the rest are files on disk
                if (sourceType < 2) {
                    try (InputStream in = getResources().getAssets().open(sourcePath)) {
                        movie = Movie.decodeStream(in);
                    } catch (IOException e) {
                        Log.e("GIF", "Could not load asset");
                    }
                } else {
                    try (InputStream in = new BufferedInputStream(new FileInputStream(new File(sourcePath.trim())))) {
                        movie = Movie.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // a movie loaded on a running surface gets that surface's scale and drawing
                if (holder != null && movie != null) {
                    Rect frame = holder.getSurfaceFrame();
                    onSurfaceChanged(holder, 0, frame.width(), frame.height());
                }
            }
        }
    }
}
