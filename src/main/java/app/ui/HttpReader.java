/*
 * Fetches a URL with a GET request and returns the body as one string, or an empty string if any
 * exception is thrown.
 */
package app.ui;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpReader {
    public static String readUrl(URL url) {
        HttpURLConnection urlConnection = null;
        // Lines are appended here without their line breaks, so a body of "a", newline, "b" comes
        // back as "ab".
        String page = "";

        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoOutput(false);
            urlConnection.setRequestMethod("GET");

            try {
                urlConnection.setChunkedStreamingMode(0);
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;

                while ((line = reader.readLine()) != null) {
                    page += line;
                }

                in.close();
            } catch (Throwable t) {
                urlConnection.disconnect();
                throw t;
            }
        } catch (Exception e) {
            Log.d("e", e.getLocalizedMessage());
            return "";
        }

        try {
            urlConnection.disconnect();
        } catch (Exception e) {
            Log.d("e", e.getLocalizedMessage());
        }

        return page;
    }
}
