/*
 * Dagger factory for SnsNetworks. get() creates a new instance on each call from whatever Context
 * the provider returns. The static create and newInstance wrap the constructors with and without a
 * provider.
 */
package io.wondrous.sns.util;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsNetworks_Factory implements Factory<SnsNetworks> {
  private final Provider<Context> contextProvider;

  public SnsNetworks_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SnsNetworks get() {
    return newInstance(contextProvider.get());
  }

  public static SnsNetworks_Factory create(Provider<Context> contextProvider) {
    return new SnsNetworks_Factory(contextProvider);
  }

  public static SnsNetworks newInstance(Context context) {
    return new SnsNetworks(context);
  }
}
