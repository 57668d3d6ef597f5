/*
 * Tests CustomWallpaperService.WallpaperEngine end to end on a Robolectric surface. Preferences
 * stored through PrefsUtils set the border, the name text, the font and the background, and the
 * tests read single pixels of the frame the engine drew. startEngine takes the engine through
 * onCreate, onSurfaceCreated and onSurfaceChanged at the frame's size. A test then makes the
 * engine visible, moves visibleSince back and runs its posted frames one at a time with
 * runOneTask.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Region;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;

import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomWallpaperServiceTest {

    /** An engine of the real service, created and sized on a surface that draws into {@code frame}. */
    public static CustomWallpaperService.WallpaperEngine startEngine(final Bitmap frame) {
        // Every holder method except lockCanvas returns null, so any holder method with a
        // primitive return type that the engine calls would make the proxy throw
        // NullPointerException.
        return startEngine(frame, (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (p, m, a) -> m.getName().equals("lockCanvas") ? new Canvas(frame) : null));
    }

    /**
     * The three calls follow the order a new surface goes through, and the engine is sized to the
     * frame bitmap.
     */
    static CustomWallpaperService.WallpaperEngine startEngine(Bitmap frame, SurfaceHolder holder) {
        CustomWallpaperService.WallpaperEngine engine = (CustomWallpaperService.WallpaperEngine)
                Robolectric.setupService(CustomWallpaperService.class).onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, frame.getWidth(), frame.getHeight());
        return engine;
    }

    /** Whether the border path encloses (x, y). */
    public static boolean inside(Path path, int x, int y) {
        Region region = new Region();
        // setPath needs a clip region; a point outside -50 to 1000 is never inside, whatever the
        // path.
        region.setPath(path, new Region(-50, -50, 1000, 1000));
        return region.contains(x, y);
    }

    /**
     * Writes one colour to all six border colour keys, so the checks below can expect that exact
     * colour at any border pixel.
     */
    static void putColours(Context c, int colour) {
        for (String key : new String[]{AppUtils.borderColor1Key, AppUtils.borderColor2Key, AppUtils.borderColor3Key,
                AppUtils.borderColor4Key, AppUtils.borderColor5Key, AppUtils.borderColor6Key}) {
            PrefsUtils.putIntPref(c, key, colour);
        }
    }

    @Test
    public void drawsBorderNameAndBackgroundAndRedrawsOnChange() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // A 20 by 20 opaque blue PNG in the app's files dir, handed to the engine as a file Uri
        // under SelectedImageURI.
        File image = new File(c.getFilesDir(), "bg.png");
        Bitmap blue = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(image)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        putColours(c, Color.RED);
        PrefsUtils.putIntPref(c, AppUtils.topBorderRadiusKey, 60);
        PrefsUtils.putIntPref(c, AppUtils.borderStrengthKey, 40);
        PrefsUtils.putIntPref(c, AppUtils.rotationSpeedKey, 10);
        PrefsUtils.putBooleanPref(c, AppUtils.isNameEnabledKey, true);
        PrefsUtils.putStringPref(c, AppUtils.userNameStringKey, "MMMM");
        PrefsUtils.putIntPref(c, AppUtils.userNameStringSizeKey, 50);
        PrefsUtils.putIntPref(c, AppUtils.userNameStringTypeKey, 2);
        PrefsUtils.putStringPref(c, "SelectedImageURI", Uri.fromFile(image).toString());
        PrefsUtils.putBooleanPref(c, AppUtils.isBackgroundEnabledKey, true);

        Bitmap frame = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        CustomWallpaperService.WallpaperEngine engine = startEngine(frame);
        // Polls up to 100 times at 20 ms, about 2 s, idling the main looper each round so the
        // decoded image can be delivered, until background is set.
        for (int i = 0; i < 100 && engine.background == null; i++) {
            Thread.sleep(20); // Glide decodes the background on its own threads
            shadowOf(Looper.getMainLooper()).idle();
        }
        engine.onVisibilityChanged(true);
        engine.visibleSince -= 1_300_000_000L; // shown 1.3 s ago: past the 0.3 s delay and 1 s growth of the border
        shadowOf(Looper.getMainLooper()).runOneTask(); // the posted frame (it posts the next one)

        assertEquals(Color.RED, frame.getPixel(10, 300));          // border of the stored strength and colour
        assertEquals(Color.BLACK, frame.getPixel(3, 3));            // rounded top corner, masked
        assertEquals(Color.RED, frame.getPixel(10, 395));           // square bottom corner
        // The point (60,60) is away from the border and the name, so it shows the scaled
        // background: opaque, with more blue than red.
        int bg = frame.getPixel(60, 60);
        assertTrue(Integer.toHexString(bg), Color.alpha(bg) == 255 && Color.blue(bg) > Color.red(bg));
        int red = 0;
        // The name is counted in a 120 by 60 box around the frame centre (100,200); more than 50
        // exactly red pixels show that it drew in the stored colour.
        for (int x = 40; x < 160; x++) for (int y = 170; y < 230; y++) if (frame.getPixel(x, y) == Color.RED) red++;
        assertTrue("name text drawn", red > 50);
        assertEquals(2, engine.fontIndex); // the bundled font files are identical, so only the index tells them apart
        assertNotSame(Typeface.DEFAULT, engine.textPaint.getTypeface());

        // The new colours are stored while the engine keeps running, and the next posted frame,
        // queued by the earlier one, already draws the border green.
        putColours(c, Color.GREEN);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(Color.GREEN, frame.getPixel(10, 300));
    }

    @Test
    public void notchPathOnlyWhenEnabledAndUpright() {
        Context c = RuntimeEnvironment.getApplication();
        // Width 40 and height 30 are stored before the engine starts; the point checked, (100,10),
        // is the top middle of the 200 wide frame.
        PrefsUtils.putIntPref(c, AppUtils.notchWidthKey, 40);
        PrefsUtils.putIntPref(c, AppUtils.notchHeightKey, 30);
        CustomWallpaperService.WallpaperEngine engine = startEngine(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888));
        PrefsUtils.putBooleanPref(c, AppUtils.isNotchEnabledKey, true);
        // The notch flag was written after startEngine and no frame has run, yet the path already
        // leaves the notch out.
        assertFalse(inside(engine.borderPath, 100, 10));
        // When rotated, updateBorderPath leaves the notch out even though it is enabled.
        engine.rotated = true;
        engine.updateBorderPath();
        assertTrue(inside(engine.borderPath, 100, 10));
        engine.rotated = false;
        PrefsUtils.putBooleanPref(c, AppUtils.isNotchEnabledKey, false);
        // With rotation reset and the flag cleared, the path encloses the point again without
        // updateBorderPath being called here.
        assertTrue(inside(engine.borderPath, 100, 10));
    }

    @Test
    public void framesGoOnPastFailedLocksWithoutHoldingTheMainThread() {
        Context c = RuntimeEnvironment.getApplication();
        putColours(c, Color.RED);
        PrefsUtils.putIntPref(c, AppUtils.borderStrengthKey, 40);
        Bitmap frame = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        Canvas[] locked = {null};
        int[] locks = {0};
        // while the surface changes one lock throws and the next gives none; only a locked canvas can be posted
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (p, m, a) -> {
                    if (m.getName().equals("lockCanvas")) {
                        if (++locks[0] == 1) throw new IllegalArgumentException("surface changing");
                        return locks[0] == 2 ? null : (locked[0] = new Canvas(frame));
                    }
                    // a[0] is the canvas being posted; anything other than the last canvas handed
                    // out throws.
                    if (m.getName().equals("unlockCanvasAndPost") && a[0] != locked[0]) throw new IllegalArgumentException("not locked");
                    return null;
                });
        CustomWallpaperService.WallpaperEngine engine = startEngine(frame, holder);
        engine.onVisibilityChanged(true);
        engine.visibleSince -= 1_300_000_000L;
        long start = System.nanoTime();
        // Three tasks run three frames. Locks 1 and 2 fail, so red at (10,300) can only come from
        // the third. The run must also take under 0.5 s of real time, which rules out waiting on
        // the main thread for the surface.
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue("three frames in under 0.5 s", System.nanoTime() - start < 500_000_000L);
        assertEquals(Color.RED, frame.getPixel(10, 300));
    }
}
