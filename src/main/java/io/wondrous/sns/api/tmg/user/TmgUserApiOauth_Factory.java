/*
 * Supplies TmgUserApiOauth instances, each built with an OkHttpClient resolved from the injected
 * provider at the moment get() runs.
 */
package io.wondrous.sns.api.tmg.user;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

public final class TmgUserApiOauth_Factory implements Factory<TmgUserApiOauth> {
  private final Provider<OkHttpClient> httpClientProvider;

  public TmgUserApiOauth_Factory(Provider<OkHttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public TmgUserApiOauth get() {
    // Nothing is cached here, so each call constructs a fresh TmgUserApiOauth.
    return new TmgUserApiOauth(httpClientProvider.get());
  }

  public static TmgUserApiOauth_Factory create(Provider<OkHttpClient> httpClientProvider) {
    return new TmgUserApiOauth_Factory(httpClientProvider);
  }

  /**
   * Direct construction path for callers that already hold an OkHttpClient.
   */
  public static TmgUserApiOauth newInstance(OkHttpClient httpClient) {
    return new TmgUserApiOauth(httpClient);
  }
}
