/*
 * Dagger factory holding one TmgRewardApi provider; get() resolves it and newInstance constructs a
 * new TmgRewardRepository with it on each call.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.rewards.TmgRewardApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgRewardRepository_Factory implements Factory<TmgRewardRepository> {
  private final Provider<TmgRewardApi> rewardsApiProvider;

  public TmgRewardRepository_Factory(Provider<TmgRewardApi> rewardsApiProvider) {
    this.rewardsApiProvider = rewardsApiProvider;
  }

  /**
   * No instance is kept between calls.
   */
  @Override
  public TmgRewardRepository get() {
    return newInstance(rewardsApiProvider.get());
  }

  public static TmgRewardRepository_Factory create(Provider<TmgRewardApi> rewardsApiProvider) {
    return new TmgRewardRepository_Factory(rewardsApiProvider);
  }

  /**
   * Takes an already-resolved API and skips the provider entirely.
   */
  public static TmgRewardRepository newInstance(TmgRewardApi rewardsApi) {
    return new TmgRewardRepository(rewardsApi);
  }
}
