/*
 * Wraps a BroadcastReceiver so that it hears app-local broadcasts matching one IntentFilter
 * between register and unregister. What gets registered is an inner receiver, which forwards to
 * the wrapped receiver only while mIsRegistered is set, so deliveries after unregister are
 * dropped.
 */
package io.wondrous.sns.android.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LocalReceiver {

    private final LocalBroadcastManager mBroadcastManager;

    private final IntentFilter mIntentFilter;
    private final BroadcastReceiver mReceiver;
    private final BroadcastReceiver mInternalReceiver;

    private boolean mIsRegistered;

    public LocalReceiver(Context context, IntentFilter intentFilter, BroadcastReceiver receiver) {
        mBroadcastManager = LocalBroadcastManager.getInstance(context);
        mReceiver = receiver;
        mIntentFilter = intentFilter;
        mInternalReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mIsRegistered) {
                    mReceiver.onReceive(context, intent);
                }
            }
        };
    }

    public void register() {
        // Registering twice without unregistering in between throws IllegalStateException.
        if (mIsRegistered) {
            throw new IllegalStateException("Receiver is already registered");
        } else {
            mBroadcastManager.registerReceiver(mInternalReceiver, mIntentFilter);
            mIsRegistered = true;
        }
    }

    public void unregister() {
        // Cleared before unregistering, so a broadcast delivered in the meantime is not forwarded.
        mIsRegistered = false;
        mBroadcastManager.unregisterReceiver(mInternalReceiver);
    }
}
