/*
 * Resolves the factory binding in three steps. A nullable flag from the builder becomes a non-null
 * debugging Boolean, and that Boolean configures a default factory. The final binding prefers the
 * builder's factory over the default.
 */
package io.wondrous.sns.broadcast.di;

import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;

import javax.inject.Named;
import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;

@Module
public abstract class StreamServiceModule {

    @Provides
    @Named("debugging")
    static Boolean isDebugging(@FromBuilder Boolean isDebugging) {
        // Null is read as false, so a builder that never set the flag yields false.
        return isDebugging != null && isDebugging;
    }

    @Provides
    @Named("default")
    static StreamingServiceProviderFactory providesDefaultStreamingServiceFactory(@Named("debugging") Boolean isDebugging) {
        return new StreamingServiceProviderFactory(isDebugging);
    }

    @Provides
    static StreamingServiceProviderFactory providesStreamingServiceFactory(
            @FromBuilder StreamingServiceProviderFactory factory, @Named("default") Provider<StreamingServiceProviderFactory> defaultFactoryProvider) {
        // Taking a Provider defers the default, so it is only constructed when no factory came
        // from the builder.
        return factory != null ? factory : defaultFactoryProvider.get();
    }
}
