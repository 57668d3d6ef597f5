package com.dalnovex.live.wallpaper.live.screen.color.led.hex_live_module.service;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.view.MotionEvent;

import app.layout.LayoutState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HexGridWallpaperServiceTest {

    @Test
    public void touchLightsTheHexUnderIt() {
        HexGridWallpaperService.HexEngine engine = (HexGridWallpaperService.HexEngine)
                Robolectric.setupService(HexGridWallpaperService.class).onCreateEngine();
        engine.cellSize = 10;
        engine.respondTouch = engine.shadingAnim = true;
        for (int x = -2; x <= 2; x++)
            for (int y = -1; y <= 2; y++) engine.cells.put(new Point(x, y), new LayoutState(60, true));
        // side 10, origin (10,-10): column x starts at 10 + 15x, odd columns half a row lower
        float[][] touches = {{20, 18, 0, 1}, {28, 8.5f, 1, 0}, {11, 23, -1, 1}};
        for (float[] t : touches) {
            engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, t[0], t[1], 0));
            LayoutState lit = engine.cells.get(new Point((int) t[2], (int) t[3]));
            assertEquals("touch at " + t[0] + "," + t[1], 150, lit.alpha);
            lit.alpha = 60;
        }
        int litCells = 0;
        for (LayoutState state : engine.cells.values()) if (state.highlighted) litCells++;
        assertEquals(3, litCells);
    }
}
