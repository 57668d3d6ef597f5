/*
 * Exercises BackgroundSettingActivity's background switch and its photo picker. Media is
 * registered under the MediaStore authority and answers every query with one row built from the
 * static ROW map, so the gallery screens see a single "Camera" album holding a real PNG. The first
 * test checks that enabling with no image only shows a toast. It then follows add, album list,
 * album images and a tap, and checks that the chosen URI and flags land in preferences before
 * enabling succeeds. next builds each started screen from its intent.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.BorderLightLiveWallpaperApplicationClass;
import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.StartJobTest;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSettingActivityTest {

    /** The device's media store: one photo in the "Camera" bucket, served in the columns asked for. */
    public static class Media extends ContentProvider {
        /**
         * Keys are column names; a column missing from the map comes back as null.
         */
        static final Map<String, Object> ROW = new HashMap<>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are exactly the projection asked for, so callers must pass one;
            // values follow the same order.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) row[i] = ROW.get(projection[i]);
            // There is always exactly one row, whatever the URI, selection or sort.
            cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Ten steps of a real 20 ms sleep and ms/10 + 1 of looper time: idle(1200) advances 10 × 121 =
     * 1210 ms.
     */
    private static void idle(long ms) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms / 10 + 1));
        }
    }

    private static Activity next(Activity from) throws Exception {
        // The started intent is consumed; if nothing was started it is null and the next line
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void addPicksAlbumPhotoThenBackgroundTurnsOn() throws Exception {
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 8×8 PNG, so the image screens can decode the chosen file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Media.ROW.put("bucket_display_name", "Camera");
        // _data points the album at the real file, and _id is the string "7".
        Media.ROW.put("_data", photo.getPath());
        Media.ROW.put("_id", "7");
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);

        // The "Where" extra names the screen that opened this one.
        BackgroundSettingActivity settings = Robolectric.buildActivity(BackgroundSettingActivity.class,
                new Intent().putExtra("Where", "CustomizeBorderActivity")).setup().get();
        // With no image chosen yet, enabling only shows a toast and leaves enableImage hidden.
        settings.findViewById(R.id.ivBGDisable).performClick();
        idle(1200);
        assertEquals("Please select any background image.", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.enableImage.getVisibility() != View.VISIBLE);

        settings.findViewById(R.id.ivAddBG).performClick();
        Activity gallery = next(settings);
        idle(100);
        RecyclerView albums = gallery.findViewById(R.id.rcv_album);
        // The provider returns one row, so the album list has exactly one album.
        assertEquals(1, albums.getAdapter().getItemCount());
        View album = albums.getChildAt(0);
        assertEquals("Camera", ((TextView) album.findViewById(R.id.tv_album_name)).getText().toString());
        album.performClick();

        Activity images = next(gallery);
        idle(100);
        ((RecyclerView) images.findViewById(R.id.rcv_album_images)).getChildAt(0).performClick();
        // 3.2 seconds of clock let the chosen image be saved and both picker screens finish.
        idle(3200);
        // The saved value is the file URI of the photo served in _data.
        assertEquals(Uri.fromFile(photo).toString(), PrefsUtils.getStringPref(settings, "SelectedImageURI"));
        assertTrue(PrefsUtils.getBooleanPref(settings, AppUtils.isNewBackgroundImageKey));
        assertTrue(gallery.isFinishing() && images.isFinishing());

        // Now that an image is stored, the same tap shows enableImage and sets
        // isBackgroundEnabledKey.
        settings.findViewById(R.id.ivBGDisable).performClick();
        idle(1200);
        assertEquals(View.VISIBLE, settings.enableImage.getVisibility());
        assertTrue(PrefsUtils.getBooleanPref(settings, AppUtils.isBackgroundEnabledKey));
    }

    /** Back with an interstitial ready shows it, and its dismissal closes the screen. */
    @Test
    public void backShowsAReadyInterstitialThenCloses() {
        // ReadyAd is always loaded and reports its dismissal from show(), so Back takes the ad
        // branch.
        BorderLightLiveWallpaperApplicationClass.instance.interstitialAd = new StartJobTest.ReadyAd();
        BackgroundSettingActivity settings = Robolectric.buildActivity(BackgroundSettingActivity.class,
                new Intent().putExtra("Where", "CustomizeBorderActivity")).setup().get();
        settings.onBackPressed();
        // The dismissal reported inside show() is what finishes the screen.
        assertTrue(settings.isFinishing());
    }
}
