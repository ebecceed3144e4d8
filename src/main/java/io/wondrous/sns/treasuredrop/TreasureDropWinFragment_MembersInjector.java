/*
 * Fills the four injected fields of TreasureDropWinFragment from providers. injectMembers asks
 * each provider for a value on every call and assigns it through the static setters. The setters
 * write the fragment's package-visible fields directly, which works because this class shares the
 * fragment's package. The fragment reads these fields in onCreate, so injection must happen before
 * they are used.
 */
package io.wondrous.sns.treasuredrop;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TreasureDropWinFragment_MembersInjector implements MembersInjector<TreasureDropWinFragment> {
  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<MiniProfileViewManager> mMiniProfileManagerProvider;

  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  public TreasureDropWinFragment_MembersInjector(Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mMiniProfileManagerProvider = mMiniProfileManagerProvider;
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  // Only wraps the providers; values are fetched later, once per injectMembers call.
  public static MembersInjector<TreasureDropWinFragment> create(
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new TreasureDropWinFragment_MembersInjector(mImageLoaderProvider, mMiniProfileManagerProvider, mAppSpecificsProvider, mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TreasureDropWinFragment instance) {
    // Each setter writes an independent field, so the order of these four calls has no effect on
    // the result.
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMMiniProfileManager(instance, mMiniProfileManagerProvider.get());
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  // Static setters let a caller set a single field without going through the other providers.
  public static void injectMImageLoader(TreasureDropWinFragment instance,
      SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMMiniProfileManager(TreasureDropWinFragment instance,
      MiniProfileViewManager mMiniProfileManager) {
    instance.mMiniProfileManager = mMiniProfileManager;
  }

  public static void injectMAppSpecifics(TreasureDropWinFragment instance,
      SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMViewModelFactory(TreasureDropWinFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
