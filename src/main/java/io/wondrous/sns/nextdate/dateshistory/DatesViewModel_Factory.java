/*
 * Builds DatesViewModel instances from four providers: the next-date repository, an Rx
 * transformer, the config repository and the feature set. Each get() takes one value from every
 * provider and passes them in that order to newInstance, which calls the constructor. Every get()
 * therefore yields a new view model. Calling create gives the same result as the public
 * constructor.
 */
package io.wondrous.sns.nextdate.dateshistory;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DatesViewModel_Factory implements Factory<DatesViewModel> {
  private final Provider<NextDateRepository> repositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsFeatures> featuresProvider;

  public DatesViewModel_Factory(Provider<NextDateRepository> repositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<SnsFeatures> featuresProvider) {
    this.repositoryProvider = repositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public DatesViewModel get() {
    // Arguments are evaluated left to right. If one provider throws, the providers after it are
    // not called and no view model is built.
    return newInstance(repositoryProvider.get(), rxTransformerProvider.get(), configRepositoryProvider.get(), featuresProvider.get());
  }

  public static DatesViewModel_Factory create(Provider<NextDateRepository> repositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<SnsFeatures> featuresProvider) {
    return new DatesViewModel_Factory(repositoryProvider, rxTransformerProvider, configRepositoryProvider, featuresProvider);
  }

  /**
   * Takes dependencies that are already resolved, so callers can build the view model without
   * providers.
   */
  public static DatesViewModel newInstance(NextDateRepository repository,
      RxTransformer rxTransformer, ConfigRepository configRepository, SnsFeatures features) {
    return new DatesViewModel(repository, rxTransformer, configRepository, features);
  }
}
