package app.core;

/**
 * Holds the default flow concurrency.
 */
public abstract class FlowConcurrency {
    public static final int DEFAULT_CONCURRENCY;

    static {
        // Stays 0 whatever the system property holds.
        DEFAULT_CONCURRENCY = 0;
        // the property is read, but its value is not kept
        SystemProps.readInt("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);
    }
}
