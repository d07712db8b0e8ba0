package com.taltelin.mobile.components.network_notification;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

/**
 * Tells whether the device has a network connection.
 */
public class NetworkMonitor {

    private final Context context;

    @Inject
    public NetworkMonitor(Context context) {
        this.context = context;
    }

    /**
     * True when the active network is connected, as ConnectivityManager reports it now.
     */
    public boolean isConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
