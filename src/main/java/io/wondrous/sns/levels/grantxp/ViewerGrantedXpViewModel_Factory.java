/*
 * Builds ViewerGrantedXpViewModel objects from seven providers: streamer id, level badge, granted
 * XP amount, background color, density dpi and two repositories. get() asks every provider once,
 * in constructor-argument order, and returns a new view model on each call, so a caller that wants
 * one shared instance must keep it itself. newInstance skips the providers for callers that
 * already hold the values.
 */
package io.wondrous.sns.levels.grantxp;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewerGrantedXpViewModel_Factory implements Factory<ViewerGrantedXpViewModel> {
  /**
   * Two providers share the type String, and two others share Integer, so they are told apart only
   * by position; swapping streamerIdProvider and streamerLevelBadgeProvider, or the color and
   * density providers, still compiles but passes the wrong value.
   */
  private final Provider<String> streamerIdProvider;

  private final Provider<String> streamerLevelBadgeProvider;

  private final Provider<Long> grantedXpProvider;

  private final Provider<Integer> grantedXpBgColorProvider;

  private final Provider<Integer> densityDpiProvider;

  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public ViewerGrantedXpViewModel_Factory(
      Provider<String> streamerIdProvider,
      Provider<String> streamerLevelBadgeProvider,
      Provider<Long> grantedXpProvider,
      Provider<Integer> grantedXpBgColorProvider,
      Provider<Integer> densityDpiProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.streamerIdProvider = streamerIdProvider;
    this.streamerLevelBadgeProvider = streamerLevelBadgeProvider;
    this.grantedXpProvider = grantedXpProvider;
    this.grantedXpBgColorProvider = grantedXpBgColorProvider;
    this.densityDpiProvider = densityDpiProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public ViewerGrantedXpViewModel get() {
    // The Long and Integer values from the providers go straight to the constructor; newInstance
    // below takes long and int, so passing it a null boxed value would throw NullPointerException
    // while unboxing.
    return new ViewerGrantedXpViewModel(
        streamerIdProvider.get(),
        streamerLevelBadgeProvider.get(),
        grantedXpProvider.get(),
        grantedXpBgColorProvider.get(),
        densityDpiProvider.get(),
        profileRepositoryProvider.get(),
        configRepositoryProvider.get());
  }

  /**
   * Only forwards to the constructor and keeps no cache, so two calls give two separate factories.
   */
  public static ViewerGrantedXpViewModel_Factory create(
      Provider<String> streamerIdProvider,
      Provider<String> streamerLevelBadgeProvider,
      Provider<Long> grantedXpProvider,
      Provider<Integer> grantedXpBgColorProvider,
      Provider<Integer> densityDpiProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new ViewerGrantedXpViewModel_Factory(
        streamerIdProvider,
        streamerLevelBadgeProvider,
        grantedXpProvider,
        grantedXpBgColorProvider,
        densityDpiProvider,
        profileRepositoryProvider,
        configRepositoryProvider);
  }

  public static ViewerGrantedXpViewModel newInstance(String streamerId, String streamerLevelBadge,
      long grantedXp, int grantedXpBgColor, int densityDpi, SnsProfileRepository profileRepository,
      ConfigRepository configRepository) {
    return new ViewerGrantedXpViewModel(streamerId, streamerLevelBadge, grantedXp, grantedXpBgColor, densityDpi, profileRepository, configRepository);
  }
}
