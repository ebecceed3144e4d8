/*
 * Fills BaseActivity's injected fields. It holds one provider per field, and on injectMembers it
 * takes a value from each provider and assigns it straight into the activity. The static inject
 * methods set a single field directly, without a provider.
 */
package com.dratatia.miratia.ui;

import androidx.lifecycle.ViewModelProvider;

import com.dratatia.miratia.ApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  // Providers are queried on each injectMembers call; the injector keeps no values of its own.
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<ApiRepository> mApiRepositoryProvider;

  public BaseActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<ApiRepository> mApiRepositoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mApiRepositoryProvider = mApiRepositoryProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<ApiRepository> mApiRepositoryProvider) {
    return new BaseActivity_MembersInjector(mViewModelFactoryProvider, mApiRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each setter only assigns one field, so the order of these two calls does not matter.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMApiRepository(instance, mApiRepositoryProvider.get());
  }

  public static void injectMViewModelFactory(BaseActivity instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.viewModelFactory = mViewModelFactory;
  }

  public static void injectMApiRepository(BaseActivity instance, ApiRepository mApiRepository) {
    instance.mApiRepository = mApiRepository;
  }
}
