/*
 * Dagger factory that builds ParseVideoApi from a ParseClient provider. Each get() call asks the
 * provider for a client and constructs a new ParseVideoApi. The factory caches nothing, and
 * newInstance skips the provider entirely.
 */
package io.wondrous.sns.api.parse;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParseVideoApi_Factory implements Factory<ParseVideoApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseVideoApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseVideoApi get() {
    return new ParseVideoApi(clientProvider.get());
  }

  public static ParseVideoApi_Factory create(Provider<ParseClient> clientProvider) {
    return new ParseVideoApi_Factory(clientProvider);
  }

  /**
   * Proxies {@link ParseVideoApi#ParseVideoApi(ParseClient)}.
   */
  public static ParseVideoApi newInstance(ParseClient parseClient) {
    return new ParseVideoApi(parseClient);
  }
}
