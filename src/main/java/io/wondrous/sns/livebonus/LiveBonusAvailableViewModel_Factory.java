/*
 * Supplies LiveBonusAvailableViewModel objects through Dagger's Factory interface; the view model
 * needs no dependencies, so one shared factory object serves every request.
 */
package io.wondrous.sns.livebonus;

import dagger.internal.Factory;

public final class LiveBonusAvailableViewModel_Factory implements Factory<LiveBonusAvailableViewModel> {
  private static final LiveBonusAvailableViewModel_Factory INSTANCE = new LiveBonusAvailableViewModel_Factory();

  @Override
  public LiveBonusAvailableViewModel get() {
    // The factory is shared, but each call still builds a new view model.
    return new LiveBonusAvailableViewModel();
  }

  public static LiveBonusAvailableViewModel_Factory create() {
    return INSTANCE;
  }

  public static LiveBonusAvailableViewModel newInstance() {
    return new LiveBonusAvailableViewModel();
  }
}
