/*
 * Lets Dagger build ParseLeaderboardApi: get() draws a ParseClient from the provider and
 * constructs a new instance every time, leaving any single-instance reuse to the component's
 * scoping instead of this class.
 */
package io.wondrous.sns.api.parse;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParseLeaderboardApi_Factory implements Factory<ParseLeaderboardApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseLeaderboardApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseLeaderboardApi get() {
    return new ParseLeaderboardApi(clientProvider.get());
  }

  public static ParseLeaderboardApi_Factory create(Provider<ParseClient> clientProvider) {
    return new ParseLeaderboardApi_Factory(clientProvider);
  }

  /**
   * Constructs directly from a given client, skipping the provider lookup.
   */
  public static ParseLeaderboardApi newInstance(ParseClient client) {
    return new ParseLeaderboardApi(client);
  }
}
