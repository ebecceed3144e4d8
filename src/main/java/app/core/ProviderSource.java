/*
 * Abstract source whose subclasses supply a SourceProvider on request.
 */
package app.core;

public abstract class ProviderSource {
    public abstract SourceProvider getProvider();
}
