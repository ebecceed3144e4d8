/*
 * Sets the image loader and app-specifics fields of a LevelProfileBadgeView from two Dagger
 * providers. injectMembers pulls one value from each provider and hands it to the static setters,
 * which can also be called directly with values already in hand.
 */
package io.wondrous.sns.levels.view;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LevelProfileBadgeView_MembersInjector implements MembersInjector<LevelProfileBadgeView> {
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public LevelProfileBadgeView_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  public static MembersInjector<LevelProfileBadgeView> create(
      Provider<SnsImageLoader> imageLoaderProvider, Provider<SnsAppSpecifics> appSpecificsProvider2) {
    return new LevelProfileBadgeView_MembersInjector(imageLoaderProvider, appSpecificsProvider2);
  }

  @Override
  public void injectMembers(LevelProfileBadgeView instance) {
    // Each get() call asks its provider for a value, so whether the view gets a shared or a fresh
    // object depends on how that provider is bound. The image loader is set before the app
    // specifics.
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
  }

  public static void injectImageLoader(LevelProfileBadgeView instance, SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppSpecifics(LevelProfileBadgeView instance, SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }
}
