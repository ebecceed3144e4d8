package app.core;

/**
 * Holds the default flow concurrency.
 */
public abstract class FlowConcurrency {
    public static final int DEFAULT_CONCURRENCY;

    static {
        // Taken from the system property, or 16 when it is unset.
        DEFAULT_CONCURRENCY = SystemProps.readInt("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);
    }
}
