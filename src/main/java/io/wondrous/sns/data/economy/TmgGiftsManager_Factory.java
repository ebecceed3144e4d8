/*
 * Supplies TmgGiftsManager objects through one shared, dependency-free INSTANCE. Each get() builds
 * a new manager with the no-argument constructor, and nothing is cached here.
 */
package io.wondrous.sns.data.economy;

import dagger.internal.Factory;

public final class TmgGiftsManager_Factory implements Factory<TmgGiftsManager> {
  private static final TmgGiftsManager_Factory INSTANCE = new TmgGiftsManager_Factory();

  @Override
  public TmgGiftsManager get() {
    return newInstance();
  }

  public static TmgGiftsManager_Factory create() {
    return INSTANCE;
  }

  public static TmgGiftsManager newInstance() {
    return new TmgGiftsManager();
  }
}
