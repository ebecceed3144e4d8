/*
 * Dagger factory for ChatViewModel. The constructor stores ten providers, and each get() call
 * pulls a fresh value from every provider and passes all ten to the ChatViewModel constructor.
 * create wraps a set of providers without resolving any of them, and newInstance builds from
 * dependencies that are already resolved. The argument order is the same in get(), create and
 * newInstance, and it must match the ChatViewModel constructor's parameter order.
 */
package io.wondrous.sns.chat;

import com.meetme.util.time.SnsClock;
import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.TreasureDropRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Implements Dagger's Factory, so the object graph calls get() whenever a ChatViewModel is
 * requested.
 */
public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<ChatRepository> chatRepoProvider;

  private final Provider<ProfileRepository> profileRepoProvider;

  private final Provider<GiftsRepository> giftsRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<TreasureDropRepository> treasureDropRepositoryProvider;

  private final Provider<SnsLeaderboardsRepository> leaderboardRepositoryProvider;

  private final Provider<LevelRepository> levelRepositoryProvider;

  /**
   * The feature and clock providers are resolved like the repositories, on every get() call.
   */
  private final Provider<SnsFeatures> featuresProvider;

  private final Provider<SnsClock> clockProvider;

  public ChatViewModel_Factory(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ChatRepository> chatRepoProvider, Provider<ProfileRepository> profileRepoProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<TreasureDropRepository> treasureDropRepositoryProvider,
      Provider<SnsLeaderboardsRepository> leaderboardRepositoryProvider,
      Provider<LevelRepository> levelRepositoryProvider, Provider<SnsFeatures> featuresProvider,
      Provider<SnsClock> clockProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.chatRepoProvider = chatRepoProvider;
    this.profileRepoProvider = profileRepoProvider;
    this.giftsRepositoryProvider = giftsRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.treasureDropRepositoryProvider = treasureDropRepositoryProvider;
    this.leaderboardRepositoryProvider = leaderboardRepositoryProvider;
    this.levelRepositoryProvider = levelRepositoryProvider;
    this.featuresProvider = featuresProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public ChatViewModel get() {
    // Builds a new ChatViewModel on each call, with no caching. Providers are called in this
    // order: app specifics, chat, profile, gifts, config, treasure drop, leaderboards, level,
    // features, clock. Reordering these arguments would pass values to the wrong constructor
    // parameters wherever two of them share a type.
    return new ChatViewModel(appSpecificsProvider.get(), chatRepoProvider.get(), profileRepoProvider.get(), giftsRepositoryProvider.get(), configRepositoryProvider.get(), treasureDropRepositoryProvider.get(), leaderboardRepositoryProvider.get(), levelRepositoryProvider.get(), featuresProvider.get(), clockProvider.get());
  }

  public static ChatViewModel_Factory create(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ChatRepository> chatRepoProvider, Provider<ProfileRepository> profileRepoProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<TreasureDropRepository> treasureDropRepositoryProvider,
      Provider<SnsLeaderboardsRepository> leaderboardRepositoryProvider,
      Provider<LevelRepository> levelRepositoryProvider, Provider<SnsFeatures> featuresProvider,
      Provider<SnsClock> clockProvider) {
    // Static entry point used instead of the constructor. It only stores the providers, so no
    // dependency is created here.
    return new ChatViewModel_Factory(appSpecificsProvider, chatRepoProvider, profileRepoProvider, giftsRepositoryProvider, configRepositoryProvider, treasureDropRepositoryProvider, leaderboardRepositoryProvider, levelRepositoryProvider, featuresProvider, clockProvider);
  }

  public static ChatViewModel newInstance(SnsAppSpecifics appSpecifics, ChatRepository chatRepository,
      ProfileRepository profileRepository, GiftsRepository giftsRepository,
      ConfigRepository configRepository, TreasureDropRepository treasureDropRepository,
      SnsLeaderboardsRepository leaderboardRepository, LevelRepository levelRepository,
      SnsFeatures features, SnsClock clock) {
    // Skips the providers entirely, for callers that already hold every dependency, and uses the
    // same argument order as get().
    return new ChatViewModel(appSpecifics, chatRepository, profileRepository, giftsRepository, configRepository, treasureDropRepository, leaderboardRepository, levelRepository, features, clock);
  }
}
