package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL to a file. execute(url, outputPath); the callback gets true only when the
 * whole body was written, on the main thread. A failed or cut download leaves no file behind.
 */
public class ImageDownloadTask extends AsyncTask<String, String, Boolean> {

    public Context context;
    public boolean showProgress;
    public DownloadCallback callback;
    public ProgressDialog progressDialog;

    public ImageDownloadTask(Context context, boolean showProgress, DownloadCallback callback) {
        this.context = context;
        this.showProgress = showProgress;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        // A progress dialog needs an activity window; with any other context none is shown.
        if (showProgress && context instanceof Activity) {
            progressDialog = ProgressDialog.show(context, null, "Downloading...", true, false);
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        File outputFile = new File(params[1]);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long expected = connection.getContentLength();
            long written = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(outputFile)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    written += len;
                }
            }
            // A body shorter than the announced length was cut off.
            if (expected >= 0 && written != expected) {
                outputFile.delete();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            outputFile.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (callback != null) {
            callback.onDownload(result);
        }
    }

    public interface DownloadCallback {
        void onDownload(boolean success);
    }
}
