/*
 * Supplies a ServerDateInterceptor built by TmgApiModule.providesServerDateInterceptor from a
 * ServerDelayManager taken from the stored provider. The interceptor is one of the five inputs the
 * OkHttpClient factory takes.
 */
package io.wondrous.sns.api.tmg.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesServerDateInterceptorFactory
    implements Factory<ServerDateInterceptor> {
  private final Provider<ServerDelayManager> managerProvider;

  public TmgApiModule_ProvidesServerDateInterceptorFactory(
      Provider<ServerDelayManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public ServerDateInterceptor get() {
    // The manager provider is asked on every call, so whether one manager is shared depends on
    // that provider.
    return providesServerDateInterceptor(managerProvider.get());
  }

  public static TmgApiModule_ProvidesServerDateInterceptorFactory create(
      Provider<ServerDelayManager> managerProvider) {
    return new TmgApiModule_ProvidesServerDateInterceptorFactory(managerProvider);
  }

  public static ServerDateInterceptor providesServerDateInterceptor(
      ServerDelayManager manager) {
    return Preconditions.checkNotNull(
        TmgApiModule.providesServerDateInterceptor(manager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
