/*
 * Dagger members injector for BlogAdaptor: it takes a Provider of ApiRepository and, in
 * injectMembers, pulls one instance and writes it straight into the adapter's package-visible
 * mApiRepository field.
 */
package com.dratatia.miratia.adaptor;

import com.dratatia.miratia.ApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlogAdaptor_MembersInjector implements MembersInjector<BlogAdaptor> {
  private final Provider<ApiRepository> mApiRepositoryProvider;

  public BlogAdaptor_MembersInjector(Provider<ApiRepository> mApiRepositoryProvider) {
    this.mApiRepositoryProvider = mApiRepositoryProvider;
  }

  public static MembersInjector<BlogAdaptor> create(
      Provider<ApiRepository> mApiRepositoryProvider) {
    return new BlogAdaptor_MembersInjector(mApiRepositoryProvider);
  }

  @Override
  public void injectMembers(BlogAdaptor instance) {
    // Calls the provider on each injection, so whether instances are shared depends on the
    // provider's binding.
    injectMApiRepository(instance, mApiRepositoryProvider.get());
  }

  /**
   * Direct field write, which works because the field is not private and this class is in the same
   * package.
   */
  public static void injectMApiRepository(BlogAdaptor instance, ApiRepository mApiRepository) {
    instance.mApiRepository = mApiRepository;
  }
}
