/*
 * Dagger factory that builds a new StreamingServiceProviderFactory with its no-argument
 * constructor on every get call; create returns one shared factory.
 */
package io.wondrous.sns.broadcast.service;

import dagger.internal.Factory;

public final class StreamingServiceProviderFactory_Factory implements Factory<StreamingServiceProviderFactory> {
  /**
   * Stateless, so a single instance is enough for all callers of create.
   */
  private static final StreamingServiceProviderFactory_Factory INSTANCE = new StreamingServiceProviderFactory_Factory();

  @Override
  public StreamingServiceProviderFactory get() {
    return newInstance();
  }

  public static StreamingServiceProviderFactory_Factory create() {
    return INSTANCE;
  }

  public static StreamingServiceProviderFactory newInstance() {
    return new StreamingServiceProviderFactory();
  }
}
