/*
 * Sets the three injectable fields of a LiveNotificationReceiver, which are the video repository,
 * app specifics and Rx transformer, from javax.inject providers. The constructor or create stores
 * one provider per dependency. injectMembers then takes a value from each provider in that order
 * and writes it through the matching static inject method.
 */
package io.wondrous.sns;

import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LiveNotificationReceiver_MembersInjector implements MembersInjector<LiveNotificationReceiver> {
  private final Provider<VideoRepository> mVideoRepositoryProvider;

  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<RxTransformer> mRxTransformerProvider;

  public LiveNotificationReceiver_MembersInjector(
      Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<RxTransformer> mRxTransformerProvider) {
    this.mVideoRepositoryProvider = mVideoRepositoryProvider;
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mRxTransformerProvider = mRxTransformerProvider;
  }

  public static MembersInjector<LiveNotificationReceiver> create(
      Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<RxTransformer> mRxTransformerProvider) {
    return new LiveNotificationReceiver_MembersInjector(
        mVideoRepositoryProvider,
        mAppSpecificsProvider,
        mRxTransformerProvider);
  }

  @Override
  public void injectMembers(LiveNotificationReceiver instance) {
    // Each get() is evaluated when injectMembers runs, so injecting the same receiver again asks
    // all three providers again.
    injectMVideoRepository(instance, mVideoRepositoryProvider.get());
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMRxTransformer(instance, mRxTransformerProvider.get());
  }

  /**
   * The static setters write package-visible fields directly and can set a single dependency
   * without building a provider.
   */
  public static void injectMVideoRepository(LiveNotificationReceiver instance,
      VideoRepository mVideoRepository) {
    instance.mVideoRepository = mVideoRepository;
  }

  public static void injectMAppSpecifics(LiveNotificationReceiver instance,
      SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMRxTransformer(LiveNotificationReceiver instance,
      RxTransformer mRxTransformer) {
    instance.mRxTransformer = mRxTransformer;
  }
}
