/*
 * Supplies a ServerDelayManager from TmgApiModule.providesServerDelayManager, which takes no
 * inputs, so the factory holds no providers.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesServerDelayManagerFactory
    implements Factory<ServerDelayManager> {
  /**
   * With no state, one shared factory serves every create() call, but the manager itself is still
   * requested from the module on each get().
   */
  private static final TmgApiModule_ProvidesServerDelayManagerFactory INSTANCE =
      new TmgApiModule_ProvidesServerDelayManagerFactory();

  @Override
  public ServerDelayManager get() {
    return providesServerDelayManager();
  }

  public static TmgApiModule_ProvidesServerDelayManagerFactory create() {
    return INSTANCE;
  }

  public static ServerDelayManager providesServerDelayManager() {
    return Preconditions.checkNotNull(
        TmgApiModule.providesServerDelayManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
