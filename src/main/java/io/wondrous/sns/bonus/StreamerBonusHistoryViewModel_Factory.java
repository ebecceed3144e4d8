/*
 * Creates StreamerBonusHistoryViewModel, which needs only a StreamerBonusRepository. get() pulls
 * the repository from its provider on each call, and newInstance accepts one supplied directly.
 */
package io.wondrous.sns.bonus;

import io.wondrous.sns.data.StreamerBonusRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamerBonusHistoryViewModel_Factory implements Factory<StreamerBonusHistoryViewModel> {
  private final Provider<StreamerBonusRepository> streamerBonusRepositoryProvider;

  public StreamerBonusHistoryViewModel_Factory(
      Provider<StreamerBonusRepository> streamerBonusRepositoryProvider) {
    this.streamerBonusRepositoryProvider = streamerBonusRepositoryProvider;
  }

  @Override
  public StreamerBonusHistoryViewModel get() {
    // Each call builds a new view model, even when the provider returns the same repository
    // instance every time.
    return new StreamerBonusHistoryViewModel(streamerBonusRepositoryProvider.get());
  }

  public static StreamerBonusHistoryViewModel_Factory create(
      Provider<StreamerBonusRepository> streamerBonusRepositoryProvider) {
    return new StreamerBonusHistoryViewModel_Factory(streamerBonusRepositoryProvider);
  }

  /** Proxies {@link StreamerBonusHistoryViewModel#StreamerBonusHistoryViewModel(StreamerBonusRepository)}. */
  public static StreamerBonusHistoryViewModel newInstance(
      StreamerBonusRepository streamerBonusRepository) {
    return new StreamerBonusHistoryViewModel(streamerBonusRepository);
  }
}
