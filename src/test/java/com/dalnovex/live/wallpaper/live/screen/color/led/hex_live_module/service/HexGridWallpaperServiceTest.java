/*
 * Tests HexGridWallpaperService.HexEngine directly. One test hit-tests touches against a seeded
 * grid of cell states. The other checks that the engine still draws after its first canvas lock
 * throws. Surface is a BaseSurfaceHolder with no-op callbacks, and each test subclasses it to
 * decide what lockCanvas and unlockCanvasAndPost do; GridLiveScreenActivityTest reuses it. Each
 * engine is placed on its holder by setting the private mSurfaceHolder field.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.hex_live_module.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;

import app.layout.LayoutState;

import com.android.internal.view.BaseSurfaceHolder;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class HexGridWallpaperServiceTest {

    /** The engine's surface holder; each test says what lockCanvas and unlockCanvasAndPost do. */
    public abstract static class Surface extends BaseSurfaceHolder {
        @Override public void onUpdateSurface() { }
        @Override public void onRelayoutContainer() { }
        @Override public boolean onAllowLockCanvas() { return true; }
        @Override public boolean isCreating() { return false; }
        @Override public void setKeepScreenOn(boolean on) { }
    }

    @Test
    public void touchLightsTheHexUnderIt() {
        HexGridWallpaperService.HexEngine engine = (HexGridWallpaperService.HexEngine)
                Robolectric.setupService(HexGridWallpaperService.class).onCreateEngine();
        engine.cellSize = 10;
        engine.respondTouch = engine.shadingAnim = true;
        // Seeds 20 cells, columns -2 to 2 by rows -1 to 2, each at alpha 60; a touch must raise
        // the cell under it to 150.
        for (int x = -2; x <= 2; x++)
            for (int y = -1; y <= 2; y++) engine.cells.put(new Point(x, y), new LayoutState(60, true));
        // side 10, origin (10,-10): column x starts at 10 + 15x, odd columns half a row lower
        float[][] touches = {{20, 18, 0, 1}, {28, 8.5f, 1, 0}, {11, 23, -1, 1}};
        // Each row gives touch x, touch y, then the expected column and row. At (11,23), x is one
        // past column 0's start of 10, yet column -1 is expected. At (28,8.5), x is past column
        // 1's start of 25, and column 1 is expected.
        for (float[] t : touches) {
            engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, t[0], t[1], 0));
            LayoutState lit = engine.cells.get(new Point((int) t[2], (int) t[3]));
            assertEquals("touch at " + t[0] + "," + t[1], 150, lit.alpha);
            lit.alpha = 60;
        }
        int litCells = 0;
        for (LayoutState state : engine.cells.values()) if (state.highlighted) litCells++;
        // Exactly the three touched cells out of the 20 end up highlighted, so no touch lit a
        // second cell.
        assertEquals(3, litCells);
    }

    @Test
    public void drawsTheDefaultGridPastAFailedLock() {
        // no size saved yet (a fresh install); the first lock fails while the surface changes
        HexGridWallpaperService.HexEngine engine = (HexGridWallpaperService.HexEngine)
                Robolectric.setupService(HexGridWallpaperService.class).onCreateEngine();
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas[] locked = {null};
        int[] locks = {0};
        Surface holder = new Surface() {
            @Override public Canvas lockCanvas() {
                // Only the first call throws, since the count is 0 only once; every later call
                // records the canvas it hands out.
                if (locks[0]++ == 0) throw new IllegalArgumentException("surface changing");
                return locked[0] = new Canvas(bitmap);
            }
            // Posting anything other than the canvas from the last successful lock throws, so the
            // engine must not post after the failed lock.
            @Override public void unlockCanvasAndPost(Canvas c) { if (c != locked[0]) throw new IllegalArgumentException("not locked"); }
        };
        ReflectionHelpers.setField(engine, "mSurfaceHolder", holder);
        // Unlike the activity test, onCreate is not called before the surface is sized.
        engine.onSurfaceChanged(holder, 0, 200, 200);
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        engine.onVisibilityChanged(false);
        Set<Integer> colours = new HashSet<>();
        // Counts distinct colours over all 40,000 pixels; a single colour would mean nothing was
        // drawn over the background.
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) colours.add(bitmap.getPixel(x, y));
        assertTrue("hexagon outlines over the background", colours.size() > 1);
    }
}
