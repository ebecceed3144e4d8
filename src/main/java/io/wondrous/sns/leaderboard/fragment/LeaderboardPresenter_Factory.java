/*
 * Creates LeaderboardPresenter objects from a View provider and a Model provider. get resolves
 * both providers at call time and constructs a new presenter each time. newInstance does the same
 * with values already in hand.
 */
package io.wondrous.sns.leaderboard.fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LeaderboardPresenter_Factory implements Factory<LeaderboardPresenter> {
  private final Provider<LeaderboardMvp.View> viewProvider;

  private final Provider<LeaderboardMvp.Model> modelProvider;

  public LeaderboardPresenter_Factory(Provider<LeaderboardMvp.View> viewProvider,
      Provider<LeaderboardMvp.Model> modelProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public LeaderboardPresenter get() {
    // The view is resolved before the model, matching the LeaderboardPresenter constructor order.
    return new LeaderboardPresenter(viewProvider.get(), modelProvider.get());
  }

  public static LeaderboardPresenter_Factory create(Provider<LeaderboardMvp.View> viewProvider,
      Provider<LeaderboardMvp.Model> modelProvider) {
    return new LeaderboardPresenter_Factory(viewProvider, modelProvider);
  }

  public static LeaderboardPresenter newInstance(LeaderboardMvp.View view,
      LeaderboardMvp.Model model) {
    return new LeaderboardPresenter(view, model);
  }
}
