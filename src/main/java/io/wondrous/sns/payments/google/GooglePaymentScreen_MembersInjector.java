/*
 * Sets the single PurchasableMenuEconomyHelper dependency on a GooglePaymentScreen. On each
 * injectMembers call, the provider given at construction is asked for one value, which is written
 * straight onto the screen's field.
 */
package io.wondrous.sns.payments.google;

import io.wondrous.sns.economy.PurchasableMenuEconomyHelper;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GooglePaymentScreen_MembersInjector implements MembersInjector<GooglePaymentScreen> {
  private final Provider<PurchasableMenuEconomyHelper> purchasableMenuEconomyHelperProvider;

  public GooglePaymentScreen_MembersInjector(
      Provider<PurchasableMenuEconomyHelper> purchasableMenuEconomyHelperProvider) {
    this.purchasableMenuEconomyHelperProvider = purchasableMenuEconomyHelperProvider;
  }

  public static MembersInjector<GooglePaymentScreen> create(
      Provider<PurchasableMenuEconomyHelper> purchasableMenuEconomyHelperProvider) {
    return new GooglePaymentScreen_MembersInjector(purchasableMenuEconomyHelperProvider);
  }

  @Override
  public void injectMembers(GooglePaymentScreen instance) {
    injectPurchasableMenuEconomyHelper(instance, purchasableMenuEconomyHelperProvider.get());
  }

  /**
   * Being static, this lets a caller set the helper without a provider. It stores the value as
   * given, null included, and needs the target field to be visible within this package.
   */
  public static void injectPurchasableMenuEconomyHelper(GooglePaymentScreen instance,
      PurchasableMenuEconomyHelper purchasableMenuEconomyHelper) {
    instance.purchasableMenuEconomyHelper = purchasableMenuEconomyHelper;
  }
}
