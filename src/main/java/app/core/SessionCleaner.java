/*
 * A static, non-instantiable helper whose clear runs its three resets in order, on whatever thread
 * calls it.
 */
package app.core;

import com.dratatia.miratia.dependencies.DependencyRegistry;
import com.dratatia.miratia.singleton.SharedCurrentLocation;

/**
 * Drops what the process keeps of the signed-out session: the last known location, the address
 * resolved from it and the live part's Parse and OAuth sessions, so the next member's live part logs
 * in as him.
 */
public final class SessionCleaner {
    /**
     * The private constructor keeps the class from being created, so clear is only ever called
     * statically.
     */
    private SessionCleaner() {
    }

    public static void clear() {
        SharedCurrentLocation.getInstance().setLocation(null);
        RegionLookup.lastAddress = null;
        DependencyRegistry.logout();
    }
}
