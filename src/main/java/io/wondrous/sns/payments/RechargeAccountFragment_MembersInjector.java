/*
 * Populates five fields of a RechargeAccountFragment: app specifics, a payment screen factory, a
 * recharge account view model, an economy view model and an economy manager. create or the
 * constructor stores one provider per field. injectMembers then fetches each value and passes it
 * to the matching static inject method, which writes the fragment field directly. The static
 * methods can also be called one at a time when only a single field needs setting.
 */
package io.wondrous.sns.payments;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.economy.EconomyViewModel;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RechargeAccountFragment_MembersInjector implements MembersInjector<RechargeAccountFragment> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  /**
   * The SnsRechargeAccount module binds this type to DefaultPaymentScreenFactory.
   */
  private final Provider<PaymentScreen.Factory> paymentScreenFactoryProvider;

  private final Provider<RechargeAccountViewModel> rechargeAccountViewModelProvider;

  private final Provider<EconomyViewModel> economyViewModelProvider;

  private final Provider<SnsEconomyManager> economyManagerProvider;

  public RechargeAccountFragment_MembersInjector(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<PaymentScreen.Factory> paymentScreenFactoryProvider,
      Provider<RechargeAccountViewModel> rechargeAccountViewModelProvider,
      Provider<EconomyViewModel> economyViewModelProvider,
      Provider<SnsEconomyManager> economyManagerProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.paymentScreenFactoryProvider = paymentScreenFactoryProvider;
    this.rechargeAccountViewModelProvider = rechargeAccountViewModelProvider;
    this.economyViewModelProvider = economyViewModelProvider;
    this.economyManagerProvider = economyManagerProvider;
  }

  /**
   * Equivalent to calling the constructor. The five providers must be passed in the same order the
   * fields are declared.
   */
  public static MembersInjector<RechargeAccountFragment> create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<PaymentScreen.Factory> paymentScreenFactoryProvider,
      Provider<RechargeAccountViewModel> rechargeAccountViewModelProvider,
      Provider<EconomyViewModel> economyViewModelProvider,
      Provider<SnsEconomyManager> economyManagerProvider) {
    return new RechargeAccountFragment_MembersInjector(appSpecificsProvider, paymentScreenFactoryProvider, rechargeAccountViewModelProvider, economyViewModelProvider, economyManagerProvider);
  }

  @Override
  public void injectMembers(RechargeAccountFragment instance) {
    // Fields are filled in declaration order. A provider that throws stops injection partway and
    // leaves the later fields unset.
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectPaymentScreenFactory(instance, paymentScreenFactoryProvider.get());
    injectRechargeAccountViewModel(instance, rechargeAccountViewModelProvider.get());
    injectEconomyViewModel(instance, economyViewModelProvider.get());
    injectEconomyManager(instance, economyManagerProvider.get());
  }

  /**
   * Each setter assigns a fragment field directly, so those fields must be reachable from this
   * package rather than private.
   */
  public static void injectAppSpecifics(RechargeAccountFragment instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static void injectPaymentScreenFactory(RechargeAccountFragment instance,
      PaymentScreen.Factory paymentScreenFactory) {
    instance.paymentScreenFactory = paymentScreenFactory;
  }

  public static void injectRechargeAccountViewModel(RechargeAccountFragment instance,
      RechargeAccountViewModel rechargeAccountViewModel) {
    instance.rechargeAccountViewModel = rechargeAccountViewModel;
  }

  public static void injectEconomyViewModel(RechargeAccountFragment instance,
      EconomyViewModel economyViewModel) {
    instance.economyViewModel = economyViewModel;
  }

  public static void injectEconomyManager(RechargeAccountFragment instance,
      SnsEconomyManager economyManager) {
    instance.economyManager = economyManager;
  }
}
