/*
 * Builds ParseBouncerApi for Dagger injection and takes the ParseClient from a Provider. get()
 * makes a new instance on every call, so any reuse of a single instance has to come from whatever
 * holds this factory.
 */
package io.wondrous.sns.api.parse;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParseBouncerApi_Factory implements Factory<ParseBouncerApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseBouncerApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseBouncerApi get() {
    return new ParseBouncerApi(clientProvider.get());
  }

  public static ParseBouncerApi_Factory create(Provider<ParseClient> clientProvider) {
    return new ParseBouncerApi_Factory(clientProvider);
  }

  public static ParseBouncerApi newInstance(ParseClient client) {
    return new ParseBouncerApi(client);
  }
}
