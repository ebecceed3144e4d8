/*
 * Dagger factory for ParseVideoGuestApi, laid out like the video factory. get() pulls a
 * ParseClient from the provider and builds a new instance on each call, while newInstance builds
 * one from a client the caller already holds.
 */
package io.wondrous.sns.api.parse;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParseVideoGuestApi_Factory implements Factory<ParseVideoGuestApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseVideoGuestApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseVideoGuestApi get() {
    return new ParseVideoGuestApi(clientProvider.get());
  }

  public static ParseVideoGuestApi_Factory create(Provider<ParseClient> clientProvider) {
    return new ParseVideoGuestApi_Factory(clientProvider);
  }

  /** Proxies {@link ParseVideoGuestApi#ParseVideoGuestApi(ParseClient)}. */
  public static ParseVideoGuestApi newInstance(ParseClient parseClient) {
    return new ParseVideoGuestApi(parseClient);
  }
}
