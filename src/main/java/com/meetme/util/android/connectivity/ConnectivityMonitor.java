package com.meetme.util.android.connectivity;

import android.content.Context;

/**
 * A low level API for determining if an Android platform reports the device is
 * currently online.  Clients should use ConnectivityMonitor with
 * discretion by properly scoping its use with Activity or Fragment lifecycles.
 */
@Deprecated // Use ConnectivityLiveData
public interface ConnectivityMonitor {

    /**
     * Enable subscription to broadcasted network connectivity events and begin
     * collecting listeners notifications of networks events.
     */
    void start();

    /**
     * Disable subscription to broadcasted network connectivity events and
     * stops listeners from being notified of network events.
     */
    void stop();

    /**
     * Reports the last known state, which is updated only while started.
     */
    boolean isConnected();
    
    /**
     * notifyOnMain chooses whether callbacks run on the main thread or on the monitor's background
     * thread.
     */
    void addConnectivityListener(ConnectivityListener l, boolean notifyOnMain);
    
    void removeConnectivityListener(ConnectivityListener l);
    
    public static abstract class Factory {
        
        /**
         * This is package-private and non-final, so code in this package can replace what create()
         * returns.
         */
        static Factory sFactory = new Factory() {
            
            @Override
            ConnectivityMonitor internalCreate(Context context) {
                return new ConnectivityMonitorImpl(context);
            }
        };
        
        public static ConnectivityMonitor create(Context context) {
            return sFactory.internalCreate(context);
        }
        
        abstract ConnectivityMonitor internalCreate(Context context);
    }
}
