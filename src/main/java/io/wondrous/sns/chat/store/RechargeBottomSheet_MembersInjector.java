/*
 * Sets the injected economy manager on a RechargeBottomSheet for Dagger. injectMembers takes a
 * value from the provider on every call and hands it to the static injectMSnsEconomyManager, which
 * writes the field directly.
 */
package io.wondrous.sns.chat.store;

import io.wondrous.sns.SnsEconomyManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RechargeBottomSheet_MembersInjector implements MembersInjector<RechargeBottomSheet> {
  private final Provider<SnsEconomyManager> mSnsEconomyManagerProvider;

  public RechargeBottomSheet_MembersInjector(
      Provider<SnsEconomyManager> mSnsEconomyManagerProvider) {
    this.mSnsEconomyManagerProvider = mSnsEconomyManagerProvider;
  }

  public static MembersInjector<RechargeBottomSheet> create(
      Provider<SnsEconomyManager> mSnsEconomyManagerProvider) {
    return new RechargeBottomSheet_MembersInjector(mSnsEconomyManagerProvider);
  }

  @Override
  public void injectMembers(RechargeBottomSheet instance) {
    injectMSnsEconomyManager(instance, mSnsEconomyManagerProvider.get());
  }

  public static void injectMSnsEconomyManager(RechargeBottomSheet instance,
      SnsEconomyManager mSnsEconomyManager) {
    // Direct assignment works only because the field is package-private and this class is in the
    // same package.
    instance.mSnsEconomyManager = mSnsEconomyManager;
  }
}
