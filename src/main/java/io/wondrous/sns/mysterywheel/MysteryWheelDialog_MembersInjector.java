/*
 * Dagger members injector that fills three fields of an existing MysteryWheelDialog: its view
 * model, app specifics and image loader. The three providers are stored at construction and each
 * is asked once per injectMembers call, in the order view model, app specifics, image loader. Each
 * static inject method writes one field only, so it can set a single dependency on its own.
 */
package io.wondrous.sns.mysterywheel;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MysteryWheelDialog_MembersInjector implements MembersInjector<MysteryWheelDialog> {
  private final Provider<MysteryWheelViewModel> viewModelProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  public MysteryWheelDialog_MembersInjector(
      Provider<MysteryWheelViewModel> viewModelProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsImageLoader> imageLoaderProvider) {
    this.viewModelProvider = viewModelProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<MysteryWheelDialog> create(
      Provider<MysteryWheelViewModel> viewModelProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsImageLoader> imageLoaderProvider) {
    return new MysteryWheelDialog_MembersInjector(
        viewModelProvider, appSpecificsProvider, imageLoaderProvider);
  }

  /**
   * Injection runs on a dialog that already exists, not in its constructor, so the dialog's fields
   * are unset until this call completes.
   */
  @Override
  public void injectMembers(MysteryWheelDialog instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectViewModel(
      MysteryWheelDialog instance, MysteryWheelViewModel viewModel) {
    // This is a direct field write, so the dialog's field has to stay visible from this package
    // for this code to compile.
    instance.viewModel = viewModel;
  }

  public static void injectAppSpecifics(
      MysteryWheelDialog instance, SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static void injectImageLoader(
      MysteryWheelDialog instance, SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
