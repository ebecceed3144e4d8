/*
 * Builds the SnsLive instance by fetching six dependencies from their providers and passing them
 * to SnsModule.providesSnsLive. The injection graph hands the providers in through create and then
 * calls get. proxyProvidesSnsLive serves callers that already hold the six values. Every call of
 * the module method also resets RxJava's global error handler, so that side effect repeats with
 * each get or proxy call, not only the first.
 */
package com.dratatia.miratia.dependencies;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.SnsLive;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

public final class SnsModule_ProvidesSnsLiveFactory implements Factory<SnsLive> {
  private final Provider<Context> contextProvider;

  private final Provider<SnsDataComponent> dataComponentProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsTracker> trackerProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<SnsFeatures> featuresProvider;

  public SnsModule_ProvidesSnsLiveFactory(Provider<Context> contextProvider,
      Provider<SnsDataComponent> dataComponentProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsTracker> trackerProvider,
      Provider<SnsImageLoader> imageLoaderProvider, Provider<SnsFeatures> featuresProvider) {
    this.contextProvider = contextProvider;
    this.dataComponentProvider = dataComponentProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.trackerProvider = trackerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public SnsLive get() {
    return Preconditions.checkNotNull(
            SnsModule.providesSnsLive(
                contextProvider.get(),
                dataComponentProvider.get(),
                appSpecificsProvider.get(),
                trackerProvider.get(),
                imageLoaderProvider.get(),
                featuresProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SnsLive> create(Provider<Context> contextProvider,
      Provider<SnsDataComponent> dataComponentProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsTracker> trackerProvider,
      Provider<SnsImageLoader> imageLoaderProvider, Provider<SnsFeatures> featuresProvider) {
    return new SnsModule_ProvidesSnsLiveFactory(
        contextProvider,
        dataComponentProvider,
        appSpecificsProvider,
        trackerProvider,
        imageLoaderProvider,
        featuresProvider);
  }

  /**
   * Skips the null check that get applies.
   */
  public static SnsLive proxyProvidesSnsLive(Context context, SnsDataComponent dataComponent,
      SnsAppSpecifics appSpecifics, SnsTracker tracker, SnsImageLoader imageLoader, SnsFeatures features) {
    return SnsModule.providesSnsLive(context, dataComponent, appSpecifics, tracker, imageLoader, features);
  }
}
