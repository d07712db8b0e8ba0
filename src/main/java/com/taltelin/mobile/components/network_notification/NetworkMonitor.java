/*
 * Holds the connection state as LiveData that is watched only while it has active observers.
 * onActive seeds the current state from isConnected and then registers a default-network callback,
 * and onInactive unregisters it. In between, the callback posts Available or Unavailable as the
 * default network appears or is lost.
 */
package com.taltelin.mobile.components.network_notification;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;

import javax.inject.Inject;

/**
 * Tells whether the device has a network connection; observed, it reports each change of the
 * connection as a {@link NetworkStatus}.
 */
public class NetworkMonitor extends LiveData<NetworkStatus> {

    private final Context context;

    /**
     * The same callback object is registered in onActive and unregistered in onInactive, so both
     * calls must pass this one instance.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // postValue is used rather than setValue because ConnectivityManager calls back on its
            // own thread, not the main one.
            postValue(NetworkStatus.Available.INSTANCE);
        }

        @Override
        public void onLost(Network network) {
            postValue(NetworkStatus.Unavailable.INSTANCE);
        }
    };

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

    @Override
    protected void onActive() {
        // Seeded before registering, so observers get a value at once instead of waiting for the
        // first callback.
        setValue(isConnected() ? NetworkStatus.Available.INSTANCE : NetworkStatus.Unavailable.INSTANCE);
        ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .registerDefaultNetworkCallback(networkCallback);
    }

    @Override
    protected void onInactive() {
        ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .unregisterNetworkCallback(networkCallback);
    }
}
