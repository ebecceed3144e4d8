/*
 * Dagger factory for SnsCameras. get() builds a new instance on every call from the provider's
 * current Context, and newInstance does the same for a Context passed in directly.
 */
package io.wondrous.sns.util;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsCameras_Factory implements Factory<SnsCameras> {
  private final Provider<Context> contextProvider;

  public SnsCameras_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SnsCameras get() {
    return newInstance(contextProvider.get());
  }

  public static SnsCameras_Factory create(Provider<Context> contextProvider) {
    return new SnsCameras_Factory(contextProvider);
  }

  public static SnsCameras newInstance(Context context) {
    return new SnsCameras(context);
  }
}
