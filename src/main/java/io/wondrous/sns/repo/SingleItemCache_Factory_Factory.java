/*
 * Supplies SingleItemCache.Factory to Dagger; holding no state, it is shared through create as the
 * same INSTANCE, while get and newInstance build a new SingleItemCache.Factory each call.
 */
package io.wondrous.sns.repo;

import dagger.internal.Factory;

/**
 * Stateless factory shared through a single INSTANCE.
 */
public final class SingleItemCache_Factory_Factory implements Factory<SingleItemCache.Factory> {
  private static final SingleItemCache_Factory_Factory INSTANCE = new SingleItemCache_Factory_Factory();

  @Override
  public SingleItemCache.Factory get() {
    return newInstance();
  }

  public static SingleItemCache_Factory_Factory create() {
    return INSTANCE;
  }

  public static SingleItemCache.Factory newInstance() {
    return new SingleItemCache.Factory();
  }
}
