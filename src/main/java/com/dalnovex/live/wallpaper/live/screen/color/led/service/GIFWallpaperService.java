package com.dalnovex.live.wallpaper.live.screen.color.led.service;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class GIFWallpaperService extends WallpaperService {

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
        public android.graphics.Movie movie;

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

        public GifEngine() {

            prefs = PrefsUtils.getPrefs(instance);
            prefs.registerOnSharedPreferenceChangeListener(this);

            if (AppUtils.currentWallpaperPath != null) {
                loadMovie(AppUtils.selectedTabIndex, AppUtils.currentWallpaperPath);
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
            Log.e("GIFServiceDestroy", "onDestroy -> GIF Servise Destroy");
            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ((key.equals(AppUtils.gifItemPositionKey) && PrefsUtils.getIntPrefOrDefault(instance, AppUtils.gifItemPositionKey, -1) != -1) || (key.equals(AppUtils.gifItemPositionKey) && !PrefsUtils.getStringPref(instance, AppUtils.gifItemNameKey).trim().isEmpty())) {
                sourceType = PrefsUtils.getIntPref(instance, AppUtils.gifItemPositionKey);
                sourcePath = PrefsUtils.getStringPref(instance, AppUtils.gifItemNameKey);
                movie = null;
                loadMovie(sourceType, sourcePath);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            handler.removeCallbacks(drawTask);
            super.onSurfaceChanged(holder, format, width, height);
            if (movie != null) {
                scaleX = (float) width / (movie.width() * 1f);
                scaleY = (float) height / (movie.height() * 1f);
                drawFrame();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            isVisible = visible;
            if (visible)
                handler.post(drawTask);
            else
                handler.removeCallbacks(drawTask);
        }

        public final void drawFrame() {
            try {
                if (isVisible) {
                    if (movie != null) {

                        canvas = new android.graphics.Canvas();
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
                            movie.setTime((int) (now % movie.duration()));
                        }
                        handler.removeCallbacks(drawTask);
                        handler.postDelayed(drawTask, 1);
                    }
                }
            } catch (Exception ignored) {
            }
        }

        public final void loadMovie(int sourceType, String sourcePath) {
            if (sourcePath != null) {
                // types below 2 are bundled assets, the rest are files on disk
                if (sourceType < 2) {
                    try {
                        movie = android.graphics.Movie.decodeStream(
                                getResources().getAssets().open(sourcePath));
                    } catch (IOException e) {
                        Log.e("GIF", "Could not load asset");
                    }
                } else {
                    try {
                        movie = android.graphics.Movie.decodeStream(new BufferedInputStream(new FileInputStream(new File(sourcePath.trim()))));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }
}
