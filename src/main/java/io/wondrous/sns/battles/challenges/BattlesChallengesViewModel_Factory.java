/*
 * Creates BattlesChallengesViewModel from four dependencies: the profile, battles and config
 * repositories plus an Rx transformer. get() resolves every provider on each call and constructs a
 * new view model, so any sharing of dependencies depends on the providers. newInstance() takes
 * already-resolved values for direct construction.
 */
package io.wondrous.sns.battles.challenges;

import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BattlesChallengesViewModel_Factory implements Factory<BattlesChallengesViewModel> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<BattlesRepository> battlesRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<RxTransformer> transFormerProvider;

  public BattlesChallengesViewModel_Factory(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<BattlesRepository> battlesRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> transFormerProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.battlesRepositoryProvider = battlesRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.transFormerProvider = transFormerProvider;
  }

  @Override
  public BattlesChallengesViewModel get() {
    // Argument order must match the view model constructor: profile, battles, config, then
    // transformer.
    return new BattlesChallengesViewModel(profileRepositoryProvider.get(), battlesRepositoryProvider.get(), configRepositoryProvider.get(), transFormerProvider.get());
  }

  public static BattlesChallengesViewModel_Factory create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<BattlesRepository> battlesRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> transFormerProvider) {
    // Each call builds a separate factory; the providers are kept, not resolved.
    return new BattlesChallengesViewModel_Factory(profileRepositoryProvider, battlesRepositoryProvider, configRepositoryProvider, transFormerProvider);
  }

  /**
   * Bypasses providers entirely; the caller supplies the resolved dependencies.
   */
  public static BattlesChallengesViewModel newInstance(ProfileRepository profileRepository,
      BattlesRepository battlesRepository, ConfigRepository configRepository,
      RxTransformer transFormer) {
    return new BattlesChallengesViewModel(profileRepository, battlesRepository, configRepository, transFormer);
  }
}
