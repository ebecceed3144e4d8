/*
 * Supplies the viewer level-up contribution to the overlay service set. It resolves SnsFeatures
 * and SnsAppSpecifics and delegates to
 * SnsActivityCallbacksModule.providesViewerLevelUpOverlayService, which yields one service when
 * LEVELS is active and an empty set otherwise. Each get() resolves both inputs again and
 * re-evaluates the feature.
 */
package io.wondrous.sns.di;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.overlays.OverlayService;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsActivityCallbacksModule_ProvidesViewerLevelUpOverlayServiceFactory implements Factory<Set<OverlayService>> {
  private final Provider<SnsFeatures> featuresProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public SnsActivityCallbacksModule_ProvidesViewerLevelUpOverlayServiceFactory(
      Provider<SnsFeatures> featuresProvider, Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.featuresProvider = featuresProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public Set<OverlayService> get() {
    // Features are resolved first, then specifics. A new service is built on every call while the
    // feature is on.
    return providesViewerLevelUpOverlayService(featuresProvider.get(), appSpecificsProvider.get());
  }

  public static SnsActivityCallbacksModule_ProvidesViewerLevelUpOverlayServiceFactory create(
      Provider<SnsFeatures> featuresProvider, Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new SnsActivityCallbacksModule_ProvidesViewerLevelUpOverlayServiceFactory(featuresProvider, appSpecificsProvider);
  }

  public static Set<OverlayService> providesViewerLevelUpOverlayService(SnsFeatures features,
      SnsAppSpecifics specifics) {
    // Both shown branches return a non-null set, so this check only enforces the non-null
    // contract.
    return Preconditions.checkNotNull(SnsActivityCallbacksModule.providesViewerLevelUpOverlayService(features, specifics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
