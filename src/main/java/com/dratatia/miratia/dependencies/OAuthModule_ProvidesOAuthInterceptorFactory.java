/*
 * Wraps OAuthModule.providesOAuthInterceptor as a Dagger Factory; get() resolves the config and
 * then the session provider and passes both to the module. The factory caches nothing itself, so
 * the component's single interceptor comes from the DoubleCheck wrapped around it.
 */
package com.dratatia.miratia.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.oauth.OAuthConfig;
import io.wondrous.sns.oauth.OAuthInterceptor;
import io.wondrous.sns.oauth.OAuthSessionProvider;

import javax.inject.Provider;

public final class OAuthModule_ProvidesOAuthInterceptorFactory implements Factory<OAuthInterceptor> {
  private final Provider<OAuthConfig> configProvider;

  private final Provider<OAuthSessionProvider> sessionProvider;

  public OAuthModule_ProvidesOAuthInterceptorFactory(
      Provider<OAuthConfig> configProvider, Provider<OAuthSessionProvider> sessionProvider) {
    this.configProvider = configProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public OAuthInterceptor get() {
    // Both providers are read on every call, so with bare providers each get() also builds a fresh
    // config and session provider.
    return Preconditions.checkNotNull(
        OAuthModule.providesOAuthInterceptor(configProvider.get(), sessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OAuthInterceptor> create(
      Provider<OAuthConfig> configProvider, Provider<OAuthSessionProvider> sessionProvider) {
    return new OAuthModule_ProvidesOAuthInterceptorFactory(configProvider, sessionProvider);
  }

  /** Proxies {@link OAuthModule#providesOAuthInterceptor(OAuthConfig, OAuthSessionProvider)}. */
  public static OAuthInterceptor proxyProvidesOAuthInterceptor(
      OAuthConfig config, OAuthSessionProvider provider) {
    // Takes arguments that are already built and skips the null check done in get().
    return OAuthModule.providesOAuthInterceptor(config, provider);
  }
}
