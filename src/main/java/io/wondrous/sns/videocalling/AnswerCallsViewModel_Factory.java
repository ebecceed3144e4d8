/*
 * Builds AnswerCallsViewModel instances for Dagger. get reads a VideoCallRepository from the
 * stored provider, while the static newInstance takes a repository the caller already has.
 */
package io.wondrous.sns.videocalling;

import io.wondrous.sns.data.VideoCallRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AnswerCallsViewModel_Factory implements Factory<AnswerCallsViewModel> {
  private final Provider<VideoCallRepository> videoCallRepositoryProvider;

  public AnswerCallsViewModel_Factory(Provider<VideoCallRepository> videoCallRepositoryProvider) {
    this.videoCallRepositoryProvider = videoCallRepositoryProvider;
  }

  @Override
  public AnswerCallsViewModel get() {
    // A new view model is constructed on every call; whether callers see one shared instance
    // depends on who calls get, such as a ViewModelProvider.
    return new AnswerCallsViewModel(videoCallRepositoryProvider.get());
  }

  public static AnswerCallsViewModel_Factory create(
      Provider<VideoCallRepository> videoCallRepositoryProvider) {
    return new AnswerCallsViewModel_Factory(videoCallRepositoryProvider);
  }

  public static AnswerCallsViewModel newInstance(VideoCallRepository videoCallRepository) {
    return new AnswerCallsViewModel(videoCallRepository);
  }
}
