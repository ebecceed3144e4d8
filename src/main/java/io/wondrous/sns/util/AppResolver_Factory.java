/*
 * Supplies AppResolver instances for injection. get asks the held provider for a Context on every
 * call and passes it to newInstance, so each get builds a separate AppResolver, while create and
 * newInstance let callers build the factory or an instance directly.
 */
package io.wondrous.sns.util;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger factory that builds a new AppResolver from the provided context on each get.
 */
public final class AppResolver_Factory implements Factory<AppResolver> {
  /**
   * Asked again on each get, so the context used is whatever the provider returns at that moment.
   */
  private final Provider<Context> contextProvider;

  public AppResolver_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppResolver get() {
    return newInstance(contextProvider.get());
  }

  public static AppResolver_Factory create(Provider<Context> contextProvider) {
    return new AppResolver_Factory(contextProvider);
  }

  public static AppResolver newInstance(Context context) {
    return new AppResolver(context);
  }
}
