/*
 * Sets the view-model factory and image loader fields on a DateNightSendCardDialog that has
 * already been constructed, as a Dagger MembersInjector. Both providers are stored when the
 * injector is built. Each injectMembers call then takes a value from each provider and passes it
 * to a matching static setter, which assigns the field directly.
 */
package io.wondrous.sns.nextdate.datenight.sendcard;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DateNightSendCardDialog_MembersInjector implements MembersInjector<DateNightSendCardDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  public DateNightSendCardDialog_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsImageLoader> imageLoaderProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<DateNightSendCardDialog> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsImageLoader> imageLoaderProvider) {
    return new DateNightSendCardDialog_MembersInjector(viewModelFactoryProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(DateNightSendCardDialog instance) {
    // The factory is set before the image loader, and each get() runs on every call. Whether two
    // dialogs share the same objects depends on how each provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectViewModelFactory(DateNightSendCardDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectImageLoader(DateNightSendCardDialog instance, SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
