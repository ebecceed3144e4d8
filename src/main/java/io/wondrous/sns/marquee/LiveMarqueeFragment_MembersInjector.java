/*
 * Assigns LiveMarqueeFragment's four injected fields. The constructor, or create, stores one
 * Provider per field. injectMembers pulls a value from each Provider and assigns it through the
 * matching static method, in this order: navigator, image loader, marquee view model, join view
 * model. The static methods write the fields directly, so those fields must be visible from this
 * package.
 */
package io.wondrous.sns.marquee;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.service.BroadcastJoinViewModel;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LiveMarqueeFragment_MembersInjector implements MembersInjector<LiveMarqueeFragment> {
  private final Provider<NavigationController> mNavigatorProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<MarqueeViewModel> mMarqueeViewModelProvider;

  private final Provider<BroadcastJoinViewModel> mJoinViewModelProvider;

  public LiveMarqueeFragment_MembersInjector(Provider<NavigationController> mNavigatorProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<MarqueeViewModel> mMarqueeViewModelProvider,
      Provider<BroadcastJoinViewModel> mJoinViewModelProvider) {
    this.mNavigatorProvider = mNavigatorProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mMarqueeViewModelProvider = mMarqueeViewModelProvider;
    this.mJoinViewModelProvider = mJoinViewModelProvider;
  }

  public static MembersInjector<LiveMarqueeFragment> create(
      Provider<NavigationController> mNavigatorProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<MarqueeViewModel> mMarqueeViewModelProvider,
      Provider<BroadcastJoinViewModel> mJoinViewModelProvider) {
    return new LiveMarqueeFragment_MembersInjector(mNavigatorProvider, mImageLoaderProvider, mMarqueeViewModelProvider, mJoinViewModelProvider);
  }

  @Override
  public void injectMembers(LiveMarqueeFragment instance) {
    // Each Provider is asked once per call. This must run before the fragment's onCreate body,
    // which reads mMarqueeViewModel and mJoinViewModel.
    injectMNavigator(instance, mNavigatorProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMMarqueeViewModel(instance, mMarqueeViewModelProvider.get());
    injectMJoinViewModel(instance, mJoinViewModelProvider.get());
  }

  public static void injectMNavigator(LiveMarqueeFragment instance,
      NavigationController mNavigator) {
    // Plain field assignment with no null check, so a null argument is stored as given.
    instance.mNavigator = mNavigator;
  }

  public static void injectMImageLoader(LiveMarqueeFragment instance,
      SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMMarqueeViewModel(LiveMarqueeFragment instance,
      MarqueeViewModel mMarqueeViewModel) {
    instance.mMarqueeViewModel = mMarqueeViewModel;
  }

  public static void injectMJoinViewModel(LiveMarqueeFragment instance,
      BroadcastJoinViewModel mJoinViewModel) {
    instance.mJoinViewModel = mJoinViewModel;
  }
}
