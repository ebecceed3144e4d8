/*
 * ServiceProvider that only keeps the ProviderSource passed to its constructor.
 */
package app.core;

public final class ServiceHolder3 implements ServiceProvider {
    public final ProviderSource provider;

    public ServiceHolder3(ProviderSource provider) {
        this.provider = provider;
    }
}
