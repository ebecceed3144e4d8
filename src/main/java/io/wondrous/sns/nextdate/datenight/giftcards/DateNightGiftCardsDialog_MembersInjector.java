/*
 * Sets the image loader and ViewModelProvider.Factory fields on a DateNightGiftCardsDialog after
 * it is constructed. injectMembers takes one value from each provider and passes it to a static
 * setter that assigns the field, image loader first and then the view model factory; each setter
 * can also be invoked alone.
 */
package io.wondrous.sns.nextdate.datenight.giftcards;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DateNightGiftCardsDialog_MembersInjector implements MembersInjector<DateNightGiftCardsDialog> {
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DateNightGiftCardsDialog_MembersInjector(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DateNightGiftCardsDialog> create(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DateNightGiftCardsDialog_MembersInjector(imageLoaderProvider, viewModelFactoryProvider);
  }

  /**
   * Each call asks both providers again, so repeated injection replaces the earlier values rather
   * than keeping them.
   */
  @Override
  public void injectMembers(DateNightGiftCardsDialog instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectImageLoader(DateNightGiftCardsDialog instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Assigns the field directly; the dialog's viewModelFactory must stay accessible within this
   * package.
   */
  public static void injectViewModelFactory(DateNightGiftCardsDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
