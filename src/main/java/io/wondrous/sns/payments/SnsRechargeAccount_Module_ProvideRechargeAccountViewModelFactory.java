/*
 * Lets Dagger obtain a RechargeAccountViewModel through
 * SnsRechargeAccount.Module.provideRechargeAccountViewModel, feeding it a Fragment and a typed
 * view model factory resolved from the two stored providers.
 */
package io.wondrous.sns.payments;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.di.TypedViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsRechargeAccount_Module_ProvideRechargeAccountViewModelFactory implements Factory<RechargeAccountViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<TypedViewModelFactory<RechargeAccountViewModel>> factoryProvider;

  public SnsRechargeAccount_Module_ProvideRechargeAccountViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<RechargeAccountViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RechargeAccountViewModel get() {
    // Repeated calls for the same fragment return the view model already held in that fragment's
    // store, since the module looks it up through ViewModelProviders.
    return provideRechargeAccountViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsRechargeAccount_Module_ProvideRechargeAccountViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<RechargeAccountViewModel>> factoryProvider) {
    return new SnsRechargeAccount_Module_ProvideRechargeAccountViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static RechargeAccountViewModel provideRechargeAccountViewModel(Fragment fragment,
      TypedViewModelFactory<RechargeAccountViewModel> factory) {
    // A null result from the module method fails fast with a NullPointerException carrying this
    // message, because the provider is not marked nullable.
    return Preconditions.checkNotNull(SnsRechargeAccount.Module.provideRechargeAccountViewModel(fragment, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
