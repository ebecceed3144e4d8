package com.meetme.util;

import java.io.IOException;
import java.net.URLConnection;

/**
 * Helper class for toggling the default URLConnection cache setting.
 */
public class URLConnectionCacheHelper {

    public static void disableCache() {
        new URLConnectionCacheControl(false);
    }

    public static void enableCache() {
        new URLConnectionCacheControl(true);
    }

    /**
     * Instantiated only for the side effect of setDefaultUseCaches, which changes a global default
     * for every later URLConnection; connect is never called.
     */
    private static class URLConnectionCacheControl extends URLConnection {

        // setDefaultUseCaches changes the global default for all URLConnections.
        URLConnectionCacheControl(boolean default_use_caches) {
            super(null);
            setDefaultUseCaches(default_use_caches);
        }

        @Override
        public void connect() throws IOException {
            // Do Nothing
        }
    }

}
