package com.meetme.util.android.connectivity;

/**
 * The type of connection, where each connection type has some implied understanding
 * of cost or bandwidth.
 *
 */
public enum ConnectivityState {

    /**
     * No connection
     */
    NONE,

    /**
     * Connection exists, but is metered.
     */
    METERED,

    /**
     * Connection exists and is free of metering, i.e. infinite unlimited free use.
     */
    UNMETERED;

    /**
     * Checks if at least some connection exists, but not the specifics
     * about the type and/or whether metered.
     *
     * (i.e. at least one of the connected types, as opposed to the disconnected state)
     *
     * @return true unless there is no connection
     */
    public boolean isConnected() {
        // NONE is the only disconnected state.
        return this != NONE;
    }

    /**
     * Both isUnmetered and isMetered are false for NONE, so "not metered" does not imply a free
     * connection.
     */
    public boolean isUnmetered() {
        return this == UNMETERED;
    }

    public boolean isMetered() {
        return this == METERED;
    }
}
