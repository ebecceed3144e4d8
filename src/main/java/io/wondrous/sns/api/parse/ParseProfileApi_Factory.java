/*
 * Lets Dagger build ParseProfileApi: every get() call obtains a ParseClient from the provider and
 * returns a new instance, so any sharing comes from the component's scoping rather than this
 * factory.
 */
package io.wondrous.sns.api.parse;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParseProfileApi_Factory implements Factory<ParseProfileApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseProfileApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseProfileApi get() {
    return new ParseProfileApi(clientProvider.get());
  }

  public static ParseProfileApi_Factory create(Provider<ParseClient> clientProvider) {
    return new ParseProfileApi_Factory(clientProvider);
  }

  /**
   * Builds from a supplied client with no provider involved.
   */
  public static ParseProfileApi newInstance(ParseClient client) {
    return new ParseProfileApi(client);
  }
}
