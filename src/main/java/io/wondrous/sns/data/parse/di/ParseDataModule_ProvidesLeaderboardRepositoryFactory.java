/*
 * Builds a LeaderboardRepository from a ParseConverter and a ParseLeaderboardApi. get reads both
 * providers and hands them to the static providesLeaderboardRepository, which calls
 * ParseDataModule and refuses a null result.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseLeaderboardApi;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesLeaderboardRepositoryFactory implements Factory<LeaderboardRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseLeaderboardApi> leaderboardApiProvider;

  public ParseDataModule_ProvidesLeaderboardRepositoryFactory(Provider<ParseConverter> converterProvider,
      Provider<ParseLeaderboardApi> leaderboardApiProvider) {
    this.converterProvider = converterProvider;
    this.leaderboardApiProvider = leaderboardApiProvider;
  }

  @Override
  public LeaderboardRepository get() {
    // Each call reads the converter provider, then the leaderboard API provider, and builds a
    // repository through the module method. This factory keeps no cached repository.
    return providesLeaderboardRepository(converterProvider.get(), leaderboardApiProvider.get());
  }

  public static ParseDataModule_ProvidesLeaderboardRepositoryFactory create(
      Provider<ParseConverter> converterProvider,
      Provider<ParseLeaderboardApi> leaderboardApiProvider) {
    // Stores the providers without calling them, so a provider that fails only fails once get()
    // runs.
    return new ParseDataModule_ProvidesLeaderboardRepositoryFactory(converterProvider, leaderboardApiProvider);
  }

  public static LeaderboardRepository providesLeaderboardRepository(ParseConverter converter,
      ParseLeaderboardApi leaderboardApi) {
    // If the module method returns null, a NullPointerException with this message is thrown
    // instead.
    return Preconditions.checkNotNull(ParseDataModule.providesLeaderboardRepository(converter, leaderboardApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
