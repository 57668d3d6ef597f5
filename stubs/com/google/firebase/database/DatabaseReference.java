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
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {

    private final String path;
    /** Listeners added and not yet removed; a removed one hears no more. */
    private static final Set<ValueEventListener> attached = Collections.synchronizedSet(new HashSet<ValueEventListener>());

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        attached.add(listener);
        // The node is fetched once. The Firebase class keeps the listener attached and calls
        // onDataChange again on each later change of the node.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JsonElement json = JsonParser.parseString(fetch(FirebaseDatabase.baseUrl + path + ".json"));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (attached.contains(listener)) listener.onDataChange(new DataSnapshot(json));
                        }
                    });
                } catch (final Exception e) {
                    // Any fetch failure reaches onCancelled here. Firebase instead keeps waiting
                    // while offline, and it cancels a listener only when the server refuses the
                    // read.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (attached.contains(listener)) listener.onCancelled(new DatabaseError(e));
                        }
                    });
                }
            }
        }, "firebase-database").start();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        attached.remove(listener);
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
