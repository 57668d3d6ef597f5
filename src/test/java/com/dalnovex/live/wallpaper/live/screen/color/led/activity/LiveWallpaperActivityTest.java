/*
 * Runs the lock-screen flow end to end with GifHost's movie shadow. Home's lock-screen tile opens
 * LiveWallpaperActivity. Row 0 comes from the server and offers a download. A click downloads and
 * a second click opens the picker naming TempVideoWallpaperService. RESULT_OK stores the file path
 * under videoItemNameKey. An engine from that service, which is a GIFWallpaperService.GifEngine,
 * then plays both frames. A second test seeds the ads-removed flag and checks that no banner view
 * is added.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.font.adapter.GifAdapter;
import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.service.GIFWallpaperService;
import com.dalnovex.live.wallpaper.live.screen.color.led.service.GifHost;
import com.dalnovex.live.wallpaper.live.screen.color.led.service.TempVideoWallpaperService;

import java.io.File;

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
public class LiveWallpaperActivityTest {

    @After
    public void down() {
        StandInServer.stop();
    }

    /** Job 10: Home's lock-screen list → download → preview → picker → videoItemNameKey → the service plays it. */
    @Test
    public void downloadsSetsAndPlaysLockScreenGif() throws Exception {
        MainActivity main = GifHost.startMain();
        main.findViewById(R.id.clLockScreen).performClick();
        LiveWallpaperActivity screen = Robolectric.buildActivity(LiveWallpaperActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvVideoData);
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the holder
        // is checked before its downloadLayout is read.
        GifHost.waitFor("row offers the download", () -> list.findViewHolderForAdapterPosition(0) != null
                && ((GifAdapter.GifViewHolder) list.findViewHolderForAdapterPosition(0)).downloadLayout.getVisibility() == View.VISIBLE);
        GifAdapter.GifViewHolder row = (GifAdapter.GifViewHolder) list.findViewHolderForAdapterPosition(0);
        row.itemLayout.performClick();
        GifHost.waitFor("preview after the download", () -> row.previewLayout.getVisibility() == View.VISIBLE);
        // Position 0 is "Violet Frame", the first of the two lock-screen items Home loads from the
        // server.
        File gif = new File(screen.gifDir, "Violet Frame.gif"); // server items are shown last-first

        // A second click on the downloaded row opens the picker instead of downloading again.
        row.itemLayout.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(screen, TempVideoWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, null);
        // Only the name key is checked here; unlike the colourful-border flow, no row position is
        // stored or checked.
        assertEquals(gif.getAbsolutePath(), PrefsUtils.getStringPref(screen, AppUtils.videoItemNameKey));

        // This service reads lastWallpaperPath, whereas the colourful-border test clears
        // currentWallpaperPath.
        AppUtils.lastWallpaperPath = null; // a later start of the service, after the picker closed
        // The cast shows that TempVideoWallpaperService hands out the same GifEngine type, so the
        // same movie shadow and play helper apply.
        GIFWallpaperService.GifEngine engine = (GIFWallpaperService.GifEngine) Robolectric.setupService(TempVideoWallpaperService.class).onCreateEngine();
        assertTrue(GifHost.play(engine) > 10);
        assertEquals("both frames shown", "[0, 1]", ((GifHost.ShadowGifMovie) Shadow.extract(engine.movie)).framesDrawn.toString());
    }

    /** A user with ads removed opens the lock-screen list: no banner is added. */
    @Test
    public void adsRemovedShowsNoBanner() {
        // commit() writes at once, and the flag is written before the activity is built, so its
        // create step already sees the ads as removed.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_center", 0).edit().putBoolean("is_ads_removed", true).commit();
        LiveWallpaperActivity screen = Robolectric.buildActivity(LiveWallpaperActivity.class).setup().get();
        // No child views in banner_container means no banner was added.
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.banner_container)).getChildCount());
    }
}
