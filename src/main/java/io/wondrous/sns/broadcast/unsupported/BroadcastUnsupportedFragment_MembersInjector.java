/*
 * Fills the four injected fields of BroadcastUnsupportedFragment by assigning them directly. That
 * works because the fields are package-private and this class is in the same package.
 * injectMembers reads each provider once per call, in a fixed order, and hands each value to the
 * matching static setter. The static setters can also set one field at a time.
 */
package io.wondrous.sns.broadcast.unsupported;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * The providers are stored as given. No value is read until injectMembers runs.
 */
public final class BroadcastUnsupportedFragment_MembersInjector implements MembersInjector<BroadcastUnsupportedFragment> {
  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<NavigationController.Factory> mNavFactoryProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  public BroadcastUnsupportedFragment_MembersInjector(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsImageLoader> mImageLoaderProvider) {
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mNavFactoryProvider = mNavFactoryProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
  }

  /**
   * The same as the constructor; it only wraps the four providers.
   */
  public static MembersInjector<BroadcastUnsupportedFragment> create(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsImageLoader> mImageLoaderProvider) {
    return new BroadcastUnsupportedFragment_MembersInjector(
        mAppSpecificsProvider,
        mNavFactoryProvider,
        mViewModelFactoryProvider,
        mImageLoaderProvider);
  }

  /**
   * Each call reads a new value from every provider, so injecting two fragments asks each provider
   * twice.
   */
  @Override
  public void injectMembers(BroadcastUnsupportedFragment instance) {
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMNavFactory(instance, mNavFactoryProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
  }

  /**
   * A plain field assignment with no null check, so a null value is stored as given.
   */
  public static void injectMAppSpecifics(
      BroadcastUnsupportedFragment instance, SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMNavFactory(
      BroadcastUnsupportedFragment instance, NavigationController.Factory mNavFactory) {
    instance.mNavFactory = mNavFactory;
  }

  public static void injectMViewModelFactory(
      BroadcastUnsupportedFragment instance, ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMImageLoader(
      BroadcastUnsupportedFragment instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }
}
