/*
 * Builds DefaultPaymentScreenFactory instances for Dagger. It takes a Context from the injected
 * provider on each get() call and passes it to the constructor.
 */
package io.wondrous.sns.payments.common;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DefaultPaymentScreenFactory_Factory implements Factory<DefaultPaymentScreenFactory> {
  private final Provider<Context> contextProvider;

  public DefaultPaymentScreenFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultPaymentScreenFactory get() {
    // Every call asks the provider again and builds a new factory, so this class caches nothing.
    return newInstance(contextProvider.get());
  }

  public static DefaultPaymentScreenFactory_Factory create(Provider<Context> contextProvider) {
    return new DefaultPaymentScreenFactory_Factory(contextProvider);
  }

  public static DefaultPaymentScreenFactory newInstance(Context context) {
    return new DefaultPaymentScreenFactory(context);
  }
}
