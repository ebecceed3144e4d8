/*
 * Supplies the leaderboards API by feeding a Retrofit from its provider into
 * TmgApiModule.providesLeaderboardsApi. The static providesLeaderboardsApi lets callers that
 * already hold a Retrofit skip the provider.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesLeaderboardsApiFactory implements Factory<TmgLeaderboardsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesLeaderboardsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgLeaderboardsApi get() {
    return providesLeaderboardsApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesLeaderboardsApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesLeaderboardsApiFactory(retrofitProvider);
  }

  public static TmgLeaderboardsApi providesLeaderboardsApi(Retrofit retrofit) {
    // checkNotNull throws with the given message when the module method returns null, so callers
    // of get() never receive null.
    return Preconditions.checkNotNull(
        TmgApiModule.providesLeaderboardsApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
