/*
 * Exposes SnsVideoCall.Module.providesVideoConfig as a Dagger Factory. get reads the app specifics
 * from its provider and passes them to the static helper, which calls the module and rejects a
 * null config.
 */
package io.wondrous.sns.videocalling;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.configurations.VideoConfig;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsVideoCall_Module_ProvidesVideoConfigFactory implements Factory<VideoConfig> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public SnsVideoCall_Module_ProvidesVideoConfigFactory(Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public VideoConfig get() {
    return providesVideoConfig(appSpecificsProvider.get());
  }

  public static SnsVideoCall_Module_ProvidesVideoConfigFactory create(
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new SnsVideoCall_Module_ProvidesVideoConfigFactory(appSpecificsProvider);
  }

  public static VideoConfig providesVideoConfig(SnsAppSpecifics appSpecifics) {
    // A null from getVideoConfig makes checkNotNull throw a NullPointerException with this
    // message, so the failure shows up at injection rather than later.
    return Preconditions.checkNotNull(SnsVideoCall.Module.providesVideoConfig(appSpecifics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
