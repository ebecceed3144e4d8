/*
 * Dagger factory that builds a new ParseConverter on every get call, fetching a ParseClient from
 * the supplied provider at that moment; newInstance skips the provider and wraps a given client
 * directly.
 */
package io.wondrous.sns.data.parse.converters;

import io.wondrous.sns.api.parse.ParseClient;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParseConverter_Factory implements Factory<ParseConverter> {
  private final Provider<ParseClient> clientProvider;

  public ParseConverter_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseConverter get() {
    return new ParseConverter(clientProvider.get());
  }

  public static ParseConverter_Factory create(Provider<ParseClient> clientProvider) {
    return new ParseConverter_Factory(clientProvider);
  }

  public static ParseConverter newInstance(ParseClient client) {
    return new ParseConverter(client);
  }
}
