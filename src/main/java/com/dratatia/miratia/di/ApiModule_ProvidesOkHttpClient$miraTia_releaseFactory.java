/*
 * Produces the OkHttpClient by passing the MiratiaApplication from its provider to the held
 * ApiModule, throwing NullPointerException on a null result. It is the first step of the network
 * chain in DaggerApiComponent. That component caches its result through DoubleCheck, so the
 * Retrofit factory receives the same client within one component.
 */
package com.dratatia.miratia.di;

import com.dratatia.miratia.MiratiaApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvidesOkHttpClient$miraTia_releaseFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<MiratiaApplication> appProvider;

  public ApiModule_ProvidesOkHttpClient$miraTia_releaseFactory(ApiModule module,
      Provider<MiratiaApplication> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(module.providesOkHttpClient$miraTia_release(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ApiModule module,
      Provider<MiratiaApplication> appProvider) {
    return new ApiModule_ProvidesOkHttpClient$miraTia_releaseFactory(module, appProvider);
  }
}
