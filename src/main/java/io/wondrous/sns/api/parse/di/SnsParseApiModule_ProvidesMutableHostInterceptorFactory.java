/*
 * Builds the host interceptor from the server URL, application id and client key. Each comes from
 * its own provider and is handed to the module method, which constructs a new interceptor on every
 * get().
 */
package io.wondrous.sns.api.parse.di;

import io.wondrous.sns.api.parse.auth.ParseHostInterceptor;
import io.wondrous.sns.api.parse.config.ParseAppId;
import io.wondrous.sns.api.parse.config.ParseClientKey;
import io.wondrous.sns.api.parse.config.ParseServerUrl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SnsParseApiModule_ProvidesMutableHostInterceptorFactory implements Factory<ParseHostInterceptor> {
  // Source of the server URL wrapper that is handed first to the module.
  private final Provider<ParseServerUrl> parseServerUrlProvider;

  private final Provider<ParseAppId> appIdProvider;

  private final Provider<ParseClientKey> clientKeyProvider;

  public SnsParseApiModule_ProvidesMutableHostInterceptorFactory(
      Provider<ParseServerUrl> parseServerUrlProvider,
      Provider<ParseAppId> appIdProvider,
      Provider<ParseClientKey> clientKeyProvider) {
    this.parseServerUrlProvider = parseServerUrlProvider;
    this.appIdProvider = appIdProvider;
    this.clientKeyProvider = clientKeyProvider;
  }

  @Override
  public ParseHostInterceptor get() {
    // Arguments follow the module method's order: server URL, app id, then client key. The module
    // itself reorders client key and app id when it calls the interceptor constructor.
    return providesMutableHostInterceptor(parseServerUrlProvider.get(), appIdProvider.get(), clientKeyProvider.get());
  }

  public static SnsParseApiModule_ProvidesMutableHostInterceptorFactory create(
      Provider<ParseServerUrl> parseServerUrlProvider,
      Provider<ParseAppId> appIdProvider,
      Provider<ParseClientKey> clientKeyProvider) {
    // Static entry point, equivalent to the constructor.
    return new SnsParseApiModule_ProvidesMutableHostInterceptorFactory(parseServerUrlProvider, appIdProvider, clientKeyProvider);
  }

  /** Proxies {@link SnsParseApiModule#providesMutableHostInterceptor(ParseServerUrl, ParseAppId, ParseClientKey)} */
  public static ParseHostInterceptor providesMutableHostInterceptor(
      ParseServerUrl serverUrl, ParseAppId applicationId, ParseClientKey clientKey) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(
        SnsParseApiModule.providesMutableHostInterceptor(serverUrl, applicationId, clientKey), "Cannot return null from a non-@Nullable @Provides method");
  }
}
