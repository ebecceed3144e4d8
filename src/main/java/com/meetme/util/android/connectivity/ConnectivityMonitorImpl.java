/*
 * Listener-based connectivity tracking. start() launches a background HandlerThread, registers for
 * connectivity broadcasts delivered on it and snapshots the current network. Each broadcast
 * recomputes the connected flag; only when it flips does it queue one notification per listener on
 * the background or main NotificationHandler, which calls back into notifyListener. mIsConnected
 * and mLastNetworkInfo are read when a notification runs, not when it is queued, so a listener
 * sees the latest values. stop() unregisters and quits the thread.
 */
package com.meetme.util.android.connectivity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.meetme.util.android.Threads;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated // Use ConnectivityLiveData
class ConnectivityMonitorImpl implements ConnectivityMonitor {

    
    private static final String TAG = "ConnectivityMonitor";
    
    private NetworkInfo mLastNetworkInfo;
    /**
     * Atomic so the receiver can use compareAndSet to detect a change of the connected flag.
     */
    private final AtomicBoolean mIsConnected = new AtomicBoolean();
    
    private final Context mContext;
    private final ConnectivityManager mConnManager;
    
    /**
     * Makes repeated start() or stop() calls no-ops, so the receiver is never registered or
     * unregistered twice.
     */
    private boolean mIsListening = false;

    private final Set<ConnectivityListener> mListeners = new HashSet<ConnectivityListener>();
    private final Set<ConnectivityListener> mMainThreadListeners = new HashSet<ConnectivityListener>();
    /**
     * Null until the first start(); each start() replaces it with a handler on a new thread.
     */
    private NotificationHandler mBackgroundHandler;
    private final NotificationHandler mMainHandler;
    
    public ConnectivityMonitorImpl(Context context) {
        mContext = context.getApplicationContext();
        mConnManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        // Created once and reused across every start/stop cycle, unlike the background handler.
        mMainHandler = new NotificationHandler(this, Looper.getMainLooper());
    }
    
    @Override
    public void start() {

        if (!mIsListening) {
            // This background-priority thread receives broadcasts and runs background listener
            // callbacks until stop() quits it; each start makes a new one.
            HandlerThread thread = new HandlerThread("ConnectivityMonitor", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            mBackgroundHandler = new NotificationHandler(this, thread.getLooper());

            final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // Passing mBackgroundHandler as the scheduler makes onReceive run on the background
            // thread instead of the main thread.
            mContext.registerReceiver(mReceiver, filter, null, mBackgroundHandler);
            mIsListening = true;
            
            // Only a snapshot; no listener is notified here. Listeners added later get this state
            // through addConnectivityListener.
            mLastNetworkInfo = getActiveNetworkInfo(mContext);
            mIsConnected.set(mLastNetworkInfo != null && mLastNetworkInfo.isConnected());
        }
    }

    @Override
    public void stop() {
        if (mIsListening) {
            mIsListening = false;
            mContext.unregisterReceiver(mReceiver);
            // quitSafely lets already queued notifications run before the looper ends. Messages
            // sent to this handler after that are not delivered.
            mBackgroundHandler.getLooper().quitSafely();
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final NetworkInfo info = getActiveNetworkInfo(mContext);
            final boolean connected;
            
            if (info == null) {
                connected = false;
            } else if ((connected = info.isConnected())) {
            } else {
                info.isConnectedOrConnecting();
            }
                        
            // Succeeds only when the stored flag differs from the new one. For example, stored
            // false and connected true gives compareAndSet(false, true), which succeeds and
            // notifies; a second true broadcast fails the same call and does nothing. A network
            // change that keeps the device connected leaves mLastNetworkInfo unchanged.
            if (mIsConnected.compareAndSet(!connected, connected)) {
                mLastNetworkInfo = info;
                
                // Both sets are read under the same lock that add and remove take, so iteration
                // never overlaps a modification.
                synchronized (mListeners) {
                    
                    
                    for (ConnectivityListener l : mListeners) {
                        // onReceive already runs on the background thread, so these callbacks run
                        // only after it returns.
                        mBackgroundHandler.sendMessage(
                                NotificationHandler.MSG_NOTIFY, l);
                    }
                    
                    for (ConnectivityListener l : mMainThreadListeners) {
                        mMainHandler.sendMessage(
                                NotificationHandler.MSG_NOTIFY, l);                        
                    }
                }

            }
       }
    };
    
    @SuppressWarnings("deprecation")
    public boolean isConnected() {
        return mIsConnected.get();
    }
    
    @Override
    public void addConnectivityListener(ConnectivityListener l, boolean notifyOnMain) {
        synchronized (mListeners) {
            if (notifyOnMain) {
                mMainThreadListeners.add(l);
            } else {
                mListeners.add(l);
            }
        }

        // Notify the listener of current status, if exists.
        if (mLastNetworkInfo != null) {
            // When the caller's thread type matches the listener's, the call is made directly. A
            // background listener added from a non-main thread is therefore called on the caller's
            // own thread, not necessarily the monitor's.
            if (notifyOnMain == Threads.isOnMainThread()) {
                // Listener will get executed on its expected thread of execution.
                notifyListener(l);
            } else if (notifyOnMain) {
                mMainHandler.sendMessage(NotificationHandler.MSG_NOTIFY, l);
            } else {
                // mLastNetworkInfo becomes non-null only inside start() or the receiver, so
                // reaching this line implies a background handler has been created.
                mBackgroundHandler.sendMessage(NotificationHandler.MSG_NOTIFY, l);
            }
        }
    }

    /**
     * The listener is removed from both sets, so the caller need not say which one it joined.
     * Notifications already queued for it are still delivered.
     */
    public void removeConnectivityListener(ConnectivityListener l) {
        synchronized (mListeners) {
            mListeners.remove(l);
            mMainThreadListeners.remove(l);
        }
    }
    
    void notifyListener(ConnectivityListener l) {
        // Reads the shared state at delivery time. A queued notification can therefore report a
        // newer state than the one that triggered it.
        l.onConnectivityChanged(mIsConnected.get(), mLastNetworkInfo);
    }
    
    Handler getBackgroundHandler() {
        return mBackgroundHandler;
    }
    
    Handler getForegroundHandler() {
        return mMainHandler;
    }
    
    private NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        
        // Without the permission no network info is available.
        if (PackageManager.PERMISSION_GRANTED != 
                context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            // A null result is treated as disconnected by start() and by the receiver.
            return null;
        } else {
            return manager.getActiveNetworkInfo();
        }
    }

}
