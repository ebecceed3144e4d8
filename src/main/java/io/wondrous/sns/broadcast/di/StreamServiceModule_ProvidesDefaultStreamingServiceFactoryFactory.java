/*
 * Builds the default StreamingServiceProviderFactory, configured with the normalized debugging
 * flag read from its provider on each get().
 */
package io.wondrous.sns.broadcast.di;

import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StreamServiceModule_ProvidesDefaultStreamingServiceFactoryFactory implements Factory<StreamingServiceProviderFactory> {
  private final Provider<Boolean> isDebuggingProvider;

  public StreamServiceModule_ProvidesDefaultStreamingServiceFactoryFactory(Provider<Boolean> isDebuggingProvider) {
    this.isDebuggingProvider = isDebuggingProvider;
  }

  @Override
  public StreamingServiceProviderFactory get() {
    // Nothing is cached, so every get() constructs a new factory; the component reaches this
    // provider only when the builder supplied no factory.
    return providesDefaultStreamingServiceFactory(isDebuggingProvider.get());
  }

  public static StreamServiceModule_ProvidesDefaultStreamingServiceFactoryFactory create(
      Provider<Boolean> isDebuggingProvider) {
    return new StreamServiceModule_ProvidesDefaultStreamingServiceFactoryFactory(isDebuggingProvider);
  }

  public static StreamingServiceProviderFactory providesDefaultStreamingServiceFactory(
      Boolean isDebugging) {
    // The module method returns a freshly constructed object, so this null check cannot fail.
    return Preconditions.checkNotNull(StreamServiceModule.providesDefaultStreamingServiceFactory(isDebugging), "Cannot return null from a non-@Nullable @Provides method");
  }
}
