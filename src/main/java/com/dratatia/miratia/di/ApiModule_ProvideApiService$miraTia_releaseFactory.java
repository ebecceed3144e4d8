/*
 * Produces the MiratiaApiService by giving the Retrofit from its provider to the held ApiModule's
 * provideApiService method, throwing NullPointerException on a null result. The method is an
 * instance method, so the factory must keep the module object. DaggerApiComponent wraps this
 * factory in DoubleCheck, which yields one service per component.
 */
package com.dratatia.miratia.di;

import com.miratia.api.MiratiaApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideApiService$miraTia_releaseFactory implements Factory<MiratiaApiService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideApiService$miraTia_releaseFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MiratiaApiService get() {
    return Preconditions.checkNotNull(module.provideApiService$miraTia_release(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MiratiaApiService> create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideApiService$miraTia_releaseFactory(module, retrofitProvider);
  }
}
