/*
 * Lets Dagger build ParseFollowApi: get() asks the provider for a ParseClient each time and
 * returns a new instance, so the single shared instance depends on the component's scoping, not on
 * this factory.
 */
package io.wondrous.sns.api.parse;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParseFollowApi_Factory implements Factory<ParseFollowApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseFollowApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseFollowApi get() {
    return new ParseFollowApi(clientProvider.get());
  }

  public static ParseFollowApi_Factory create(Provider<ParseClient> clientProvider) {
    return new ParseFollowApi_Factory(clientProvider);
  }

  /**
   * Builds from an existing client without going through any provider.
   */
  public static ParseFollowApi newInstance(ParseClient client) {
    return new ParseFollowApi(client);
  }
}
