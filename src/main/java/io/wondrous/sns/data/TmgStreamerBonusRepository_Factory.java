/*
 * Dagger factory that keeps a TmgStreamerBonusApi provider; each get() resolves it and passes the
 * API to newInstance, which constructs a new TmgStreamerBonusRepository.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.streamerbonus.TmgStreamerBonusApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgStreamerBonusRepository_Factory implements Factory<TmgStreamerBonusRepository> {
  private final Provider<TmgStreamerBonusApi> streamerBonusApiProvider;

  public TmgStreamerBonusRepository_Factory(
      Provider<TmgStreamerBonusApi> streamerBonusApiProvider) {
    this.streamerBonusApiProvider = streamerBonusApiProvider;
  }

  /**
   * The provider is read at call time, not when the factory is created.
   */
  @Override
  public TmgStreamerBonusRepository get() {
    return newInstance(streamerBonusApiProvider.get());
  }

  /**
   * Returns a factory without touching the provider.
   */
  public static TmgStreamerBonusRepository_Factory create(
      Provider<TmgStreamerBonusApi> streamerBonusApiProvider) {
    return new TmgStreamerBonusRepository_Factory(streamerBonusApiProvider);
  }

  public static TmgStreamerBonusRepository newInstance(TmgStreamerBonusApi streamerBonusApi) {
    return new TmgStreamerBonusRepository(streamerBonusApi);
  }
}
