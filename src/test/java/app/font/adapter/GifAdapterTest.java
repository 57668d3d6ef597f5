/*
 * Drives GifAdapter inside a real LiveWallpaperActivity. openScreen puts one item into the static
 * MainActivity.lockScreenItems list, empties SplashHomeActivity.adsList, grants storage
 * permissions and creates the activity. Each test then sets up files or preferences, starts the
 * activity, and polls through GifHost.waitFor until row() returns a bound holder. Because the
 * lists are static and read when the adapter binds, openScreen must run before start. The tests
 * cover three cases: a download cut off by a connectivity broadcast, GifCheckTask deleting a GIF
 * that disagrees with its record, and a check that ends after its holder was rebound to another
 * item.
 */
package app.font.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.font.model.ImageDetails;
import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;
import app.font.settings.ReloadTask;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.activity.LiveWallpaperActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.activity.MainActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start.SplashHomeActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.service.GifHost;
import com.google.common.util.concurrent.Uninterruptibles;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class GifAdapterTest {

    /**
     * Created by openScreen but not started, so each test can write files and preferences before
     * the adapter first binds.
     */
    ActivityController<LiveWallpaperActivity> screen;

    /** The lock-screen list as Home fills it, with one item whose image is on this machine and whose GIF is at gifUrl. */
    void openScreen(String gifUrl) {
        // Title and mime type hold the same string, and the tests name the downloaded file "Violet
        // Frame.gif" in gifDir to match it.
        ImageDetails item = new ImageDetails();
        item.setTitle("Violet Frame");
        item.setMimeType("Violet Frame");
        // An absolute path to a PNG on disk, so the row's image loads without any network.
        item.setUrl(new File("stubs/data/images/video2.png").getAbsolutePath());
        item.setExtra(gifUrl);
        // Both lists are static and outlive the previous test, so they are cleared before the
        // single item goes in.
        MainActivity.lockScreenItems.clear();
        MainActivity.lockScreenItems.add(item);
        SplashHomeActivity.adsList.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the choreographer paused, frames only advance when the looper is idled, so layout
        // happens at the points the tests choose.
        ShadowChoreographer.setPaused(true);
        screen = Robolectric.buildActivity(LiveWallpaperActivity.class).create();
    }

    /**
     * Returns null until the RecyclerView has laid out position 0, which is why callers poll it
     * inside waitFor instead of reading it once.
     */
    GifAdapter.GifViewHolder row() {
        return (GifAdapter.GifViewHolder) ((RecyclerView) screen.get().findViewById(R.id.rvVideoData)).findViewHolderForAdapterPosition(0);
    }

    /** Job 14: the connection drops while a GIF downloads; the app's receiver reaches the adapter, which stops and tells the user. */
    @Test
    public void lostConnectionStopsTheDownload() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 1 is enough for the one
        // download connection; try-with-resources closes the socket even if an assertion fails.
        try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) { // accepts, never answers
            openScreen("http://127.0.0.1:" + stalled.getLocalPort() + "/video2.gif");
            screen.start().resume().visible();
            // A visible downloadLayout means no GIF is stored yet, so the tap below starts a
            // download rather than opening a preview.
            GifHost.waitFor("row offers the download", () -> row() != null && row().downloadLayout.getVisibility() == View.VISIBLE);
            row().itemLayout.performClick();
            GifAdapter adapter = screen.get().adapter;
            // Both the adapter's flag and ReloadTask's static progress dialog must show the
            // download in progress before the connection is cut.
            assertTrue(adapter.downloading && ReloadTask.progressDialog.isShowing());

            // The app's receiver reads the NetworkInfo extra, which describes a Wi-Fi network in
            // the DISCONNECTED state.
            Intent lost = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
            // The broadcast is delivered through the main looper, so its effect is waited for
            // rather than asserted straight away.
            RuntimeEnvironment.getApplication().sendBroadcast(lost);
            GifHost.waitFor("the receiver reaches the adapter", () -> !adapter.downloading);
            // Stopping clears the task reference as well as the flag, and it also dismisses the
            // progress dialog.
            assertNull(adapter.downloadTask);
            assertFalse(ReloadTask.progressDialog.isShowing());
            // The failure alert is the newest AlertDialog, and its title is checked through the
            // shadow.
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(alert.isShowing());
            assertEquals("Download Failed", shadowOf(alert).getTitle().toString());
        }
    }

    /** GifCheckTask: a GIF whose length doesn't match its record is deleted and the row offers the download again. */
    @Test
    public void gifCheckDeletesGifOfWrongLength() throws Exception {
        // This test never taps the row, so the GIF address is never fetched.
        openScreen("http://127.0.0.1:1/unused.gif");
        // gifDir is available once the activity is created, before start triggers the check.
        File gif = new File(screen.get().gifDir, "Violet Frame.gif");
        // The file is filled with 100 zero bytes.
        try (FileOutputStream out = new FileOutputStream(gif)) {
            out.write(new byte[100]); // cut short: the record says 161 bytes
        }
        // The record is a JSON array pairing the file's path with an id that the check compares
        // with the file's length: 100 differs from 161, so the file must be deleted.
        PrefsUtils.putStringPref(screen.get(), AppUtils.gifEncryptModelListKey,
                "[{\"path\":\"" + gif + "\",\"id\":161}]");
        // Starting binds row 0, which runs GifCheckTask against the file and the record.
        screen.start().resume().visible();
        GifHost.waitFor("row offers the download again", () -> row() != null && row().downloadLayout.getVisibility() == View.VISIBLE);
        // The check removes the file itself, not just the row's download state.
        assertFalse(gif.exists());
    }

    /** GifCheckTask: a swipe rebinds row 0's holder to another item before row 0's check ends; the check's result leaves that row alone. */
    @Test
    public void gifCheckLeavesARowReboundToAnotherItem() throws Exception {
        // Twenty-nine more items follow, making 30 rows, enough that scrolling recycles row 0's
        // holder.
        openScreen("http://127.0.0.1:1/unused.gif");
        for (int i = 1; i < 30; i++) {
            ImageDetails item = new ImageDetails();
            item.setTitle("Row " + i);
            item.setMimeType("Row " + i);
            // The rows reuse row 0's on-disk image, but no GIF files exist for "Row i", so those
            // rows offer downloads.
            item.setUrl(MainActivity.lockScreenItems.get(0).url);
            MainActivity.lockScreenItems.add(item);
        }
        File gif = new File(screen.get().gifDir, "Violet Frame.gif"); // row 0's GIF is downloaded
        Files.copy(new File("stubs/data/gifs/video2.gif").toPath(), gif.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The file and its record are in place, so row 0's check reports its GIF as downloaded.
        PrefsUtils.putStringPref(screen.get(), AppUtils.gifEncryptModelListKey, "[{\"path\":\"" + gif + "\",\"id\":161}]");
        CountDownLatch checkEnds = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time, so any check queued behind this blocker waits
        // for checkEnds. The 20 second cap frees the executor if the test fails before the
        // countDown.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> Uninterruptibles.awaitUninterruptibly(checkEnds, 20, TimeUnit.SECONDS)); // holds the checks back
        screen.start().resume().visible();
        GifHost.waitFor("rows shown", () -> row() != null);
        // The holder object is kept rather than the position, so the test can watch it after it is
        // rebound.
        GifAdapter.GifViewHolder held = row();
        // Three scrolls of 200 px move row 0 out of view, and the wait below confirms the same
        // holder came back bound to position 16.
        for (int i = 0; i < 3; i++) {
            ((RecyclerView) screen.get().findViewById(R.id.rvVideoData)).scrollBy(0, 200);
        }
        GifHost.waitFor("the holder shows row 16, which offers its download", () -> held.getAdapterPosition() == 16 && held.downloadLayout.getVisibility() == View.VISIBLE);
        // This releases the blocker, and row 0's check runs now, while its holder shows row 16.
        checkEnds.countDown();
        CountDownLatch checked = new CountDownLatch(1);
        // This task runs only after the check's background work on the serial executor, so when
        // the latch opens, the check's result is already posted to the main looper.
        AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
        checked.await();
        // Twenty rounds of a 20 ms sleep and 100 ms of looper time give 2 seconds of clock for the
        // result and any GIF load to reach the holder.
        for (int i = 0; i < 20; i++) { // time for a GIF to load
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The holder still shows row 16's own state: no preview and the download offer, untouched
        // by row 0's result.
        assertEquals(View.GONE, held.previewLayout.getVisibility());
        assertEquals(View.VISIBLE, held.downloadLayout.getVisibility());
    }
}
