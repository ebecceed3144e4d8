package com.meetme.util.android.connectivity;

import android.net.NetworkInfo;

/**
 * A simple interface for listeners on connectivity events such as connection gained
 * or lost.
 *
 */
@Deprecated // Use ConnectivityLiveData
public interface ConnectivityListener {

    /**
     * Connectivity has changed.
     *
     * @param isConnected true if connected
     * @param networkInfo last NetworkInfo about the current active network
     */
    void onConnectivityChanged(boolean isConnected, NetworkInfo networkInfo);
}
