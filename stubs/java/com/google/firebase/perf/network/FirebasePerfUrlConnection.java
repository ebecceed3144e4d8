// Stand-in for Firebase Performance Monitoring (com.google.firebase.perf), not the real library.
package com.google.firebase.perf.network;

/**
 * Wraps URL connections for metrics; this stand-in records nothing and returns the connection
 * it was given.
 */
public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
