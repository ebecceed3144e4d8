/*
 * Supplies the video-call contribution to the overlay service set. It resolves SnsFeatures and
 * SnsAppSpecifics and delegates to SnsActivityCallbacksModule.providesVideoCallOverlayService,
 * which returns a single service or an empty set depending on the VIDEO_CALL feature. Each get()
 * repeats that decision, because nothing is cached here.
 */
package io.wondrous.sns.di;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.overlays.OverlayService;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsActivityCallbacksModule_ProvidesVideoCallOverlayServiceFactory implements Factory<Set<OverlayService>> {
  private final Provider<SnsFeatures> featuresProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public SnsActivityCallbacksModule_ProvidesVideoCallOverlayServiceFactory(
      Provider<SnsFeatures> featuresProvider, Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.featuresProvider = featuresProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public Set<OverlayService> get() {
    // Features are resolved before specifics. The feature check runs on each call.
    return providesVideoCallOverlayService(featuresProvider.get(), appSpecificsProvider.get());
  }

  public static SnsActivityCallbacksModule_ProvidesVideoCallOverlayServiceFactory create(
      Provider<SnsFeatures> featuresProvider, Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new SnsActivityCallbacksModule_ProvidesVideoCallOverlayServiceFactory(featuresProvider, appSpecificsProvider);
  }

  public static Set<OverlayService> providesVideoCallOverlayService(SnsFeatures features,
      SnsAppSpecifics specifics) {
    // The module method never returns null in its shown branches. It returns either a singleton or
    // an empty set, so this check only guards the contract.
    return Preconditions.checkNotNull(SnsActivityCallbacksModule.providesVideoCallOverlayService(features, specifics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
