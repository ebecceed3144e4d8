/*
 * Static access to one shared java.util.logging logger named "com.mopub", for checking whether
 * FINE output is on or reading its level.
 */
package com.dratatia.miratia.ads.migration;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogHelper {
    private static final String MOPUB_LOGGER = "com.mopub";
    private static final Logger LOGGER = Logger.getLogger(MOPUB_LOGGER);

    public static boolean isLogging() {
        return getLogger().isLoggable(Level.FINE);
        }

    /**
     * Null when the level is only inherited from a parent logger.
     */
    public static Level getLogLevel() {
        return getLogger().getLevel();
        }

    public static Logger getLogger() {
        return LOGGER;
        }

    private LogHelper() {
        }
}
