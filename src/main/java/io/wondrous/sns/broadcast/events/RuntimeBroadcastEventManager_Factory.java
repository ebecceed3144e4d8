/*
 * Dagger factory that builds a new RuntimeBroadcastEventManager with the no-argument constructor
 * on each get call, while create always hands back the same factory object.
 */
package io.wondrous.sns.broadcast.events;

import dagger.internal.Factory;

public final class RuntimeBroadcastEventManager_Factory implements Factory<RuntimeBroadcastEventManager> {
  /**
   * Holds no state, so one shared factory serves every caller of create.
   */
  private static final RuntimeBroadcastEventManager_Factory INSTANCE = new RuntimeBroadcastEventManager_Factory();

  @Override
  public RuntimeBroadcastEventManager get() {
    return newInstance();
  }

  public static RuntimeBroadcastEventManager_Factory create() {
    return INSTANCE;
  }

  public static RuntimeBroadcastEventManager newInstance() {
    return new RuntimeBroadcastEventManager();
  }
}
