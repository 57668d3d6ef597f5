/*
 * Runs one HTTP download on a background thread, streaming the body into a file in 8192-byte
 * chunks. On the main thread it then dismisses the dialog and hands the result to the callback.
 * GIF records are read, edited and written back under a class-wide lock. Cancellation is checked
 * between chunks, and a cancelled task never calls the callback.
 */
package app.font.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import app.font.adapter.GifInfoTypeToken;
import app.font.model.ImageItem;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads params[0] (a URL) into the file at params[1] and reports the outcome on the main
 * thread. A GIF download shows the shared progress dialog and, once complete, records the file's
 * path and byte length under AppUtils.gifEncryptModelListKey, the record GifCheckTask needs before
 * it shows the file. A failed, cut or cancelled download leaves no file behind.
 */
public class ReloadTask extends AsyncTask<String, Void, Boolean> {

    /**
     * Static, so only the most recently shown dialog is held. A second GIF task started before the
     * first finishes replaces the reference, and dismissProgress then acts on the newer dialog.
     */
    public static ProgressDialog progressDialog;

    public final Activity activity;
    public final boolean isGif;
    public final ReloadCallback callback;

    public interface ReloadCallback {
        void onResult(boolean success);
    }

    public ReloadTask(Activity activity, boolean isGif, ReloadCallback callback) {
        this.activity = activity;
        this.isGif = isGif;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (isGif) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Downloading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        File file = new File(params[1]);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            // Any final status other than 200 returns before the FileOutputStream is opened, so no
            // file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength returns -1 when the header is absent or does not fit an int; the
            // check after the loop treats a negative value as unknown and skips the length
            // comparison.
            long expected = connection.getContentLength();
            long total = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                // isCancelled is tested after each read, so a cancel stops the copy before the
                // chunk just read is written.
                while ((len = in.read(buffer)) != -1 && !isCancelled()) {
                    out.write(buffer, 0, len);
                    total += len;
                }
            }
            // A cancelled or cut download (fewer bytes than Content-Length, when it is sent) fails.
            if (isCancelled() || (expected >= 0 && total < expected)) {
                file.delete();
                return false;
            }
            if (isGif) {
                // String.valueOf(file) is file.getPath(), so the record is keyed by the path built
                // from params[1].
                recordGif(String.valueOf(file), total);
            }
            return true;
        } catch (IOException e) {
            Log.e("ReloadTask", "download failed: " + e.getMessage());
            // This also removes a partly written file; delete on a file that was never created
            // just returns false.
            file.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Replaces any earlier record of the same path, so GifCheckTask matches the new length. The
     * class lock keeps downloads running side by side from losing each other's records.
     */
    public void recordGif(String path, long length) {
        synchronized (ReloadTask.class) {
            ArrayList<ImageItem> gifInfos = null;
            String json = PrefsUtils.getStringPref(activity.getApplicationContext(), AppUtils.gifEncryptModelListKey);
            // An empty stored string means there are no records yet, so parsing is skipped.
            if (!json.isEmpty()) {
                gifInfos = new Gson().fromJson(json, new GifInfoTypeToken().getType());
            }
            if (gifInfos == null) {
                gifInfos = new ArrayList<>();
            }
            // Walks backwards so remove(i) does not shift elements still to be visited; every
            // case-insensitive match of the path is dropped, not only the first.
            for (int i = gifInfos.size() - 1; i >= 0; i--) {
                if (gifInfos.get(i).getPath().equalsIgnoreCase(path)) {
                    gifInfos.remove(i);
                }
            }
            ImageItem item = new ImageItem();
            item.path = path;
            // The byte length is stored in id, narrowed to int.
            item.id = (int) length;
            gifInfos.add(item);
            PrefsUtils.putStringPref(activity.getApplicationContext(), AppUtils.gifEncryptModelListKey, new Gson().toJson(gifInfos));
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        dismissProgress();
        callback.onResult(success);
    }

    @Override
    protected void onCancelled(Boolean result) {
        // Runs instead of onPostExecute after a cancel, so the dialog closes but the callback is
        // never told.
        dismissProgress();
    }

    public final void dismissProgress() {
        if (isGif && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
