/*
 * Declares a Provider2 that also exposes an array of other Provider2 instances.
 */
package app.core;

public interface MultiProvider extends Provider2 {
    Provider2[] getProviders();
}
