/*
 * Produces the Retrofit instance by asking the held ApiModule to combine an OkHttpClient and an
 * AuthenticationManager, both fetched from providers on each call. In the chain DaggerApiComponent
 * builds, those two objects feed this factory, and its Retrofit feeds the MiratiaApiService
 * factory. The component wraps this factory in DoubleCheck, so within one component only the first
 * successful get reaches the module.
 */
package com.dratatia.miratia.di;

import com.dratatia.miratia.util.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofit$miraTia_releaseFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public ApiModule_ProvideRetrofit$miraTia_releaseFactory(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public Retrofit get() {
    // A null result from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideRetrofit$miraTia_release(okHttpClientProvider.get(), authenticationManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new ApiModule_ProvideRetrofit$miraTia_releaseFactory(module, okHttpClientProvider, authenticationManagerProvider);
  }
}
