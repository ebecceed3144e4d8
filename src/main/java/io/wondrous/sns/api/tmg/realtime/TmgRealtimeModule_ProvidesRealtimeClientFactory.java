/*
 * Dagger factory that adapts the providesRealtimeClient module method by resolving the base
 * OkHttpClient from its provider and passing it in.
 */
package io.wondrous.sns.api.tmg.realtime;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgRealtimeModule_ProvidesRealtimeClientFactory
    implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient> clientProvider;

  public TmgRealtimeModule_ProvidesRealtimeClientFactory(
      Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClient get() {
    return providesRealtimeClient(clientProvider.get());
  }

  public static TmgRealtimeModule_ProvidesRealtimeClientFactory create(
      Provider<OkHttpClient> clientProvider) {
    return new TmgRealtimeModule_ProvidesRealtimeClientFactory(clientProvider);
  }

  public static OkHttpClient providesRealtimeClient(OkHttpClient base) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // method returns null, so a null client fails here instead of later in TmgRealtimeApi.
    return Preconditions.checkNotNull(
        TmgRealtimeModule.providesRealtimeClient(base),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
