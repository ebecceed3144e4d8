/*
 * Sets the single image loader field of a DateNightConnectionDialog from a provider, once the
 * dialog has been constructed.
 */
package io.wondrous.sns.nextdate.datenight;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DateNightConnectionDialog_MembersInjector implements MembersInjector<DateNightConnectionDialog> {
  private final Provider<SnsImageLoader> imageLoaderProvider;

  public DateNightConnectionDialog_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<DateNightConnectionDialog> create(
      Provider<SnsImageLoader> imageLoaderProvider) {
    return new DateNightConnectionDialog_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(DateNightConnectionDialog instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(DateNightConnectionDialog instance,
      SnsImageLoader imageLoader) {
    // Direct field write, so imageLoader on the dialog must stay non-private and in this package;
    // the loader passed in is stored as is, null included.
    instance.imageLoader = imageLoader;
  }
}
