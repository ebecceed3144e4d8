/*
 * Creates SnsAppInitializer instances from two providers. The Application is resolved immediately,
 * while the lifecycle callbacks set is passed on as a provider rather than a resolved set. Both
 * get() and newInstance build a new initializer on each call.
 */
package io.wondrous.sns.di;

import android.app.Application;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsAppInitializer_Factory implements Factory<SnsAppInitializer> {
  private final Provider<Application> applicationProvider;

  private final Provider<Set<Application.ActivityLifecycleCallbacks>> callbacksProvider;

  public SnsAppInitializer_Factory(Provider<Application> applicationProvider,
      Provider<Set<Application.ActivityLifecycleCallbacks>> callbacksProvider) {
    this.applicationProvider = applicationProvider;
    this.callbacksProvider = callbacksProvider;
  }

  @Override
  public SnsAppInitializer get() {
    // Only the application is resolved here. The callbacks provider is handed over as-is, so the
    // callback set, and the overlay services behind it, are not built at this point.
    return new SnsAppInitializer(applicationProvider.get(), callbacksProvider);
  }

  public static SnsAppInitializer_Factory create(Provider<Application> applicationProvider,
      Provider<Set<Application.ActivityLifecycleCallbacks>> callbacksProvider) {
    return new SnsAppInitializer_Factory(applicationProvider, callbacksProvider);
  }

  public static SnsAppInitializer newInstance(
      Application application,
      Provider<Set<Application.ActivityLifecycleCallbacks>> callbacksProvider) {
    // Equivalent to get() but takes an already-resolved Application.
    return new SnsAppInitializer(application, callbacksProvider);
  }
}
