// Stand-in for the Parse LiveQuery client (com.parse.livequery), not the real library.
package com.parse.livequery;

/**
 * Connection events of a {@link ParseLiveQueryClient}.
 */
public interface ParseLiveQueryClientCallbacks {

    void onLiveQueryClientConnected(ParseLiveQueryClient client);

    void onLiveQueryClientDisconnected(ParseLiveQueryClient client, boolean userInitiated);

    void onLiveQueryError(ParseLiveQueryClient client, LiveQueryException reason);

    void onSocketError(ParseLiveQueryClient client, Throwable reason);
}
