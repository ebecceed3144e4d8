/*
 * Exposes ProviderFactory.instance as defaultProvider, fixed when the interface initialises.
 */
package app.core;

public interface SharedDefaults {
    public static final ProviderType defaultProvider = createDefaultProvider();

    static ProviderType createDefaultProvider() {
        return ProviderFactory.instance;
    }
}
