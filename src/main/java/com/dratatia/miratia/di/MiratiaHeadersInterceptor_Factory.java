/*
 * Creates a MiratiaHeadersInterceptor from the Context its provider supplies, building a new
 * interceptor on every get with no caching and no null check, while create only wraps the
 * provider.
 */
package com.dratatia.miratia.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiratiaHeadersInterceptor_Factory implements Factory<MiratiaHeadersInterceptor> {
  private final Provider<Context> mContextProvider;

  public MiratiaHeadersInterceptor_Factory(Provider<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  @Override
  public MiratiaHeadersInterceptor get() {
    return new MiratiaHeadersInterceptor(mContextProvider.get());
  }

  public static Factory<MiratiaHeadersInterceptor> create(Provider<Context> mContextProvider) {
    return new MiratiaHeadersInterceptor_Factory(mContextProvider);
  }
}
