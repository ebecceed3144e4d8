/*
 * Forwards lifecycle events to a NearbyManager: ON_START calls onStart and ON_STOP calls onStop.
 * Every other event, and the onAny pass, does nothing.
 */
package io.wondrous.sns.nextdate.datenight;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class NearbyManager_LifecycleAdapter implements GeneratedAdapter {

    final NearbyManager mReceiver;

    NearbyManager_LifecycleAdapter(NearbyManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        // When a MethodCallsLogger is present, its approveCall decides whether the call goes
        // ahead; without one, the matching method always runs.
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                mReceiver.onStop();
            }
            return;
        }
    }
}
