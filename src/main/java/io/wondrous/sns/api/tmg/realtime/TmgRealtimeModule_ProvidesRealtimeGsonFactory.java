/*
 * Hands out the realtime Gson through one shared, stateless factory. Both get() and the static
 * method call TmgRealtimeModule.providesRealtimeGson() and fail fast on null.
 */
package io.wondrous.sns.api.tmg.realtime;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgRealtimeModule_ProvidesRealtimeGsonFactory implements Factory<Gson> {
  private static final TmgRealtimeModule_ProvidesRealtimeGsonFactory INSTANCE = new TmgRealtimeModule_ProvidesRealtimeGsonFactory();

  @Override
  public Gson get() {
    return providesRealtimeGson();
  }

  public static TmgRealtimeModule_ProvidesRealtimeGsonFactory create() {
    return INSTANCE;
  }

  public static Gson providesRealtimeGson() {
    // A null from the module becomes a NullPointerException here instead of reaching the injection
    // site.
    return Preconditions.checkNotNull(TmgRealtimeModule.providesRealtimeGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
