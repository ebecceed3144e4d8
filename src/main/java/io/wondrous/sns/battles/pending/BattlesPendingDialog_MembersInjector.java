/*
 * Sets the app-specifics field on a BattlesPendingDialog from a Dagger provider. injectMembers
 * reads the provider at call time and hands the value to the static injectAppSpecifics, which
 * assigns the field.
 */
package io.wondrous.sns.battles.pending;

import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BattlesPendingDialog_MembersInjector implements MembersInjector<BattlesPendingDialog> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public BattlesPendingDialog_MembersInjector(Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
  }

  public static MembersInjector<BattlesPendingDialog> create(
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new BattlesPendingDialog_MembersInjector(appSpecificsProvider);
  }

  @Override
  public void injectMembers(BattlesPendingDialog instance) {
    injectAppSpecifics(instance, appSpecificsProvider.get());
  }

  public static void injectAppSpecifics(BattlesPendingDialog instance, SnsAppSpecifics appSpecifics) {
    // The value is stored exactly as the provider returned it, with no check.
    instance.appSpecifics = appSpecifics;
  }
}
