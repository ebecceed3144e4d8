/*
 * Dagger factory that builds a NetworkOnMainThreadInterceptor from a provided SnsLogger, either
 * through a held provider or directly through the static newInstance.
 */
package io.wondrous.sns.api.tmg.internal;

import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NetworkOnMainThreadInterceptor_Factory implements Factory<NetworkOnMainThreadInterceptor> {
  private final Provider<SnsLogger> loggerProvider;

  public NetworkOnMainThreadInterceptor_Factory(Provider<SnsLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public NetworkOnMainThreadInterceptor get() {
    // Asks the provider for a logger on every call, so each call returns a new interceptor.
    return new NetworkOnMainThreadInterceptor(loggerProvider.get());
  }

  public static NetworkOnMainThreadInterceptor_Factory create(Provider<SnsLogger> loggerProvider) {
    return new NetworkOnMainThreadInterceptor_Factory(loggerProvider);
  }

  public static NetworkOnMainThreadInterceptor newInstance(SnsLogger logger) {
    return new NetworkOnMainThreadInterceptor(logger);
  }
}
