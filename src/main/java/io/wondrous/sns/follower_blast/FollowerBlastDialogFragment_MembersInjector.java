/*
 * Sets the ViewModel factory field of a FollowerBlastDialogFragment from a provider. injectMembers
 * resolves the provider each time it runs, and the static injectMViewModelFactory writes the
 * package-visible field directly. The fragment's onCreate needs this assignment done before it
 * asks ViewModelProviders for its ViewModel.
 */
package io.wondrous.sns.follower_blast;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FollowerBlastDialogFragment_MembersInjector implements MembersInjector<FollowerBlastDialogFragment> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  public FollowerBlastDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<FollowerBlastDialogFragment> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    // Only captures the provider.
    return new FollowerBlastDialogFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FollowerBlastDialogFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      FollowerBlastDialogFragment instance, ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
