/*
 * Builds StreamerNextDateFilterViewModel instances from the next-date repository, an Rx
 * transformer, the filter preference and the config repository. The providers are held from
 * construction. Each get() reads all four in that order and passes the values to newInstance,
 * which invokes the constructor, so every call produces a separate view model. The filter
 * preference comes from a provider of the same type that the filter dialog's injector uses.
 */
package io.wondrous.sns.nextdate.streamer;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamerNextDateFilterViewModel_Factory implements Factory<StreamerNextDateFilterViewModel> {
  private final Provider<NextDateRepository> nextDateRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<StreamerNextDateFilterPreference> nextDateFilterPrefsProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public StreamerNextDateFilterViewModel_Factory(
      Provider<NextDateRepository> nextDateRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<StreamerNextDateFilterPreference> nextDateFilterPrefsProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.nextDateRepositoryProvider = nextDateRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.nextDateFilterPrefsProvider = nextDateFilterPrefsProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public StreamerNextDateFilterViewModel get() {
    // Arguments are evaluated left to right. If one provider throws, the ones after it are not
    // called and no view model is built.
    return newInstance(nextDateRepositoryProvider.get(), rxTransformerProvider.get(), nextDateFilterPrefsProvider.get(), configRepositoryProvider.get());
  }

  public static StreamerNextDateFilterViewModel_Factory create(
      Provider<NextDateRepository> nextDateRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<StreamerNextDateFilterPreference> nextDateFilterPrefsProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new StreamerNextDateFilterViewModel_Factory(nextDateRepositoryProvider, rxTransformerProvider, nextDateFilterPrefsProvider, configRepositoryProvider);
  }

  /**
   * Static entry point for callers that already hold all four dependencies.
   */
  public static StreamerNextDateFilterViewModel newInstance(NextDateRepository nextDateRepository,
      RxTransformer rxTransformer, StreamerNextDateFilterPreference nextDateFilterPrefs,
      ConfigRepository configRepository) {
    return new StreamerNextDateFilterViewModel(nextDateRepository, rxTransformer, nextDateFilterPrefs, configRepository);
  }
}
