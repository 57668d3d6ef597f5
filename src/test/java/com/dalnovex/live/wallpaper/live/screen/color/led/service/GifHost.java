/*
 * Helpers for the GIF wallpaper tests, called from other test classes. startMain opens
 * MainActivity against the local StandInServer and waits for its lists. show and play run a
 * GIFWallpaperService.GifEngine on a 32 by 32 proxy surface that counts posted frames.
 * ShadowGifMovie gives android.graphics.Movie a working decoder through Glide's StandardGifDecoder
 * and records each frame number that is drawn. waitFor and play advance both the real clock and
 * the main looper's clock, since results come from other threads as well as from posted tasks.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.view.SurfaceHolder;

import app.font.settings.AppUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.MainActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start.SplashHomeActivity;

import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;

import stubserver.StandInServer;

/** Host pieces for the GIF jobs: a looper wait, GIF decoding for Movie (Robolectric has none) and a counting surface. */
public class GifHost {

    /** A fresh process opened at Home with storage granted: Home loads its lists from the stand-in server. */
    public static MainActivity startMain() throws Exception {
        // These lists are static and outlive any activity; clearing them makes the size checks
        // below count only what this start loads.
        MainActivity.colorfulBorderItems.clear();
        MainActivity.lockScreenItems.clear();
        SplashHomeActivity.adsList.clear();
        AppUtils.currentWallpaperPath = null;
        StandInServer.start(StandInServer.DEFAULT_PORT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the lists hold exactly 5 and 2 items; a duplicate load would overshoot, and
        // the wait would fail.
        waitFor("lists from the server", () -> MainActivity.colorfulBorderItems.size() == 5 && MainActivity.lockScreenItems.size() == 2);
        return main;
    }

    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 20 ms real sleep plus 100 ms of looper time, about 4 s real and 20 s
        // looper, before the final assert names what never happened.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Shows the engine on a 32 x 32 surface; the returned counter counts the frames it posts. */
    public static int[] show(GIFWallpaperService.GifEngine engine) {
        // A one-element array, so the proxy lambda keeps counting posts after show returns and the
        // caller reads the count later.
        int[] posted = {0};
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        // Only lockCanvas, getSurfaceFrame and unlockCanvasAndPost get answers; any other method
        // returns null, so one with a primitive return type would throw NullPointerException.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(GifHost.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("lockCanvas")) return new Canvas(bitmap);
                    if (method.getName().equals("getSurfaceFrame")) return new Rect(0, 0, 32, 32);
                    if (method.getName().equals("unlockCanvasAndPost")) posted[0]++;
                    return null;
                });
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 32, 32);
        engine.onVisibilityChanged(true);
        return posted;
    }

    /** Shows the engine for 0.75 s (longer than the test GIFs' 0.5 s frames); returns how many frames it posted. */
    public static int play(GIFWallpaperService.GifEngine engine) throws InterruptedException {
        int[] posted = show(engine);
        // Fifteen rounds of 50 ms advance both clocks by 750 ms; the idle runs the tasks the
        // engine posts.
        for (int i = 0; i < 15; i++) { // the engine times frames by the wall clock
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        engine.onVisibilityChanged(false);
        return posted[0];
    }

    /** android.graphics.Movie decoded with Glide's GIF decoder; records which frames were drawn. */
    @Implements(Movie.class)
    public static class ShadowGifMovie {
        public StandardGifDecoder gif;
        public int time;
        public final Set<Integer> framesDrawn = new TreeSet<>();

        @Implementation
        protected static Movie decodeStream(InputStream in) throws IOException {
            // Reads the whole stream into memory, because the header parser takes a byte array and
            // the decoder a buffer over the same bytes.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            StandardGifDecoder gif = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()),
                    new GifHeaderParser().setData(out.toByteArray()).parseHeader(), ByteBuffer.wrap(out.toByteArray()));
            // A bad header or a GIF with no frames gives null instead of a Movie.
            if (gif.getStatus() != StandardGifDecoder.STATUS_OK || gif.getFrameCount() == 0) return null;
            // Creates a Movie through its long constructor, then hangs the decoder on that Movie's
            // shadow, where the methods below read it.
            Movie movie = Shadow.newInstance(Movie.class, new Class<?>[] {long.class}, new Object[] {1L});
            ((ShadowGifMovie) Shadow.extract(movie)).gif = gif;
            return movie;
        }

        @Implementation protected int width() { return gif.getWidth(); }

        @Implementation protected int height() { return gif.getHeight(); }

        @Implementation
        protected int duration() {
            // Total length in ms is the sum of the frame delays; for example, two 500 ms frames
            // give 1000.
            int total = 0;
            for (int i = 0; i < gif.getFrameCount(); i++) total += gif.getDelay(i);
            return total;
        }

        @Implementation
        protected boolean setTime(int ms) {
            time = ms;
            return true;
        }

        @Implementation
        protected void nDraw(long canvas, float x, float y, long paint) {
            // Canvas and paint are ignored, so nothing is drawn; only the frame for the stored
            // time is recorded. It walks the running sum of delays until the sum passes time. With
            // delays 500 and 500, time 600 gives frame 1, and time 1200, past the end, stays on
            // the last frame, 1.
            int frame = 0;
            for (int t = gif.getDelay(0); t <= time && frame < gif.getFrameCount() - 1; t += gif.getDelay(++frame)) { }
            framesDrawn.add(frame);
        }
    }
}
