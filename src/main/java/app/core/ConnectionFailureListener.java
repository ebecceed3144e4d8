/*
 * Receives the ConnectionResult from a Google Play services connection attempt.
 */
package app.core;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailureListener {
    void onConnectionFailed(ConnectionResult result);
}
