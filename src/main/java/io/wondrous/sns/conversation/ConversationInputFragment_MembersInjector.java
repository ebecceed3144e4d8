/*
 * Sets the view model factory, app specifics and image loader fields of a
 * ConversationInputFragment from three providers. injectMembers takes one value from each provider
 * in a fixed order and hands it to the matching static setter. Each setter can also be called
 * alone to set one field with a value already in hand. The setters write the fields directly, so
 * those fields must be visible from this package.
 */
package io.wondrous.sns.conversation;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ConversationInputFragment_MembersInjector implements MembersInjector<ConversationInputFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  public ConversationInputFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsImageLoader> imageLoaderProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Takes the same three providers as the constructor and returns the injector typed as its
   * interface.
   */
  public static MembersInjector<ConversationInputFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsImageLoader> imageLoaderProvider) {
    return new ConversationInputFragment_MembersInjector(viewModelFactoryProvider, appSpecificsProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(ConversationInputFragment instance) {
    // Every call to injectMembers calls get() on all three providers again, so injecting twice may
    // replace the earlier values.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectViewModelFactory(ConversationInputFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppSpecifics(ConversationInputFragment instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static void injectImageLoader(ConversationInputFragment instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
