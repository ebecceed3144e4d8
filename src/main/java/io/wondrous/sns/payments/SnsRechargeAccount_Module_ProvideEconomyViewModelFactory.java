/*
 * Lets Dagger obtain an EconomyViewModel by calling
 * SnsRechargeAccount.Module.provideEconomyViewModel with a Fragment and a typed view model
 * factory, both pulled from providers on each get().
 */
package io.wondrous.sns.payments;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.di.TypedViewModelFactory;
import io.wondrous.sns.economy.EconomyViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsRechargeAccount_Module_ProvideEconomyViewModelFactory implements Factory<EconomyViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<TypedViewModelFactory<EconomyViewModel>> factoryProvider;

  public SnsRechargeAccount_Module_ProvideEconomyViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<EconomyViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public EconomyViewModel get() {
    // Both providers are queried on every call, but the module's ViewModelProviders lookup reuses
    // the view model itself per fragment.
    return provideEconomyViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsRechargeAccount_Module_ProvideEconomyViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<EconomyViewModel>> factoryProvider) {
    return new SnsRechargeAccount_Module_ProvideEconomyViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static EconomyViewModel provideEconomyViewModel(Fragment fragment,
      TypedViewModelFactory<EconomyViewModel> factory) {
    // The module method is not declared nullable, so a null from the lookup raises a
    // NullPointerException with this message rather than being injected into a fragment.
    return Preconditions.checkNotNull(SnsRechargeAccount.Module.provideEconomyViewModel(fragment, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
