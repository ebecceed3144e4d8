/*
 * A Dagger MembersInjector that fills SnsRewardsView's package-private mImageLoader field.
 * injectMembers asks the Provider for a loader on every call and assigns it through the static
 * injectMImageLoader. That method can also be called directly with a loader already in hand.
 */
package io.wondrous.sns.rewards;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SnsRewardsView_MembersInjector implements MembersInjector<SnsRewardsView> {
  private final Provider<SnsImageLoader> mImageLoaderProvider;

  public SnsRewardsView_MembersInjector(Provider<SnsImageLoader> mImageLoaderProvider) {
    this.mImageLoaderProvider = mImageLoaderProvider;
  }

  public static MembersInjector<SnsRewardsView> create(Provider<SnsImageLoader> mImageLoaderProvider) {
    return new SnsRewardsView_MembersInjector(mImageLoaderProvider);
  }

  @Override
  public void injectMembers(SnsRewardsView instance) {
    injectMImageLoader(instance, mImageLoaderProvider.get());
  }

  public static void injectMImageLoader(SnsRewardsView instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }
}
