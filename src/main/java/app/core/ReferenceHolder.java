/*
 * Singleton whose class initialization also forces Sentinel to load and initialize.
 */
package app.core;

public final class ReferenceHolder {
    public static final ReferenceHolder instance = new ReferenceHolder();

    static {
        Object sentinelReference = Sentinel.INSTANCE;
    }
}
