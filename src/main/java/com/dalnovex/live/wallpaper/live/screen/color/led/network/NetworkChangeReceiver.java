/*
 * Tracks network connectivity from connectivity-change broadcasts and passes the last known state
 * to the PermissionManager singleton's listener. Only a CONNECTED state, or a DISCONNECTED state
 * flagged as no connectivity, changes the stored flag. Any other broadcast keeps the previous
 * value and still forwards it.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.ui.PermissionManager;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Kept between broadcasts and false at start, so a receiver that has seen no qualifying
     * broadcast reports no connection.
     */
    public boolean isConnected;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

            if (info != null) {
                // Intermediate states such as connecting match neither branch and leave the flag
                // as it was.
                if (info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                    Log.e("Network", "Internet YAY");
                    isConnected = true;
                } else if (info.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED
                        && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    Log.e("Network", "No internet :(");
                    isConnected = false;
                }
            }

        }
        // Runs for every broadcast this receiver gets, connectivity or not, and republishes the
        // stored flag.
        PermissionManager manager = PermissionManager.getInstance();
        if (manager.listener != null) {
            // granted is updated even when the activity is finishing, so the value is kept though
            // the callback is skipped.
            manager.granted = isConnected;
            // only notify while the hosting activity is still alive
            if (!manager.activity.isFinishing()) {
                manager.listener.onResult(manager.granted);
            }
        }
    }
}
