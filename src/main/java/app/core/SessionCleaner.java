package app.core;

import com.dratatia.miratia.singleton.SharedCurrentLocation;

/**
 * Drops what the process keeps of the signed-out session: the last known location and the address
 * resolved from it.
 */
public final class SessionCleaner {
    private SessionCleaner() {
    }

    public static void clear() {
        SharedCurrentLocation.getInstance().setLocation(null);
        RegionLookup.lastAddress = null;
    }
}
