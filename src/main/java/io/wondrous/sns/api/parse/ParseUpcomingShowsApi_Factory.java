/*
 * Lets Dagger build ParseUpcomingShowsApi: get() takes a ParseClient from the provider and returns
 * a new instance on every call. Because the class itself carries no scope annotation, callers may
 * receive separate instances.
 */
package io.wondrous.sns.api.parse;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParseUpcomingShowsApi_Factory implements Factory<ParseUpcomingShowsApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseUpcomingShowsApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseUpcomingShowsApi get() {
    return new ParseUpcomingShowsApi(clientProvider.get());
  }

  public static ParseUpcomingShowsApi_Factory create(Provider<ParseClient> clientProvider) {
    return new ParseUpcomingShowsApi_Factory(clientProvider);
  }

  /**
   * Builds from a given client directly, without the provider.
   */
  public static ParseUpcomingShowsApi newInstance(ParseClient client) {
    return new ParseUpcomingShowsApi(client);
  }
}
