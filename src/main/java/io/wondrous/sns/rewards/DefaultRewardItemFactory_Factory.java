/*
 * Supplies DefaultRewardItemFactory to Dagger; having no state, it is shared as INSTANCE through
 * create, while get and newInstance each build a new DefaultRewardItemFactory.
 */
package io.wondrous.sns.rewards;

import dagger.internal.Factory;

public final class DefaultRewardItemFactory_Factory implements Factory<DefaultRewardItemFactory> {
  private static final DefaultRewardItemFactory_Factory INSTANCE = new DefaultRewardItemFactory_Factory();

  @Override
  public DefaultRewardItemFactory get() {
    return new DefaultRewardItemFactory();
  }

  public static DefaultRewardItemFactory_Factory create() {
    return INSTANCE;
  }

  public static DefaultRewardItemFactory newInstance() {
    return new DefaultRewardItemFactory();
  }
}
