/*
 * Publishes the active network as a ConnectivityState to lifecycle observers. While at least one
 * observer is active, a receiver for connectivity broadcasts re-reads the ConnectivityManager on
 * each broadcast. onActive also evaluates once right away, so a new observer gets a current value
 * without waiting for a broadcast. setValue is overridden to skip a repeated value, so observers
 * hear only real state changes.
 */
package com.meetme.util.android.connectivity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConnectivityLiveData extends LiveData<ConnectivityState> {

    private static final String TAG = ConnectivityLiveData.class.getSimpleName();

    private final Context mContext;
    private final ConnectivityManager mConnManager;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            evaluateConnection();
        }
    };

    @Inject
    public ConnectivityLiveData(Context context) {
        // The stored context is the application context, so it outlives whatever component is
        // passed in.
        context = context.getApplicationContext();
        // Throws a SecurityException at construction when the permission is missing, because the
        // ConnectivityManager queries below need it.
        context.enforceCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE,
                "ConnectivityLiveData requires ACCESS_NETWORK_STATE permission");
        mContext = context;

        mConnManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    protected void onActive() {
        super.onActive();
        evaluateConnection();
        // The receiver is registered without a Handler, so onReceive, and with it setValue, runs
        // on the main thread as LiveData.setValue requires.
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onInactive() {
        mContext.unregisterReceiver(mReceiver);
        super.onInactive();
    }

    @Override
    protected void setValue(ConnectivityState value) {
        // Only actually set value when changed from previous
        if (value != getValue()) {
            // Reference comparison is enough because enum constants are singletons. For example,
            // two UNMETERED broadcasts in a row notify observers only once.
            super.setValue(value);
        }
    }

    private void evaluateConnection() {
        NetworkInfo activeNetwork = mConnManager.getActiveNetworkInfo();

        // The metered flag is read on every evaluation but matters only when the active network is
        // connected.
        boolean isMetered = mConnManager.isActiveNetworkMetered();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            // Connected
            if (isMetered) {
                setValue(ConnectivityState.METERED);
            } else {
                setValue(ConnectivityState.UNMETERED);
            }
        } else {
            // Disconnected
            setValue(ConnectivityState.NONE);
        }
    }
}
