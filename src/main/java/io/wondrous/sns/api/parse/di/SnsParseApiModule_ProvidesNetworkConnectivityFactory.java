/*
 * Exposes the network-connectivity flag by passing a Context to the module method. It keeps no
 * value, so each get() checks connectivity again.
 */
package io.wondrous.sns.api.parse.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SnsParseApiModule_ProvidesNetworkConnectivityFactory implements Factory<Boolean> {
  private final Provider<Context> contextProvider;

  public SnsParseApiModule_ProvidesNetworkConnectivityFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Boolean get() {
    // A new Context is fetched and a new check made on every call, so the result can differ
    // between calls.
    return providesNetworkConnectivity(contextProvider.get());
  }

  public static SnsParseApiModule_ProvidesNetworkConnectivityFactory create(Provider<Context> contextProvider) {
    return new SnsParseApiModule_ProvidesNetworkConnectivityFactory(contextProvider);
  }

  /** Proxies {@link SnsParseApiModule#providesNetworkConnectivity(Context)} */
  public static Boolean providesNetworkConnectivity(Context context) {
    // A null result is rejected with a NullPointerException.
    return Preconditions.checkNotNull(SnsParseApiModule.providesNetworkConnectivity(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
