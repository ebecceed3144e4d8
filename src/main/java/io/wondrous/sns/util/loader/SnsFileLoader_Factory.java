/*
 * Dagger Factory for SnsFileLoader. Each get() takes an OkHttpClient from the provider and builds
 * a new SnsFileLoader with it. create wraps a provider, and newInstance builds a loader directly
 * from a client.
 */
package io.wondrous.sns.util.loader;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

public final class SnsFileLoader_Factory implements Factory<SnsFileLoader> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public SnsFileLoader_Factory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public SnsFileLoader get() {
    return newInstance(okHttpClientProvider.get());
  }

  public static SnsFileLoader_Factory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new SnsFileLoader_Factory(okHttpClientProvider);
  }

  public static SnsFileLoader newInstance(OkHttpClient okHttpClient) {
    return new SnsFileLoader(okHttpClient);
  }
}
