/*
 * A result receiver that delivers nothing. Every result sent to it is logged as a warning with its
 * code and bundle and then discarded.
 */
package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

public final class DetachableResultReceiver extends ResultReceiver {
    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        Log.w("DetachableResultReceiver", "Dropping result on floor for code " + resultCode + ": " + bundle);
    }

    /**
     * The handler decides which thread runs onReceiveResult.
     */
    public DetachableResultReceiver(Handler handler) {
        super(handler);
    }
}
