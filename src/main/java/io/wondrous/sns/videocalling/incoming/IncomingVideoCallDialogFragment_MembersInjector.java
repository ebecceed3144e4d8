/*
 * Fills the three injected fields of IncomingVideoCallDialogFragment (app specifics, image loader
 * and view model) by assigning them directly, each value taken from its own Provider. create()
 * builds the injector from the providers, and injectMembers() is then called once per fragment
 * instance. The static inject methods set a single field each, so one field can be filled on its
 * own.
 */
package io.wondrous.sns.videocalling.incoming;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class IncomingVideoCallDialogFragment_MembersInjector implements MembersInjector<IncomingVideoCallDialogFragment> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<IncomingVideoCallViewModel> viewModelProvider;

  public IncomingVideoCallDialogFragment_MembersInjector(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<IncomingVideoCallViewModel> viewModelProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<IncomingVideoCallDialogFragment> create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<IncomingVideoCallViewModel> viewModelProvider) {
    return new IncomingVideoCallDialogFragment_MembersInjector(appSpecificsProvider, imageLoaderProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(IncomingVideoCallDialogFragment instance) {
    // Each provider is asked once per injection, in this fixed order, so whether a fragment gets a
    // fresh object or a shared one depends on how each provider is bound.
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectAppSpecifics(IncomingVideoCallDialogFragment instance,
      SnsAppSpecifics appSpecifics) {
    // Direct field assignment needs the fragment's fields to be visible within this package, since
    // no setter is used.
    instance.appSpecifics = appSpecifics;
  }

  public static void injectImageLoader(IncomingVideoCallDialogFragment instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectViewModel(IncomingVideoCallDialogFragment instance,
      IncomingVideoCallViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
