/*
 * Fills the four injected fields of a BattlesStartDialog (image loader, view model, view-model
 * factory and app specifics) from Dagger providers. injectMembers reads every provider at call
 * time and delegates to one static method per field, and each static method assigns its field
 * directly. The dialog calls this through its Injector in onCreate.
 */
package io.wondrous.sns.battles.start;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BattlesStartDialog_MembersInjector implements MembersInjector<BattlesStartDialog> {
  private final Provider<SnsImageLoader> mImageLoaderProvider;

  /**
   * The view model set from this provider is overwritten in BattlesStartDialog.onCreate by the
   * instance that ViewModelProviders builds with the factory below.
   */
  private final Provider<BattlesStartViewModel> mModelProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  public BattlesStartDialog_MembersInjector(Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<BattlesStartViewModel> mModelProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider) {
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mModelProvider = mModelProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mAppSpecificsProvider = mAppSpecificsProvider;
  }

  public static MembersInjector<BattlesStartDialog> create(
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<BattlesStartViewModel> mModelProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider) {
    return new BattlesStartDialog_MembersInjector(mImageLoaderProvider, mModelProvider, mFactoryProvider, mAppSpecificsProvider);
  }

  @Override
  public void injectMembers(BattlesStartDialog instance) {
    // Each provider is read in turn when the dialog is injected, so all four fields are set before
    // onCreate moves on to build the view model.
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMModel(instance, mModelProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
  }

  /**
   * The static injectors let a caller set one field alone without going through providers.
   */
  public static void injectMImageLoader(BattlesStartDialog instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMModel(BattlesStartDialog instance, BattlesStartViewModel mModel) {
    instance.mModel = mModel;
  }

  public static void injectMFactory(BattlesStartDialog instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMAppSpecifics(BattlesStartDialog instance,
      SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }
}
