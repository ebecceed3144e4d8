/*
 * Dagger Factory for SnsLoggerConfigContainerCallbacks that keeps the logger Provider given to
 * create or the constructor. Each get asks that Provider for a logger and wraps it in a new
 * instance, so the logger used depends on the Provider's own scoping; newInstance skips the
 * Provider and takes a logger directly.
 */
package io.wondrous.sns.data.config.internal;

import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsLoggerConfigContainerCallbacks_Factory implements Factory<SnsLoggerConfigContainerCallbacks> {
  private final Provider<SnsLogger> loggerProvider;

  public SnsLoggerConfigContainerCallbacks_Factory(Provider<SnsLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SnsLoggerConfigContainerCallbacks get() {
    return new SnsLoggerConfigContainerCallbacks(loggerProvider.get());
  }

  public static SnsLoggerConfigContainerCallbacks_Factory create(
      Provider<SnsLogger> loggerProvider) {
    return new SnsLoggerConfigContainerCallbacks_Factory(loggerProvider);
  }

  public static SnsLoggerConfigContainerCallbacks newInstance(SnsLogger logger) {
    return new SnsLoggerConfigContainerCallbacks(logger);
  }
}
