/*
 * Assembles a ParseSettings from nine dependencies: context, invalid-session handler, debug flag,
 * client builder, client key, app id, server URL, live-query URI and token holder. Each get()
 * resolves all nine providers and passes them to the module method. Resolving the client-builder
 * provider in turn builds the interceptor chain. This class keeps no instance, so every get()
 * creates a new ParseSettings.
 */
package io.wondrous.sns.api.parse.di;

import android.content.Context;

import com.parse.ParseSettings;

import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import io.wondrous.sns.api.parse.config.ParseAppId;
import io.wondrous.sns.api.parse.config.ParseClientKey;
import io.wondrous.sns.api.parse.config.ParseLiveQueryUri;
import io.wondrous.sns.api.parse.config.ParseServerUrl;
import io.wondrous.sns.api.parse.util.ParseInvalidSessionHandler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SnsParseApiModule_ProvidesParseSettingsFactory implements Factory<ParseSettings> {
  private final Provider<Context> contextProvider;

  private final Provider<ParseInvalidSessionHandler> sessionHandlerProvider;

  // May supply null. The module treats null the same as false.
  private final Provider<Boolean> isDebuggingProvider;

  // Supplies the Parse client builder. Fetching from it produces a new configured builder each
  // time.
  private final Provider<OkHttpClient.Builder> clientBuilderProvider;

  private final Provider<ParseClientKey> clientKeyProvider;

  private final Provider<ParseAppId> applicationIdProvider;

  private final Provider<ParseServerUrl> serverUrlProvider;

  private final Provider<ParseLiveQueryUri> liveQueryUriProvider;

  private final Provider<ParseTokenHolder> tokenHolderProvider;

  // Keeps the providers only. Nothing is resolved until get() is called.
  public SnsParseApiModule_ProvidesParseSettingsFactory(
      Provider<Context> contextProvider,
      Provider<ParseInvalidSessionHandler> sessionHandlerProvider,
      Provider<Boolean> isDebuggingProvider,
      Provider<OkHttpClient.Builder> clientBuilderProvider,
      Provider<ParseClientKey> clientKeyProvider,
      Provider<ParseAppId> applicationIdProvider,
      Provider<ParseServerUrl> serverUrlProvider,
      Provider<ParseLiveQueryUri> liveQueryUriProvider,
      Provider<ParseTokenHolder> tokenHolderProvider) {
    this.contextProvider = contextProvider;
    this.sessionHandlerProvider = sessionHandlerProvider;
    this.isDebuggingProvider = isDebuggingProvider;
    this.clientBuilderProvider = clientBuilderProvider;
    this.clientKeyProvider = clientKeyProvider;
    this.applicationIdProvider = applicationIdProvider;
    this.serverUrlProvider = serverUrlProvider;
    this.liveQueryUriProvider = liveQueryUriProvider;
    this.tokenHolderProvider = tokenHolderProvider;
  }

  @Override
  public ParseSettings get() {
    // Providers are resolved in parameter order on every call. Nothing here caches the result, so
    // keeping a single ParseSettings depends on the caller reusing what it gets.
    return providesParseSettings(contextProvider.get(), sessionHandlerProvider.get(), isDebuggingProvider.get(), clientBuilderProvider.get(), clientKeyProvider.get(), applicationIdProvider.get(), serverUrlProvider.get(), liveQueryUriProvider.get(), tokenHolderProvider.get());
  }

  public static SnsParseApiModule_ProvidesParseSettingsFactory create(Provider<Context> contextProvider, Provider<ParseInvalidSessionHandler> sessionHandlerProvider, Provider<Boolean> isDebuggingProvider, Provider<OkHttpClient.Builder> clientBuilderProvider, Provider<ParseClientKey> clientKeyProvider, Provider<ParseAppId> applicationIdProvider, Provider<ParseServerUrl> serverUrlProvider, Provider<ParseLiveQueryUri> liveQueryUriProvider, Provider<ParseTokenHolder> tokenHolderProvider) {
    // Static entry point, equivalent to the constructor.
    return new SnsParseApiModule_ProvidesParseSettingsFactory(contextProvider, sessionHandlerProvider, isDebuggingProvider, clientBuilderProvider, clientKeyProvider, applicationIdProvider, serverUrlProvider, liveQueryUriProvider, tokenHolderProvider);
  }

  /** Proxies {@link SnsParseApiModule#providesParseSettings(Context, ParseInvalidSessionHandler, Boolean, okhttp3.OkHttpClient.Builder, ParseClientKey, ParseAppId, ParseServerUrl, ParseLiveQueryUri, ParseTokenHolder)} */
  public static ParseSettings providesParseSettings(
      Context context,
      ParseInvalidSessionHandler sessionHandler,
      Boolean debugging,
      OkHttpClient.Builder clientBuilder,
      ParseClientKey clientKey,
      ParseAppId applicationId,
      ParseServerUrl serverUrl,
      ParseLiveQueryUri liveQueryUri,
      ParseTokenHolder tokenHolder) {
    // Arguments match the module method's order. The module reorders client key and builder when
    // it calls the ParseSettings constructor. A null result is rejected with a
    // NullPointerException.
    return Preconditions.checkNotNull(
        SnsParseApiModule.providesParseSettings(context, sessionHandler, debugging, clientBuilder, clientKey, applicationId, serverUrl, liveQueryUri, tokenHolder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
