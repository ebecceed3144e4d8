/*
 * Wraps OAuthModule.providesOAuthConfig as a Dagger Factory; get() reads the application from the
 * stored provider and calls the module each time, so every call returns a new OAuthConfig.
 */
package com.dratatia.miratia.dependencies;

import com.dratatia.miratia.MiratiaApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.oauth.OAuthConfig;

import javax.inject.Provider;

public final class OAuthModule_ProvidesOAuthConfigFactory implements Factory<OAuthConfig> {
  private final Provider<MiratiaApplication> applicationProvider;

  public OAuthModule_ProvidesOAuthConfigFactory(Provider<MiratiaApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OAuthConfig get() {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        OAuthModule.providesOAuthConfig(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OAuthConfig> create(Provider<MiratiaApplication> applicationProvider) {
    return new OAuthModule_ProvidesOAuthConfigFactory(applicationProvider);
  }

  /** Proxies {@link OAuthModule#providesOAuthConfig(MiratiaApplication)}. */
  public static OAuthConfig proxyProvidesOAuthConfig(MiratiaApplication application) {
    // Unlike get(), this applies no null check and takes the application directly.
    return OAuthModule.providesOAuthConfig(application);
  }
}
