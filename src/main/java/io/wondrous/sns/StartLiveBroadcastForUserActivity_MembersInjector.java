/*
 * Field injector for StartLiveBroadcastForUserActivity: injectMembers takes one value from each
 * provider on every call and writes it straight into the activity's package-private @Inject
 * fields, app specifics first, then the video repository. The static inject methods let a single
 * field be set without the providers.
 */
package io.wondrous.sns;

import io.wondrous.sns.data.VideoRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StartLiveBroadcastForUserActivity_MembersInjector implements MembersInjector<StartLiveBroadcastForUserActivity> {
  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<VideoRepository> mVideoRepositoryProvider;

  public StartLiveBroadcastForUserActivity_MembersInjector(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<VideoRepository> mVideoRepositoryProvider) {
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mVideoRepositoryProvider = mVideoRepositoryProvider;
  }

  public static MembersInjector<StartLiveBroadcastForUserActivity> create(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<VideoRepository> mVideoRepositoryProvider) {
    return new StartLiveBroadcastForUserActivity_MembersInjector(mAppSpecificsProvider, mVideoRepositoryProvider);
  }

  @Override
  public void injectMembers(StartLiveBroadcastForUserActivity instance) {
    // Each call asks the providers again, so whether instances are shared depends on how those
    // providers are bound.
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMVideoRepository(instance, mVideoRepositoryProvider.get());
  }

  public static void injectMAppSpecifics(StartLiveBroadcastForUserActivity instance,
      SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMVideoRepository(StartLiveBroadcastForUserActivity instance,
      VideoRepository mVideoRepository) {
    instance.mVideoRepository = mVideoRepository;
  }
}
