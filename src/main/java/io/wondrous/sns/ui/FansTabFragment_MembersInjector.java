/*
 * Fills the two injected fields of a FansTabFragment, its ViewModel factory and its app specifics,
 * from providers held by this injector. The constructor and the create factory only store the
 * providers, so nothing is resolved until injectMembers runs. On each injectMembers call, get is
 * called on both providers and the results are passed to the static setters, which write the
 * fragment's fields directly. Those setters can also be called on their own to set just one field.
 */
package io.wondrous.sns.ui;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FansTabFragment_MembersInjector implements MembersInjector<FansTabFragment> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  public FansTabFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mAppSpecificsProvider = mAppSpecificsProvider;
  }

  public static MembersInjector<FansTabFragment> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider) {
    return new FansTabFragment_MembersInjector(mViewModelFactoryProvider, mAppSpecificsProvider);
  }

  @Override
  public void injectMembers(FansTabFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
  }

  public static void injectMViewModelFactory(FansTabFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMAppSpecifics(FansTabFragment instance, SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }
}
