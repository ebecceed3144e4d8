/*
 * Creates OAuthInterceptor instances from providers of OAuthConfig and OAuthSessionProvider. get()
 * resolves both and passes them to newInstance, which calls the constructor.
 */
package io.wondrous.sns.oauth;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OAuthInterceptor_Factory implements Factory<OAuthInterceptor> {
  private final Provider<OAuthConfig> configProvider;

  private final Provider<OAuthSessionProvider> sessionProvider;

  public OAuthInterceptor_Factory(Provider<OAuthConfig> configProvider,
      Provider<OAuthSessionProvider> sessionProvider) {
    this.configProvider = configProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public OAuthInterceptor get() {
    // A new interceptor, with its own empty token cache, is built on each call. Whether one
    // instance is shared depends on the scope the caller applies.
    return newInstance(configProvider.get(), sessionProvider.get());
  }

  public static OAuthInterceptor_Factory create(Provider<OAuthConfig> configProvider,
      Provider<OAuthSessionProvider> sessionProvider) {
    return new OAuthInterceptor_Factory(configProvider, sessionProvider);
  }

  public static OAuthInterceptor newInstance(OAuthConfig config,
      OAuthSessionProvider sessionProvider) {
    return new OAuthInterceptor(config, sessionProvider);
  }
}
