/*
 * Adapts SnsPayment.Module.providesViewModel into a Provider of PaymentsViewModel. On each call,
 * get() resolves the Fragment and the typed view model factory from their providers. It then
 * delegates to the static providesViewModel, which forwards to the module method and rejects a
 * null result.
 */
package io.wondrous.sns.payments.common;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.di.TypedViewModelFactory;
import io.wondrous.sns.payments.PaymentsViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsPayment_Module_ProvidesViewModelFactory implements Factory<PaymentsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<TypedViewModelFactory<PaymentsViewModel>> factoryProvider;

  public SnsPayment_Module_ProvidesViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<PaymentsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PaymentsViewModel get() {
    // Both providers are read on every call. The view model returned belongs to whichever fragment
    // the provider yields at that moment.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsPayment_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<PaymentsViewModel>> factoryProvider) {
    return new SnsPayment_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static PaymentsViewModel providesViewModel(Fragment fragment,
      TypedViewModelFactory<PaymentsViewModel> factory) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so null never reaches an injected field.
    return Preconditions.checkNotNull(SnsPayment.Module.providesViewModel(fragment, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
