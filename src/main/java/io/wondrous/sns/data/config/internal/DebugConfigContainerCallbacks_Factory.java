/*
 * Supplies DebugConfigContainerCallbacks as a stateless Dagger Factory: get and newInstance each
 * build a fresh object with no arguments, while create always returns the one shared factory held
 * in INSTANCE.
 */
package io.wondrous.sns.data.config.internal;

import dagger.internal.Factory;

public final class DebugConfigContainerCallbacks_Factory implements Factory<DebugConfigContainerCallbacks> {
  private static final DebugConfigContainerCallbacks_Factory INSTANCE = new DebugConfigContainerCallbacks_Factory();

  @Override
  public DebugConfigContainerCallbacks get() {
    return new DebugConfigContainerCallbacks();
  }

  public static DebugConfigContainerCallbacks_Factory create() {
    return INSTANCE;
  }

  public static DebugConfigContainerCallbacks newInstance() {
    return new DebugConfigContainerCallbacks();
  }
}
