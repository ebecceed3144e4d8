/*
 * Dagger factory that builds a new LiveTabViewModel on every get(), taking the PromotionRepository
 * from its provider at that moment.
 */
package io.wondrous.sns.ui.livetab;

import io.wondrous.sns.data.PromotionRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LiveTabViewModel_Factory implements Factory<LiveTabViewModel> {
  private final Provider<PromotionRepository> repoProvider;

  public LiveTabViewModel_Factory(Provider<PromotionRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public LiveTabViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static LiveTabViewModel_Factory create(Provider<PromotionRepository> repo) {
    return new LiveTabViewModel_Factory(repo);
  }

  /**
   * Static entry point that skips the provider and builds the view model from a repository the
   * caller already holds.
   */
  public static LiveTabViewModel newInstance(PromotionRepository repo) {
    return new LiveTabViewModel(repo);
  }
}
