/*
 * Dagger factory for ApiRepository: each get() takes an instance from the held service provider
 * and passes it to a new repository, so a fresh repository is built on every call and none is
 * cached here.
 */
package com.dratatia.miratia;

import com.miratia.api.MiratiaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiRepository_Factory implements Factory<ApiRepository> {
  private final Provider<MiratiaApiService> mMiratiaApiServiceProvider;

  public ApiRepository_Factory(Provider<MiratiaApiService> mMiratiaApiServiceProvider) {
    this.mMiratiaApiServiceProvider = mMiratiaApiServiceProvider;
  }

  @Override
  public ApiRepository get() {
    return new ApiRepository(mMiratiaApiServiceProvider.get());
  }

  public static Factory<ApiRepository> create(Provider<MiratiaApiService> mMiratiaApiServiceProvider) {
    return new ApiRepository_Factory(mMiratiaApiServiceProvider);
  }
}
