/*
 * Builds the gateway URL config by passing the current AuthenticationManager to
 * SnsApiModule.providesApiConfig. The module method carries the singleton scope, but this factory
 * creates a new config on every get(), so any caching must come from whatever wraps it.
 */
package com.dratatia.miratia.dependencies;

import com.dratatia.miratia.util.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.TmgApiConfig;

import javax.inject.Provider;

public final class SnsApiModule_ProvidesApiConfigFactory implements Factory<TmgApiConfig> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public SnsApiModule_ProvidesApiConfigFactory(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public TmgApiConfig get() {
    // A null config is rejected with a NullPointerException that carries the message below.
    return Preconditions.checkNotNull(
        SnsApiModule.providesApiConfig(authenticationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgApiConfig> create(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new SnsApiModule_ProvidesApiConfigFactory(authenticationManagerProvider);
  }

  /**
   * Proxies {@link SnsApiModule#providesApiConfig(AuthenticationManager)}.
   */
  public static TmgApiConfig proxyProvidesApiConfig(AuthenticationManager authenticationManager) {
    return SnsApiModule.providesApiConfig(authenticationManager);
  }
}
