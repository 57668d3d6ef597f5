/*
 * Runs the colourful-border flow end to end with GifHost's movie shadow. Home opens the grid.
 * Bundled rows show a preview while rows served by StandInServer offer a download. A first click
 * downloads and a second opens the system live-wallpaper picker. Its OK result stores the gif path
 * and row position, which a new GIFWallpaperService engine then loads and plays through both
 * frames. A second test changes those prefs under an engine that is already showing and checks
 * that it reloads and rescales. The server is stopped after every test.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.font.adapter.GifAdapter;
import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.service.GIFWallpaperService;
import com.dalnovex.live.wallpaper.live.screen.color.led.service.GifHost;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GifHost.ShadowGifMovie.class)
public class ColorfulBorderActivityTest {

    @After
    public void down() {
        StandInServer.stop();
    }

    /**
     * Returns null while the row has no laid-out holder, so every waitFor condition checks for
     * null before reading a row's views.
     */
    static GifAdapter.GifViewHolder row(RecyclerView list, int position) {
        return (GifAdapter.GifViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Job 9: Home's list → grid (bundled GIFs ready, server rows offer the download) → download → preview → picker → prefs → service plays it. */
    @Test
    public void downloadsPreviewsSetsAndPlaysGif() throws Exception {
        MainActivity main = GifHost.startMain();
        main.findViewById(R.id.clColorfulBorder).performClick();
        ColorfulBorderActivity screen = Robolectric.buildActivity(ColorfulBorderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvGifData);
        // Rows 0 and 1 are bundled and must show previewLayout. Rows 2 to 4 come from the server
        // and must show downloadLayout. A missing holder or any other visibility keeps the wait
        // going.
        GifHost.waitFor("bundled rows previewed, server rows offer the download", () -> {
            for (int p = 0; p < 5; p++) {
                if (row(list, p) == null || (p < 2 ? row(list, p).previewLayout : row(list, p).downloadLayout).getVisibility() != View.VISIBLE) return false;
            }
            return true;
        });
        // The first click on a server row starts its download; the wait ends when that same row
        // switches to its preview.
        row(list, 2).itemLayout.performClick();
        GifHost.waitFor("preview after the download", () -> row(list, 2).previewLayout.getVisibility() == View.VISIBLE);
        File gif = new File(screen.gifDir, "Green Pulse.gif"); // server items are shown last-first

        // A second click on the now-downloaded row opens the picker for a result, naming
        // GIFWallpaperService as the component.
        row(list, 2).itemLayout.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(screen, GIFWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // Feeding RESULT_OK back is what leads to the stored path and to position 2, the clicked
        // row, checked next.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, null);
        assertEquals(gif.getAbsolutePath(), PrefsUtils.getStringPref(screen, AppUtils.gifItemNameKey));
        assertEquals(2, PrefsUtils.getIntPref(screen, AppUtils.gifItemPositionKey));

        AppUtils.currentWallpaperPath = null; // a later start of the service, after the picker closed
        GIFWallpaperService.GifEngine engine = (GIFWallpaperService.GifEngine) Robolectric.setupService(GIFWallpaperService.class).onCreateEngine();
        // An engine made after the path was cleared must take the stored downloaded file: its
        // width is 8, against 16 for a bundled gif.
        assertEquals(8, engine.movie.width()); // the downloaded 8x8 GIF, not a bundled 16x16 one
        assertTrue(GifHost.play(engine) > 10);
        // "[0, 1]" means frames 0 and 1 were each drawn, in that order, while the engine played.
        assertEquals("both frames shown", "[0, 1]", ((GifHost.ShadowGifMovie) Shadow.extract(engine.movie)).framesDrawn.toString());
    }

    /** A wallpaper already showing follows the picks: the first one starts its drawing, one for the same row changes only the name. */
    @Test
    public void shownWallpaperFollowsNewPicks() {
        Context c = RuntimeEnvironment.getApplication();
        AppUtils.currentWallpaperPath = null;
        GIFWallpaperService.GifEngine engine = (GIFWallpaperService.GifEngine) Robolectric.setupService(GIFWallpaperService.class).onCreateEngine();
        // GifHost.show makes the engine visible; posted[0] stays zero until the engine starts
        // posting draws, which it cannot do with nothing picked.
        int[] posted = GifHost.show(engine); // nothing picked yet, nothing drawn
        PrefsUtils.putStringPref(c, AppUtils.gifItemNameKey, new File("stubs/data/gifs/gif1.gif").getAbsolutePath()); // 8 x 8
        PrefsUtils.putIntPref(c, AppUtils.gifItemPositionKey, 2);
        // Idling the main looper for 10 ms lets the draw work posted after the pref change run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue("drawing started", posted[0] > 0);
        // 8 * 4 and 16 * 2 both make 32, so the scale follows the movie width to fill the same
        // surface width.
        assertEquals(4, engine.scaleX, 0);
        // The position stays 2 and only the name changes; the new movie and scale are checked
        // without idling the looper, so the reload happens during the pref write.
        PrefsUtils.putStringPref(c, AppUtils.gifItemNameKey, new File("src/main/assets/a11.gif").getAbsolutePath()); // 16 x 16
        assertEquals(16, engine.movie.width());
        assertEquals(2, engine.scaleX, 0);
        engine.onVisibilityChanged(false);
    }
}
