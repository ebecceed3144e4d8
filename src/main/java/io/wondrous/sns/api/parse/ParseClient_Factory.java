/*
 * Creates ParseClient for Dagger. get() resolves ParseSettings once per call but passes the
 * network-connectivity Provider itself, so ParseClient reads the current connectivity on every
 * request rather than a value fixed when it was built. create stores the providers, and
 * newInstance builds from ready values.
 */
package io.wondrous.sns.api.parse;

import com.parse.ParseSettings;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParseClient_Factory implements Factory<ParseClient> {
  private final Provider<ParseSettings> parseSettingsProvider;

  private final Provider<Boolean> networkConnectedProvider;

  public ParseClient_Factory(
      Provider<ParseSettings> parseSettingsProvider, Provider<Boolean> networkConnectedProvider) {
    this.parseSettingsProvider = parseSettingsProvider;
    this.networkConnectedProvider = networkConnectedProvider;
  }

  @Override
  public ParseClient get() {
    return new ParseClient(parseSettingsProvider.get(), networkConnectedProvider);
  }

  public static ParseClient_Factory create(
      Provider<ParseSettings> parseSettingsProvider,
      Provider<Boolean> networkConnectedProvider) {
    return new ParseClient_Factory(parseSettingsProvider, networkConnectedProvider);
  }

  public static ParseClient newInstance(
      ParseSettings parseSettings, Provider<Boolean> networkConnected) {
    return new ParseClient(parseSettings, networkConnected);
  }
}
