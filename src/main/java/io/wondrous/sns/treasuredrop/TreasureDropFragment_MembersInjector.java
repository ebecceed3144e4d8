/*
 * Assigns TreasureDropFragment's two injected fields, the view model factory and the economy
 * manager, from providers. injectMembers calls get on each provider once per fragment. The fields
 * are package-private, so the static helpers can set them directly, and these helpers can also be
 * called on their own with ready values. The fragment calls inject in onCreate before it reads
 * either field.
 */
package io.wondrous.sns.treasuredrop;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsEconomyManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TreasureDropFragment_MembersInjector implements MembersInjector<TreasureDropFragment> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<SnsEconomyManager> mEconomyManagerProvider;

  public TreasureDropFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsEconomyManager> mEconomyManagerProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mEconomyManagerProvider = mEconomyManagerProvider;
  }

  public static MembersInjector<TreasureDropFragment> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsEconomyManager> mEconomyManagerProvider) {
    return new TreasureDropFragment_MembersInjector(mViewModelFactoryProvider, mEconomyManagerProvider);
  }

  @Override
  public void injectMembers(TreasureDropFragment instance) {
    // Order matters only in that both fields must be set before the fragment's onCreate continues.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMEconomyManager(instance, mEconomyManagerProvider.get());
  }

  public static void injectMViewModelFactory(TreasureDropFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMEconomyManager(TreasureDropFragment instance,
      SnsEconomyManager mEconomyManager) {
    instance.mEconomyManager = mEconomyManager;
  }
}
