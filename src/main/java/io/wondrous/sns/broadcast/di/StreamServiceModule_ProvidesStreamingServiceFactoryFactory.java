/*
 * Supplies the final StreamingServiceProviderFactory binding by combining the builder's optional
 * factory with a provider of the default one. get() reads the builder factory at once but passes
 * the default provider on unread. The default is therefore built only on the fallback path.
 */
package io.wondrous.sns.broadcast.di;

import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StreamServiceModule_ProvidesStreamingServiceFactoryFactory implements Factory<StreamingServiceProviderFactory> {
  private final Provider<StreamingServiceProviderFactory> factoryProvider;

  private final Provider<StreamingServiceProviderFactory> defaultFactoryProvider;

  public StreamServiceModule_ProvidesStreamingServiceFactoryFactory(Provider<StreamingServiceProviderFactory> factoryProvider, Provider<StreamingServiceProviderFactory> defaultFactoryProvider) {
    this.factoryProvider = factoryProvider;
    this.defaultFactoryProvider = defaultFactoryProvider;
  }

  @Override
  public StreamingServiceProviderFactory get() {
    // The component calls the static method directly with its stored factory instead of going
    // through this get(); both paths give the same result.
    return providesStreamingServiceFactory(factoryProvider.get(), defaultFactoryProvider);
  }

  public static StreamServiceModule_ProvidesStreamingServiceFactoryFactory create(
      Provider<StreamingServiceProviderFactory> factoryProvider, Provider<StreamingServiceProviderFactory> defaultFactoryProvider) {
    return new StreamServiceModule_ProvidesStreamingServiceFactoryFactory(factoryProvider, defaultFactoryProvider);
  }

  public static StreamingServiceProviderFactory providesStreamingServiceFactory(
      StreamingServiceProviderFactory factory, Provider<StreamingServiceProviderFactory> defaultFactoryProvider) {
    // If the builder factory is null and the default provider also yields null, this throws a
    // NullPointerException instead of returning null.
    return Preconditions.checkNotNull(StreamServiceModule.providesStreamingServiceFactory(factory, defaultFactoryProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
