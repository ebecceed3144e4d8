/*
 * Builds LiveBonusViewModel objects for Dagger from three providers: an Rx transformer, a
 * promotion repository and a config repository. create wraps the providers in a new factory, get
 * resolves all three and constructs a view model, and newInstance does the same from values the
 * caller already holds.
 */
package io.wondrous.sns.livebonus;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.PromotionRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LiveBonusViewModel_Factory implements Factory<LiveBonusViewModel> {
  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<PromotionRepository> promotionRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public LiveBonusViewModel_Factory(Provider<RxTransformer> rxTransformerProvider,
      Provider<PromotionRepository> promotionRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.rxTransformerProvider = rxTransformerProvider;
    this.promotionRepositoryProvider = promotionRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public LiveBonusViewModel get() {
    // Each get() call resolves the providers in constructor order, the Rx transformer, then the
    // promotion repository, then the config repository, and returns a new view model built from
    // them.
    return new LiveBonusViewModel(rxTransformerProvider.get(), promotionRepositoryProvider.get(), configRepositoryProvider.get());
  }

  public static LiveBonusViewModel_Factory create(Provider<RxTransformer> rxTransformerProvider,
      Provider<PromotionRepository> promotionRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new LiveBonusViewModel_Factory(rxTransformerProvider, promotionRepositoryProvider, configRepositoryProvider);
  }

  public static LiveBonusViewModel newInstance(RxTransformer rxTransformer,
      PromotionRepository promotionRepository, ConfigRepository configRepository) {
    return new LiveBonusViewModel(rxTransformer, promotionRepository, configRepository);
  }
}
