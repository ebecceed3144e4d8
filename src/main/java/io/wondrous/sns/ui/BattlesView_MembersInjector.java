/*
 * Fills the two dependency fields of a BattlesView. It keeps one provider for the image loader and
 * one for the app specifics. injectMembers pulls a value from each provider and writes it straight
 * into the view's fields, so those fields must stay visible to this package.
 */
package io.wondrous.sns.ui;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BattlesView_MembersInjector implements MembersInjector<BattlesView> {
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public BattlesView_MembersInjector(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  public static MembersInjector<BattlesView> create(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new BattlesView_MembersInjector(imageLoaderProvider, appSpecificsProvider);
  }

  @Override
  public void injectMembers(BattlesView instance) {
    // The image loader is set before the app specifics. Each get() runs at injection time, so the
    // provider's binding decides whether views share one instance or get fresh ones.
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
  }

  public static void injectImageLoader(BattlesView instance, SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppSpecifics(BattlesView instance, SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }
}
