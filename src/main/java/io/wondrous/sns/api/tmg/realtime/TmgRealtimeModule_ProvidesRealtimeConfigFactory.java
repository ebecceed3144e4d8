/*
 * Supplies the realtime config to a Dagger graph through one shared, stateless factory. Each get()
 * calls TmgRealtimeModule.providesRealtimeConfig() again and rejects a null result.
 */
package io.wondrous.sns.api.tmg.realtime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgRealtimeModule_ProvidesRealtimeConfigFactory implements Factory<TmgRealtimeConfig> {
  private static final TmgRealtimeModule_ProvidesRealtimeConfigFactory INSTANCE = new TmgRealtimeModule_ProvidesRealtimeConfigFactory();

  @Override
  public TmgRealtimeConfig get() {
    return providesRealtimeConfig();
  }

  public static TmgRealtimeModule_ProvidesRealtimeConfigFactory create() {
    return INSTANCE;
  }

  public static TmgRealtimeConfig providesRealtimeConfig() {
    // If the module method returns null, this throws NullPointerException with the message, so
    // callers never receive null.
    return Preconditions.checkNotNull(TmgRealtimeModule.providesRealtimeConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
