/*
 * Fills the four injected fields of NearbyMarqueeFragment from providers. create wraps four
 * providers in a new injector. injectMembers asks each provider for a value and writes it through
 * the matching static inject method, which assigns the fragment's field directly.
 */
package io.wondrous.sns.marquee;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Holds one provider per injected field; the constructor stores them without calling them, so
 * nothing is resolved until injectMembers runs.
 */
public final class NearbyMarqueeFragment_MembersInjector implements MembersInjector<NearbyMarqueeFragment> {
  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<NavigationController.Factory> mNavFactoryProvider;

  public NearbyMarqueeFragment_MembersInjector(Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider) {
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mNavFactoryProvider = mNavFactoryProvider;
  }

  public static MembersInjector<NearbyMarqueeFragment> create(
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider) {
    return new NearbyMarqueeFragment_MembersInjector(mImageLoaderProvider, mViewModelFactoryProvider, mAppSpecificsProvider, mNavFactoryProvider);
  }

  @Override
  public void injectMembers(NearbyMarqueeFragment instance) {
    // The four assignments are independent, so their order does not affect the result.
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMNavFactory(instance, mNavFactoryProvider.get());
  }

  /**
   * Each static method sets a single field and can be called without an injector instance.
   */
  public static void injectMImageLoader(NearbyMarqueeFragment instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMViewModelFactory(NearbyMarqueeFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMAppSpecifics(NearbyMarqueeFragment instance,
      SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMNavFactory(NearbyMarqueeFragment instance,
      NavigationController.Factory mNavFactory) {
    instance.mNavFactory = mNavFactory;
  }
}
