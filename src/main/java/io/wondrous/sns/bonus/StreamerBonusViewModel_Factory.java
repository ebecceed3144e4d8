/*
 * Creates StreamerBonusViewModel from a bonus repository, a ConfigRepository and an RxTransformer.
 * The three providers are stored at construction and only queried inside get(), so each view model
 * gets whatever the providers return at that moment. newInstance makes the same constructor call
 * with the values passed in.
 */
package io.wondrous.sns.bonus;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.StreamerBonusRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamerBonusViewModel_Factory implements Factory<StreamerBonusViewModel> {
  private final Provider<StreamerBonusRepository> streamerBonusRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  public StreamerBonusViewModel_Factory(
      Provider<StreamerBonusRepository> streamerBonusRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    this.streamerBonusRepositoryProvider = streamerBonusRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
  }

  @Override
  public StreamerBonusViewModel get() {
    // Providers are asked in argument order: repository, then config, then transformer. If one
    // throws, no view model is built and the later providers are not called.
    return new StreamerBonusViewModel(
        streamerBonusRepositoryProvider.get(),
        configRepositoryProvider.get(),
        rxTransformerProvider.get());
  }

  public static StreamerBonusViewModel_Factory create(
      Provider<StreamerBonusRepository> streamerBonusRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    // Same as calling the constructor; the static form matches the other factories in this code.
    return new StreamerBonusViewModel_Factory(
        streamerBonusRepositoryProvider, configRepositoryProvider, rxTransformerProvider);
  }

  /** Proxies {@link StreamerBonusViewModel#StreamerBonusViewModel(StreamerBonusRepository, ConfigRepository, RxTransformer)}. */
  public static StreamerBonusViewModel newInstance(
      StreamerBonusRepository streamerBonusRepository, ConfigRepository configRepository,
      RxTransformer rxTransformer) {
    return new StreamerBonusViewModel(streamerBonusRepository, configRepository, rxTransformer);
  }
}
