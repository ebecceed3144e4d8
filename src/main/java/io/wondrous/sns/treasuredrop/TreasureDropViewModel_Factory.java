/*
 * Supplies TreasureDropViewModel instances from eight providers, one for each constructor
 * argument. get() asks every provider for a value each time it is called and passes the results to
 * newInstance. newInstance calls the package-private constructor, which the factory can reach
 * because it sits in the same package. create builds the factory from the providers, and
 * newInstance can also be called directly with ready values.
 */
package io.wondrous.sns.treasuredrop;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.tracking.BroadcastTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TreasureDropViewModel_Factory implements Factory<TreasureDropViewModel> {
  // The providers are held unresolved, so no dependency is produced until get() runs.
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<TreasureDropRepository> treasureDropRepositoryProvider;

  private final Provider<BroadcastTracker> broadcastTrackerProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<FollowRepository> followRepositoryProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  // Feeds the balance stream that the view model's click check pairs with each selected item.
  private final Provider<SnsHostEconomy> economyProvider;

  public TreasureDropViewModel_Factory(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<TreasureDropRepository> treasureDropRepositoryProvider,
      Provider<BroadcastTracker> broadcastTrackerProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsHostEconomy> economyProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.treasureDropRepositoryProvider = treasureDropRepositoryProvider;
    this.broadcastTrackerProvider = broadcastTrackerProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.followRepositoryProvider = followRepositoryProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.economyProvider = economyProvider;
  }

  @Override
  public TreasureDropViewModel get() {
    // Arguments follow the constructor's parameter order exactly; each provider is queried once
    // per call.
    return newInstance(profileRepositoryProvider.get(), treasureDropRepositoryProvider.get(), broadcastTrackerProvider.get(), rxTransformerProvider.get(), followRepositoryProvider.get(), videoRepositoryProvider.get(), configRepositoryProvider.get(), economyProvider.get());
  }

  // Only wraps the given providers; no provider is called here.
  public static TreasureDropViewModel_Factory create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<TreasureDropRepository> treasureDropRepositoryProvider,
      Provider<BroadcastTracker> broadcastTrackerProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsHostEconomy> economyProvider) {
    return new TreasureDropViewModel_Factory(profileRepositoryProvider, treasureDropRepositoryProvider, broadcastTrackerProvider, rxTransformerProvider, followRepositoryProvider, videoRepositoryProvider, configRepositoryProvider, economyProvider);
  }

  // Path that skips the providers, for callers that already hold all eight dependencies.
  public static TreasureDropViewModel newInstance(ProfileRepository profileRepository,
      TreasureDropRepository treasureDropRepository, BroadcastTracker broadcastTracker,
      RxTransformer rxTransformer, FollowRepository followRepository,
      VideoRepository videoRepository, ConfigRepository configRepository, SnsHostEconomy hostEconomy) {
    return new TreasureDropViewModel(profileRepository, treasureDropRepository, broadcastTracker, rxTransformer, followRepository, videoRepository, configRepository, hostEconomy);
  }
}
