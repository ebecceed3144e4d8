/*
 * The one shared SealedBase subtype instance, reached through INSTANCE.
 */
package app.core;

public final class SealedSingleton extends SealedBase {
    public static final SealedSingleton INSTANCE = new SealedSingleton();
}
