/*
 * Shared, stateless factory that builds a new BattleEndTimeResolver on every get(). create()
 * always returns the same factory object.
 */
package io.wondrous.sns.battles;

import dagger.internal.Factory;

public final class BattleEndTimeResolver_Factory implements Factory<BattleEndTimeResolver> {
  private static final BattleEndTimeResolver_Factory INSTANCE = new BattleEndTimeResolver_Factory();

  @Override
  public BattleEndTimeResolver get() {
    return new BattleEndTimeResolver();
  }

  public static BattleEndTimeResolver_Factory create() {
    return INSTANCE;
  }

  public static BattleEndTimeResolver newInstance() {
    return new BattleEndTimeResolver();
  }
}
