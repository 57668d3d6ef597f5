/*
 * Drives GridLiveScreenActivity's toggles and size bars, then checks both the stored preferences
 * and a running HexGridWallpaperService engine that draws into a 200 by 200 bitmap. The engine is
 * created and sized before the activity is built. Its fields changing after clicks therefore show
 * that the activity's changes reach an engine that is already running. Preferences are shared
 * application state keyed by P plus a short name, and each test writes the values it relies on
 * before building the activity.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.hex_live_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.font.settings.PrefsUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.hex_live_module.service.HexGridWallpaperService;
import com.dalnovex.live.wallpaper.live.screen.color.led.hex_live_module.service.HexGridWallpaperServiceTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class GridLiveScreenActivityTest {
    /**
     * Prefix shared by every hex preference key; pref() and the writes below join it to names such
     * as ShadingAnimHex.
     */
    static final String P = "com.dalnovex.live.wallpaper.live.screen.color.led.";

    static boolean pref(String key) {
        return PrefsUtils.getBooleanPref(RuntimeEnvironment.getApplication(), P + key);
    }

    @Test
    public void togglesAndBarsDriveTheHexWallpaper() {
        // the defaults MainActivity seeds before it opens this screen
        for (String key : new String[]{"RespondTouchHex", "RainEffectHex", "ShadingAnimHex"})
            PrefsUtils.putBooleanPref(RuntimeEnvironment.getApplication(), P + key, true);
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), P + "EdgeSizeHex", 1);
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), P + "ShapeSizeHex", 10);

        final Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        HexGridWallpaperService.HexEngine engine = (HexGridWallpaperService.HexEngine)
                Robolectric.setupService(HexGridWallpaperService.class).onCreateEngine();
        HexGridWallpaperServiceTest.Surface holder = new HexGridWallpaperServiceTest.Surface() {
            @Override public Canvas lockCanvas() { return canvas; }
            @Override public void unlockCanvasAndPost(Canvas c) { }
        };
        // WallpaperService.Engine.getSurfaceHolder() returns this field, so setting it before
        // onCreate makes every canvas the engine locks draw into bitmap.
        ReflectionHelpers.setField(engine, "mSurfaceHolder", holder);
        engine.onCreate(holder);
        // Engine.setTouchEventsEnabled(true) clears FLAG_NOT_TOUCHABLE in this field, so a zero
        // after masking shows that onCreate turned touch events on.
        int windowFlags = ReflectionHelpers.getField(engine, "mWindowFlags");
        assertEquals("touches reach the engine", 0, windowFlags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        engine.onSurfaceChanged(holder, 0, 200, 200);

        GridLiveScreenActivity activity = Robolectric.buildActivity(GridLiveScreenActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.touchEnableView.getVisibility());
        // shading off turns touch and rain off; both are then refused with the dialog
        activity.shadingEnableView.performClick();
        assertFalse(pref("ShadingAnimHex") || pref("RespondTouchHex") || pref("RainEffectHex"));
        assertEquals(View.VISIBLE, activity.rainDisableView.getVisibility());
        // Each refused click must open a new dialog; ShadowDialog.getLatestDialog gives the most
        // recent one, which is dismissed before the next click.
        for (View refused : new View[]{activity.touchDisableView, activity.rainDisableView}) {
            refused.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.dismiss();
        }
        // The refused clicks changed neither the stored flags nor the engine, and the engine also
        // saw shading go off.
        assertFalse(pref("RespondTouchHex") || pref("RainEffectHex") || engine.respondTouch || engine.rainEffect || engine.shadingAnim);
        // Shading has to come back before touch, because with shading off the touch click is
        // refused as above.
        activity.shadingDisableView.performClick();
        activity.touchDisableView.performClick();
        assertTrue(pref("ShadingAnimHex") && pref("RespondTouchHex") && engine.shadingAnim && engine.respondTouch);
        // SeekBar.setProgress calls the change listener at once, so cellSize (a float, compared
        // with no tolerance) and edgeSize hold 20 and 2 without any looper idling.
        activity.shapeSizeBar.setProgress(20);
        activity.edgeSizeBar.setProgress(2);
        assertEquals(20, engine.cellSize, 0);
        assertEquals(2, engine.edgeSize);

        // While visible, the engine posts its frames on the main looper; 40 ms of looper time lets
        // a frame reach bitmap before the pixel reads.
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        // cells of side 20 at origin (10,-10): cell (2,2) centred at (80,77), cell (2,1) at (80,42)
        int plain = Color.green(bitmap.getPixel(80, 77));
        // An untouched cell's green stays strictly between 40 and 100, which the lit check below
        // must rise above.
        assertTrue("cells drawn over the background", plain > 40 && plain < 100);
        long now = SystemClock.uptimeMillis();
        // A press at the centre of cell (2,2); another 20 ms of looper time lets the next frame
        // show it lit.
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 80, 77, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue("touched cell lit", Color.green(bitmap.getPixel(80, 77)) > 120);
        // Cell (2,1), straight above, stays under 100, so the light covers only the pressed cell.
        assertTrue("neighbour not lit", Color.green(bitmap.getPixel(80, 42)) < 100);
        engine.onVisibilityChanged(false);
    }

    @Test
    public void barsAreClampedAtTheirMinimum() {
        // Stores the minimums 10 and 1, then asks the bars for less (4 and 0); both the bar
        // progress and the stored preference end at the minimum.
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), P + "EdgeSizeHex", 1);
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), P + "ShapeSizeHex", 10);
        GridLiveScreenActivity activity = Robolectric.buildActivity(GridLiveScreenActivity.class).setup().get();
        activity.shapeSizeBar.setProgress(4);
        activity.edgeSizeBar.setProgress(0);
        assertEquals(10, activity.shapeSizeBar.getProgress());
        assertEquals(10, PrefsUtils.getIntPref(activity, P + "ShapeSizeHex"));
        assertEquals(1, activity.edgeSizeBar.getProgress());
        assertEquals(1, PrefsUtils.getIntPref(activity, P + "EdgeSizeHex"));
    }
}
