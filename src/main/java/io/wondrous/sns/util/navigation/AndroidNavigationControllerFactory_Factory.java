/*
 * Dagger Factory for AndroidNavigationControllerFactory. get() takes a SnsAppSpecifics from the
 * provider on each call and builds a new factory with it. create wraps a provider, while
 * newInstance builds directly from an instance.
 */
package io.wondrous.sns.util.navigation;

import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AndroidNavigationControllerFactory_Factory implements Factory<AndroidNavigationControllerFactory> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public AndroidNavigationControllerFactory_Factory(Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public AndroidNavigationControllerFactory get() {
    // The provider is queried on every get(), so each call yields a fresh instance.
    return newInstance(appSpecificsProvider.get());
  }

  public static AndroidNavigationControllerFactory_Factory create(
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new AndroidNavigationControllerFactory_Factory(appSpecificsProvider);
  }

  public static AndroidNavigationControllerFactory newInstance(SnsAppSpecifics appSpecifics) {
    return new AndroidNavigationControllerFactory(appSpecifics);
  }
}
