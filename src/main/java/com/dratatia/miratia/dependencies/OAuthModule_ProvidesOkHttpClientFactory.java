/*
 * Supplies an OkHttpClient by calling OAuthModule.providesOkHttpClient with the application and
 * the OAuth interceptor. Each get() pulls a fresh value from both providers, so any scoping or
 * caching comes from those providers and the graph around this factory, not from the factory
 * itself.
 */
package com.dratatia.miratia.dependencies;

import com.dratatia.miratia.MiratiaApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.oauth.OAuthInterceptor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OAuthModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<MiratiaApplication> applicationProvider;

  private final Provider<OAuthInterceptor> interceptorProvider;

  public OAuthModule_ProvidesOkHttpClientFactory(Provider<MiratiaApplication> applicationProvider,
      Provider<OAuthInterceptor> interceptorProvider) {
    this.applicationProvider = applicationProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so a caller never receives a null client.
    return Preconditions.checkNotNull(OAuthModule.providesOkHttpClient(applicationProvider.get(), interceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(Provider<MiratiaApplication> applicationProvider,
      Provider<OAuthInterceptor> interceptorProvider) {
    return new OAuthModule_ProvidesOkHttpClientFactory(applicationProvider, interceptorProvider);
  }

  /**
   * Proxies {@link OAuthModule#providesOkHttpClient}.
   */
  public static OkHttpClient proxyProvidesOkHttpClient(MiratiaApplication application,
      OAuthInterceptor interceptor) {
    return OAuthModule.providesOkHttpClient(application, interceptor);
  }
}
