/*
 * Fills the fragment's five injected fields from one Provider each. The providers are fixed at
 * construction. Each injectMembers call takes a fresh value from every provider with get() and
 * writes it into the matching package-private field, in the order the fields are declared. The
 * static inject methods set one field each and are what injectMembers calls, so every write goes
 * through them.
 */
package io.wondrous.sns.followers;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AbsFollowersFragment_MembersInjector implements MembersInjector<AbsFollowersFragment> {
  /**
   * Supplies the factory that the fragment's onCreate passes to ViewModelProviders; it must be set
   * before that call.
   */
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<NavigationController.Factory> mNavFactoryProvider;

  private final Provider<MiniProfileViewManager> mMiniProfileViewManagerProvider;

  /**
   * Keeps the five providers as given; nothing is resolved until injectMembers runs.
   */
  public AbsFollowersFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<MiniProfileViewManager> mMiniProfileViewManagerProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mNavFactoryProvider = mNavFactoryProvider;
    this.mMiniProfileViewManagerProvider = mMiniProfileViewManagerProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor, typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<AbsFollowersFragment> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<MiniProfileViewManager> mMiniProfileViewManagerProvider) {
    return new AbsFollowersFragment_MembersInjector(mViewModelFactoryProvider, mImageLoaderProvider, mAppSpecificsProvider, mNavFactoryProvider, mMiniProfileViewManagerProvider);
  }

  @Override
  public void injectMembers(AbsFollowersFragment instance) {
    // Each field gets a value obtained from its provider at this moment, so repeated injection may
    // assign different instances if a provider does not return a shared one.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMNavFactory(instance, mNavFactoryProvider.get());
    injectMMiniProfileViewManager(instance, mMiniProfileViewManagerProvider.get());
  }

  public static void injectMViewModelFactory(AbsFollowersFragment instance, ViewModelProvider.Factory mViewModelFactory) {
    // The direct write works because the fragment's fields have package access and this class is
    // in the same package.
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMImageLoader(AbsFollowersFragment instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMAppSpecifics(AbsFollowersFragment instance, SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMNavFactory(AbsFollowersFragment instance, NavigationController.Factory mNavFactory) {
    instance.mNavFactory = mNavFactory;
  }

  public static void injectMMiniProfileViewManager(AbsFollowersFragment instance, MiniProfileViewManager mMiniProfileViewManager) {
    instance.mMiniProfileViewManager = mMiniProfileViewManager;
  }
}
