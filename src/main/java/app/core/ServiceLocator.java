/*
 * Holds one shared ProviderWrapper, built at class load around a DefaultValueProvider.
 */
package app.core;

public abstract class ServiceLocator {
    public static final ProviderWrapper sharedInstance = new ProviderWrapper(new DefaultValueProvider(6));
}
