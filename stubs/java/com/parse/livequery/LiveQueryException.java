// Stand-in for the Parse LiveQuery client (com.parse.livequery), not the real library.
package com.parse.livequery;

/**
 * An error reported by the live query client or the server.
 */
public class LiveQueryException extends Exception {

    public LiveQueryException(String message) {
        super(message);
    }
}
