/*
 * Produces the ApiRepository by passing the MiratiaApiService from its provider to the held
 * ApiModule, throwing NullPointerException on a null result. It is the last step of the network
 * chain. Its output is the repository DaggerApiComponent injects into the activities, the worker,
 * the adaptor and the identity provider.
 */
package com.dratatia.miratia.di;

import com.miratia.api.MiratiaApiService;
import com.dratatia.miratia.ApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidesApi$miraTia_releaseFactory implements Factory<ApiRepository> {
  private final ApiModule module;

  private final Provider<MiratiaApiService> miratiaApiProvider;

  public ApiModule_ProvidesApi$miraTia_releaseFactory(ApiModule module,
      Provider<MiratiaApiService> miratiaApiProvider) {
    this.module = module;
    this.miratiaApiProvider = miratiaApiProvider;
  }

  @Override
  public ApiRepository get() {
    return Preconditions.checkNotNull(module.providesApi$miraTia_release(miratiaApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiRepository> create(ApiModule module,
      Provider<MiratiaApiService> miratiaApiProvider) {
    return new ApiModule_ProvidesApi$miraTia_releaseFactory(module, miratiaApiProvider);
  }
}
