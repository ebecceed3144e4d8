/*
 * Initializes WebRTC's PeerConnectionFactory with the application context and records this in
 * PeerConnectionManager.initialized, so later calls return early.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import org.webrtc.PeerConnectionFactory;

public final class WebRtcInitializer {
    public final synchronized void initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (PeerConnectionManager.initialized) {
            return;
        }
        // The flag is set before initializing, so if initialize throws, later calls do not try
        // again.
        PeerConnectionManager.initialized = true;
        PeerConnectionFactory.InitializationOptions options = PeerConnectionFactory.InitializationOptions.builder(context.getApplicationContext()).createInitializationOptions();
        PeerConnectionFactory.initialize(options);
    }
}
