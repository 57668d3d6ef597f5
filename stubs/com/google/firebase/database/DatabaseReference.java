// Stand-in for Firebase Realtime Database (com.google.firebase.database.DatabaseReference), which is
// not served here. It fetches the node as JSON over HTTP on a background thread and calls the
// listener on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JsonElement json = JsonParser.parseString(fetch(FirebaseDatabase.baseUrl + path + ".json"));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDataChange(new DataSnapshot(json));
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancelled(new DatabaseError(e));
                        }
                    });
                }
            }
        }, "firebase-database").start();
        return listener;
    }

    /** The stand-in reads the node once; a fetch already started still reports to its listener. */
    public void removeEventListener(ValueEventListener listener) {
    }

    private static String fetch(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode() + " for " + address);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
