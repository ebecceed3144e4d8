/*
 * Wraps OAuthModule.providesOAuthSessionProvider as a Dagger Factory that reads the application
 * from its provider on each get(); nothing is cached, and the component reads it only while
 * building its one OAuthInterceptor.
 */
package com.dratatia.miratia.dependencies;

import com.dratatia.miratia.MiratiaApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.oauth.OAuthSessionProvider;

import javax.inject.Provider;

public final class OAuthModule_ProvidesOAuthSessionProviderFactory
    implements Factory<OAuthSessionProvider> {
  private final Provider<MiratiaApplication> applicationProvider;

  public OAuthModule_ProvidesOAuthSessionProviderFactory(
      Provider<MiratiaApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each get() calls the module, which creates a new MiratiaHeadersInterceptor for the returned
   * token lookup.
   */
  @Override
  public OAuthSessionProvider get() {
    // A null from the module would raise a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        OAuthModule.providesOAuthSessionProvider(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OAuthSessionProvider> create(
      Provider<MiratiaApplication> applicationProvider) {
    return new OAuthModule_ProvidesOAuthSessionProviderFactory(applicationProvider);
  }

  /** Proxies {@link OAuthModule#providesOAuthSessionProvider(MiratiaApplication)}. */
  public static OAuthSessionProvider proxyProvidesOAuthSessionProvider(
      MiratiaApplication application) {
    // Bypasses both the provider and the null check, and takes the application directly.
    return OAuthModule.providesOAuthSessionProvider(application);
  }
}
