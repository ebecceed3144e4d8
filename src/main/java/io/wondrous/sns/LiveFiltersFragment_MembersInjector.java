/*
 * Fills the three injectable fields of a LiveFiltersFragment from javax.inject providers. A caller
 * builds the injector through create or the constructor, with one provider per dependency, and
 * then calls injectMembers on each fragment. That method pulls one value from every provider and
 * hands it to the matching static inject method, which writes the fragment's field directly.
 */
package io.wondrous.sns;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.data.ProfileRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LiveFiltersFragment_MembersInjector implements MembersInjector<LiveFiltersFragment> {
  private final Provider<ProfileRepository> mProfileRepositoryProvider;

  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  public LiveFiltersFragment_MembersInjector(
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mProfileRepositoryProvider = mProfileRepositoryProvider;
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  /**
   * Builds the same object as the constructor, but returns it typed as a MembersInjector.
   */
  public static MembersInjector<LiveFiltersFragment> create(
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new LiveFiltersFragment_MembersInjector(
        mProfileRepositoryProvider,
        mAppSpecificsProvider,
        mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LiveFiltersFragment instance) {
    // Provider.get() runs on every injectMembers call, so injecting a fragment twice asks each
    // provider again; whether that yields the same objects depends on how each provider is bound.
    injectMProfileRepository(instance, mProfileRepositoryProvider.get());
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMProfileRepository(LiveFiltersFragment instance,
      ProfileRepository mProfileRepository) {
    instance.mProfileRepository = mProfileRepository;
  }

  public static void injectMAppSpecifics(LiveFiltersFragment instance,
      SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMViewModelFactory(LiveFiltersFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
