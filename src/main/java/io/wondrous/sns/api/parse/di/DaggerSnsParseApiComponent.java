/*
 * Wires the Parse API object graph from the values given to its Builder and hands out the API
 * objects through the SnsParseApi accessors. initialize turns every input into a Provider, then
 * stacks module and class factories on top, each taking the providers of its dependencies. Most
 * links are wrapped in DoubleCheck, so each object is created once per component, lazily on the
 * first get. Nothing is built at construction: calling client() or an API accessor pulls the chain
 * down through the settings, the OkHttp builder, the interceptors and the config holders.
 */
package io.wondrous.sns.api.parse.di;

import android.content.Context;

import com.parse.ParseSettings;

import io.wondrous.sns.api.parse.ParseBouncerApi;
import io.wondrous.sns.api.parse.ParseBouncerApi_Factory;
import io.wondrous.sns.api.parse.ParseBroadcastApi;
import io.wondrous.sns.api.parse.ParseBroadcastApi_Factory;
import io.wondrous.sns.api.parse.ParseChatApi;
import io.wondrous.sns.api.parse.ParseChatApi_Factory;
import io.wondrous.sns.api.parse.ParseClient;
import io.wondrous.sns.api.parse.ParseClient_Factory;
import io.wondrous.sns.api.parse.ParseEventsApi;
import io.wondrous.sns.api.parse.ParseEventsApi_Factory;
import io.wondrous.sns.api.parse.ParseFollowApi;
import io.wondrous.sns.api.parse.ParseFollowApi_Factory;
import io.wondrous.sns.api.parse.ParseLeaderboardApi;
import io.wondrous.sns.api.parse.ParseLeaderboardApi_Factory;
import io.wondrous.sns.api.parse.ParseProfileApi;
import io.wondrous.sns.api.parse.ParseProfileApi_Factory;
import io.wondrous.sns.api.parse.ParseSettingsApi;
import io.wondrous.sns.api.parse.ParseSettingsApi_Factory;
import io.wondrous.sns.api.parse.ParseVideoApi;
import io.wondrous.sns.api.parse.ParseVideoApi_Factory;
import io.wondrous.sns.api.parse.ParseVideoGuestApi;
import io.wondrous.sns.api.parse.ParseVideoGuestApi_Factory;
import io.wondrous.sns.api.parse.auth.ParseHostInterceptor;
import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import io.wondrous.sns.api.parse.auth.ParseTokenProvider;
import io.wondrous.sns.api.parse.auth.ParseUserAgentInterceptor;
import io.wondrous.sns.api.parse.auth.ParseUserAgentInterceptor_Factory;
import io.wondrous.sns.api.parse.config.ParseAppId;
import io.wondrous.sns.api.parse.config.ParseClientKey;
import io.wondrous.sns.api.parse.config.ParseLiveQueryUri;
import io.wondrous.sns.api.parse.config.ParseServerUrl;
import io.wondrous.sns.api.parse.util.ParseInvalidSessionHandler;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

public final class DaggerSnsParseApiComponent implements SnsParseApiComponent {
  /**
   * Holds the Context given to the Builder; the token holder, user agent interceptor, settings,
   * connectivity check, chat API and broadcast API all use it.
   */
  private Provider<Context> contextProvider;

  /**
   * Wraps the caller's ParseTokenProvider; only the invalid session handler uses it.
   */
  private Provider<ParseTokenProvider> tokenProvider2;

  private Provider<ParseTokenHolder> providesTokenHolderProvider;

  private Provider<ParseInvalidSessionHandler> providesInvalidSessionHandlerProvider;

  private Provider<SnsLogger> loggerProvider;

  /**
   * Optional OkHttp builder from the caller, possibly null. It differs from
   * providesClientBuilderProvider, which is built from it together with the host and user agent
   * interceptors.
   */
  private Provider<OkHttpClient.Builder> clientBuilderProvider;

  /**
   * Raw optional values as passed to the Builder; each may yield null, and the typed holders below
   * are built from them.
   */
  private Provider<String> clientKeyProvider;

  private Provider<Boolean> debuggingProvider;

  private Provider<String> applicationIdProvider;

  private Provider<String> parseServerUrlProvider;

  private Provider<String> liveQueryUrlProvider;

  private Provider<ParseUserAgentInterceptor> parseUserAgentInterceptorProvider;

  /**
   * Not wrapped in DoubleCheck, so each get runs the module factory again. Only the settings
   * provider reads it, and that provider is memoized.
   */
  private Provider<OkHttpClient.Builder> providesClientBuilderProvider;

  /**
   * Shared config holders: the same instance goes to the host interceptor and to the settings, so
   * a set on a holder is seen by both.
   */
  private Provider<ParseAppId> providesParseAppIdProvider;

  private Provider<ParseClientKey> providesParseClientProvider;

  private Provider<ParseServerUrl> providesParseServerUrlProvider;

  /**
   * One host interceptor per component, built from the server URL, app id and client key holders.
   */
  private Provider<ParseHostInterceptor> providesMutableHostInterceptorProvider;

  private Provider<ParseLiveQueryUri> providesLiveQueryUriProvider;

  /**
   * Also not memoized: each get runs the connectivity factory again.
   */
  private Provider<Boolean> providesNetworkConnectivityProvider;

  private Provider<ParseSettings> providesParseSettingsProvider;

  /**
   * Central client; every API below except the broadcast API is built from it.
   */
  private Provider<ParseClient> parseClientProvider;

  private Provider<ParseBouncerApi> parseBouncerApiProvider;

  private Provider<ParseChatApi> parseChatApiProvider;

  private Provider<ParseEventsApi> parseEventsApiProvider;

  private Provider<ParseFollowApi> parseFollowApiProvider;

  private Provider<ParseLeaderboardApi> parseLeaderboardApiProvider;

  private Provider<ParseProfileApi> parseProfileApiProvider;

  private Provider<ParseSettingsApi> parseSettingsApiProvider;

  private Provider<ParseVideoApi> parseVideoApiProvider;

  private Provider<ParseVideoGuestApi> parseVideoGuestApiProvider;

  /**
   * Built from the context and logger only, so creating it does not create the Parse client.
   */
  private Provider<ParseBroadcastApi> parseBroadcastApiProvider;

  /**
   * Reached only through Builder.build, which has already checked the three required arguments.
   */
  private DaggerSnsParseApiComponent(Context contextParam, ParseTokenProvider tokenProviderParam,
      SnsLogger loggerParam, OkHttpClient.Builder clientBuilderParam, String clientKeyParam,
      Boolean debuggingParam, String applicationIdParam, String parseServerUrlParam,
      String liveQueryUrlParam) {

    initialize(contextParam, tokenProviderParam, loggerParam, clientBuilderParam, clientKeyParam, debuggingParam, applicationIdParam, parseServerUrlParam, liveQueryUrlParam);

  }

  /**
   * Backs SnsParseApiComponent.builder(); returns a fresh Builder each time.
   */
  public static SnsParseApiComponent.Builder builder() {
    return new DaggerSnsParseApiComponent.Builder();
  }

  private void initialize(final Context contextParam, final ParseTokenProvider tokenProviderParam,
      final SnsLogger loggerParam, final OkHttpClient.Builder clientBuilderParam,
      final String clientKeyParam, final Boolean debuggingParam, final String applicationIdParam,
      final String parseServerUrlParam, final String liveQueryUrlParam) {
    // Order matters: each factory keeps the provider fields it is handed at this moment, so a
    // dependency must be assigned before the line that uses it. Moving a line above its dependency
    // would pass null.
    this.contextProvider = InstanceFactory.create(contextParam);
    this.tokenProvider2 = InstanceFactory.create(tokenProviderParam);
    this.providesTokenHolderProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesTokenHolderFactory.create(contextProvider));
    this.providesInvalidSessionHandlerProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesInvalidSessionHandlerFactory.create(tokenProvider2, providesTokenHolderProvider));
    this.loggerProvider = InstanceFactory.create(loggerParam);
    // createNullable lets these optional bindings hold null; the consumers get that null when they
    // call get.
    this.clientBuilderProvider = InstanceFactory.createNullable(clientBuilderParam);
    this.clientKeyProvider = InstanceFactory.createNullable(clientKeyParam);
    this.debuggingProvider = InstanceFactory.createNullable(debuggingParam);
    this.applicationIdProvider = InstanceFactory.createNullable(applicationIdParam);
    this.parseServerUrlProvider = InstanceFactory.createNullable(parseServerUrlParam);
    this.liveQueryUrlProvider = InstanceFactory.createNullable(liveQueryUrlParam);
    // DoubleCheck keeps the first result, which gives one instance per component, matching the
    // Singleton scope.
    this.providesParseAppIdProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesParseAppIdFactory.create(applicationIdProvider));
    this.providesParseClientProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesParseClientFactory.create(clientKeyProvider));
    this.providesParseServerUrlProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesParseServerUrlFactory.create(parseServerUrlProvider));
    this.providesMutableHostInterceptorProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesMutableHostInterceptorFactory.create(providesParseServerUrlProvider, providesParseAppIdProvider, providesParseClientProvider));
    this.parseUserAgentInterceptorProvider = DoubleCheck.provider(ParseUserAgentInterceptor_Factory.create(contextProvider));
    // Left unscoped, unlike its neighbours, so each get can produce a new builder.
    this.providesClientBuilderProvider = SnsParseApiModule_ProvidesClientBuilderFactory.create(clientBuilderProvider, providesMutableHostInterceptorProvider, parseUserAgentInterceptorProvider);
    this.providesLiveQueryUriProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesLiveQueryUriFactory.create(liveQueryUrlProvider));
    // Settings collect almost every config piece: the context, session handler, debug flag, client
    // builder, the four typed holders and the token holder.
    this.providesParseSettingsProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesParseSettingsFactory.create(contextProvider, providesInvalidSessionHandlerProvider, debuggingProvider, providesClientBuilderProvider, providesParseClientProvider, providesParseAppIdProvider, providesParseServerUrlProvider, providesLiveQueryUriProvider, providesTokenHolderProvider));
    this.providesNetworkConnectivityProvider = SnsParseApiModule_ProvidesNetworkConnectivityFactory.create(contextProvider);
    // The client gets the memoized settings and a connectivity provider that runs again on every
    // get.
    this.parseClientProvider = DoubleCheck.provider(ParseClient_Factory.create(providesParseSettingsProvider, providesNetworkConnectivityProvider));
    this.parseBouncerApiProvider = DoubleCheck.provider(ParseBouncerApi_Factory.create(parseClientProvider));
    this.parseChatApiProvider = DoubleCheck.provider(ParseChatApi_Factory.create(parseClientProvider, contextProvider, loggerProvider));
    this.parseEventsApiProvider = DoubleCheck.provider(ParseEventsApi_Factory.create(parseClientProvider));
    this.parseFollowApiProvider = DoubleCheck.provider(ParseFollowApi_Factory.create(parseClientProvider));
    this.parseLeaderboardApiProvider = DoubleCheck.provider(ParseLeaderboardApi_Factory.create(parseClientProvider));
    this.parseProfileApiProvider = DoubleCheck.provider(ParseProfileApi_Factory.create(parseClientProvider));
    this.parseSettingsApiProvider = DoubleCheck.provider(ParseSettingsApi_Factory.create(parseClientProvider));
    this.parseVideoApiProvider = DoubleCheck.provider(ParseVideoApi_Factory.create(parseClientProvider));
    this.parseVideoGuestApiProvider = DoubleCheck.provider(ParseVideoGuestApi_Factory.create(parseClientProvider));
    this.parseBroadcastApiProvider = DoubleCheck.provider(ParseBroadcastApi_Factory.create(contextProvider, loggerProvider));
  }

  /**
   * Each accessor delegates to its memoized provider: the first call builds the part of the graph
   * it needs, and later calls return the same object.
   */
  @Override
  public ParseClient client() {
    return parseClientProvider.get();
  }

  @Override
  public ParseSettings settings() {
    // The first call also creates the session handler, token holder, interceptors and config
    // holders that settings depend on.
    return providesParseSettingsProvider.get();
  }

  @Override
  public ParseBouncerApi bouncerApi() {
    return parseBouncerApiProvider.get();
  }

  @Override
  public ParseChatApi chatApi() {
    return parseChatApiProvider.get();
  }

  @Override
  public ParseEventsApi eventsApi() {
    return parseEventsApiProvider.get();
  }

  @Override
  public ParseFollowApi followApi() {
    return parseFollowApiProvider.get();
  }

  @Override
  public ParseLeaderboardApi leaderboardApi() {
    return parseLeaderboardApiProvider.get();
  }

  @Override
  public ParseProfileApi profileApi() {
    return parseProfileApiProvider.get();
  }

  @Override
  public ParseSettingsApi settingsApi() {
    return parseSettingsApiProvider.get();
  }

  @Override
  public ParseVideoApi videoApi() {
    return parseVideoApiProvider.get();
  }

  @Override
  public ParseVideoGuestApi videoGuestApi() {
    return parseVideoGuestApiProvider.get();
  }

  @Override
  public ParseBroadcastApi broadcastApi() {
    return parseBroadcastApiProvider.get();
  }

  /**
   * Collects the nine bound values. The setters for context, tokenProvider and logger reject null
   * at once; the other six accept null and leave a binding that yields null.
   */
  private static final class Builder implements SnsParseApiComponent.Builder {
    private Context context;

    private ParseTokenProvider tokenProvider;

    private SnsLogger logger;

    private OkHttpClient.Builder clientBuilder;

    private String clientKey;

    private Boolean debugging;

    private String applicationId;

    private String parseServerUrl;

    private String liveQueryUrl;

    @Override
    public DaggerSnsParseApiComponent.Builder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public DaggerSnsParseApiComponent.Builder tokenProvider(
        ParseTokenProvider tokenProvider) {
      this.tokenProvider = Preconditions.checkNotNull(tokenProvider);
      return this;
    }

    @Override
    public DaggerSnsParseApiComponent.Builder logger(SnsLogger logger) {
      this.logger = Preconditions.checkNotNull(logger);
      return this;
    }

    @Override
    public DaggerSnsParseApiComponent.Builder clientBuilder(OkHttpClient.Builder clientBuilder) {
      this.clientBuilder = clientBuilder;
      return this;
    }

    @Override
    public DaggerSnsParseApiComponent.Builder clientKey(String clientKey) {
      this.clientKey = clientKey;
      return this;
    }

    @Override
    public DaggerSnsParseApiComponent.Builder debugging(Boolean debugging) {
      this.debugging = debugging;
      return this;
    }

    @Override
    public DaggerSnsParseApiComponent.Builder applicationId(String applicationId) {
      this.applicationId = applicationId;
      return this;
    }

    @Override
    public DaggerSnsParseApiComponent.Builder parseServerUrl(String parseServerUrl) {
      this.parseServerUrl = parseServerUrl;
      return this;
    }

    @Override
    public DaggerSnsParseApiComponent.Builder liveQueryUrl(String liveQueryUrl) {
      this.liveQueryUrl = liveQueryUrl;
      return this;
    }

    @Override
    public SnsParseApiComponent build() {
      // A required value that was never set fails here, before the component is constructed.
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(tokenProvider, ParseTokenProvider.class);
      Preconditions.checkBuilderRequirement(logger, SnsLogger.class);
      return new DaggerSnsParseApiComponent(context, tokenProvider, logger, clientBuilder, clientKey, debugging, applicationId, parseServerUrl, liveQueryUrl);
    }
  }
}
