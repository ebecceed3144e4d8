/*
 * Supplies TmgLeaderboardsRepository instances by resolving a leaderboards API provider and a
 * converter provider on each get() and passing both to the repository constructor.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgLeaderboardsRepository_Factory implements Factory<TmgLeaderboardsRepository> {
  private final Provider<TmgLeaderboardsApi> mTmgLeaderboardsApiProvider;

  private final Provider<TmgConverter> mConverterProvider;

  public TmgLeaderboardsRepository_Factory(
      Provider<TmgLeaderboardsApi> mTmgLeaderboardsApiProvider,
      Provider<TmgConverter> mConverterProvider) {
    this.mTmgLeaderboardsApiProvider = mTmgLeaderboardsApiProvider;
    this.mConverterProvider = mConverterProvider;
  }

  @Override
  public TmgLeaderboardsRepository get() {
    // Builds a new repository on every call, resolving the providers in constructor order: API
    // first, then converter.
    return new TmgLeaderboardsRepository(
        mTmgLeaderboardsApiProvider.get(), mConverterProvider.get());
  }

  public static TmgLeaderboardsRepository_Factory create(
      Provider<TmgLeaderboardsApi> mTmgLeaderboardsApiProvider,
      Provider<TmgConverter> mConverterProvider) {
    return new TmgLeaderboardsRepository_Factory(mTmgLeaderboardsApiProvider, mConverterProvider);
  }

  /**
   * Builds the repository from instances already in hand, without going through any provider.
   */
  public static TmgLeaderboardsRepository newInstance(
      TmgLeaderboardsApi tmgLeaderboardsApi, TmgConverter converter) {
    return new TmgLeaderboardsRepository(tmgLeaderboardsApi, converter);
  }
}
