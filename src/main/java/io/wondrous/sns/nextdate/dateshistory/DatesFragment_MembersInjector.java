/*
 * Fills four fields of an existing DatesFragment: the image loader, mini-profile manager,
 * view-model factory and app specifics. The injector keeps the providers it was built with.
 * injectMembers asks each one for a value in that fixed order and passes it to a public static
 * setter, which assigns the field directly. These setters can also be called without any provider.
 * No value is checked for null, so a provider that returns null leaves the matching field null.
 */
package io.wondrous.sns.nextdate.dateshistory;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DatesFragment_MembersInjector implements MembersInjector<DatesFragment> {
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public DatesFragment_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.miniProfileManagerProvider = miniProfileManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  public static MembersInjector<DatesFragment> create(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new DatesFragment_MembersInjector(imageLoaderProvider, miniProfileManagerProvider, viewModelFactoryProvider, appSpecificsProvider);
  }

  @Override
  public void injectMembers(DatesFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
    injectMiniProfileManager(instance, miniProfileManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
  }

  /**
   * Assigns the field without reading it first; a later setter call simply replaces the earlier
   * value.
   */
  public static void injectImageLoader(DatesFragment instance, SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectMiniProfileManager(DatesFragment instance,
      MiniProfileViewManager miniProfileManager) {
    instance.miniProfileManager = miniProfileManager;
  }

  public static void injectViewModelFactory(DatesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppSpecifics(DatesFragment instance, SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }
}
