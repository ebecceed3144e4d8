/*
 * Lets Dagger build ParseSettingsApi: get() fetches a ParseClient from the provider on each call
 * and constructs a new instance, so keeping one shared instance is left to the component's
 * scoping.
 */
package io.wondrous.sns.api.parse;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParseSettingsApi_Factory implements Factory<ParseSettingsApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseSettingsApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseSettingsApi get() {
    return new ParseSettingsApi(clientProvider.get());
  }

  public static ParseSettingsApi_Factory create(Provider<ParseClient> clientProvider) {
    return new ParseSettingsApi_Factory(clientProvider);
  }

  /**
   * Constructs from an already available client, bypassing the provider.
   */
  public static ParseSettingsApi newInstance(ParseClient client) {
    return new ParseSettingsApi(client);
  }
}
