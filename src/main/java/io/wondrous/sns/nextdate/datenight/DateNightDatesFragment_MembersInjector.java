/*
 * Injects four collaborators into a DateNightDatesFragment after construction: a
 * ViewModelProvider.Factory, app specifics, an image loader and a mini profile view manager.
 * injectMembers draws one value from each stored provider and routes it through a static setter
 * that writes the fragment's field; the static setters can also be used on their own to set a
 * single field.
 */
package io.wondrous.sns.nextdate.datenight;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DateNightDatesFragment_MembersInjector implements MembersInjector<DateNightDatesFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

  /**
   * Providers are only stored here; none is asked for a value until injectMembers runs, so nothing
   * is created when the injector itself is built.
   */
  public DateNightDatesFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsImageLoader> imageLoaderProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.miniProfileManagerProvider = miniProfileManagerProvider;
  }

  public static MembersInjector<DateNightDatesFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsImageLoader> imageLoaderProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider) {
    return new DateNightDatesFragment_MembersInjector(viewModelFactoryProvider, appSpecificsProvider, imageLoaderProvider, miniProfileManagerProvider);
  }

  /**
   * Fields are set in a fixed order, view model factory first; every call queries all four
   * providers again, so the fragment receives whatever instances their scoping yields at that
   * moment.
   */
  @Override
  public void injectMembers(DateNightDatesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectMiniProfileManager(instance, miniProfileManagerProvider.get());
  }

  /**
   * Writes the field directly, so viewModelFactory must remain visible to classes in this package.
   */
  public static void injectViewModelFactory(DateNightDatesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppSpecifics(DateNightDatesFragment instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static void injectImageLoader(DateNightDatesFragment instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectMiniProfileManager(DateNightDatesFragment instance,
      MiniProfileViewManager miniProfileManager) {
    instance.miniProfileManager = miniProfileManager;
  }
}
