/*
 * Lets Dagger build ParseEventsApi: get() pulls a ParseClient from the provider and constructs a
 * new instance on every call, so any reuse comes from the component's scoping rather than from
 * this class.
 */
package io.wondrous.sns.api.parse;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParseEventsApi_Factory implements Factory<ParseEventsApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseEventsApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseEventsApi get() {
    return new ParseEventsApi(clientProvider.get());
  }

  public static ParseEventsApi_Factory create(Provider<ParseClient> clientProvider) {
    return new ParseEventsApi_Factory(clientProvider);
  }

  /**
   * Builds directly from a ready client, bypassing the provider entirely.
   */
  public static ParseEventsApi newInstance(ParseClient client) {
    return new ParseEventsApi(client);
  }
}
