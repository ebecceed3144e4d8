/*
 * Dagger factory that builds an UnlockablesDiskCacheCleaner from four providers: the config
 * repository, an application context, a clock and the gestures preference helper. The component
 * holds one factory made by create. Each get() asks every provider for a value, in the order of
 * the constructor arguments, and builds a new cleaner from them, so the factory does no caching
 * itself. newInstance skips the providers when the caller already has all four values.
 */
package io.wondrous.sns.economy;

import android.content.Context;

import com.meetme.util.time.SnsClock;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UnlockablesDiskCacheCleaner_Factory implements Factory<UnlockablesDiskCacheCleaner> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<SnsClock> clockProvider;

  private final Provider<GesturesPreferenceHelper> gesturesPreferenceHelperProvider;

  public UnlockablesDiskCacheCleaner_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<Context> appContextProvider, Provider<SnsClock> clockProvider,
      Provider<GesturesPreferenceHelper> gesturesPreferenceHelperProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.appContextProvider = appContextProvider;
    this.clockProvider = clockProvider;
    this.gesturesPreferenceHelperProvider = gesturesPreferenceHelperProvider;
  }

  @Override
  public UnlockablesDiskCacheCleaner get() {
    // Builds a new cleaner on every call; keeping a single shared cleaner would depend on the
    // scoping used around this factory.
    return new UnlockablesDiskCacheCleaner(configRepositoryProvider.get(), appContextProvider.get(), clockProvider.get(), gesturesPreferenceHelperProvider.get());
  }

  public static UnlockablesDiskCacheCleaner_Factory create(
      Provider<ConfigRepository> configRepositoryProvider, Provider<Context> appContextProvider,
      Provider<SnsClock> clockProvider,
      Provider<GesturesPreferenceHelper> gesturesPreferenceHelperProvider) {
    return new UnlockablesDiskCacheCleaner_Factory(configRepositoryProvider, appContextProvider, clockProvider, gesturesPreferenceHelperProvider);
  }

  public static UnlockablesDiskCacheCleaner newInstance(ConfigRepository configRepository,
      Context appContext, SnsClock clock, GesturesPreferenceHelper gesturesPreferenceHelper) {
    return new UnlockablesDiskCacheCleaner(configRepository, appContext, clock, gesturesPreferenceHelper);
  }
}
