/*
 * Dagger factory that builds a RewardsMenuViewModel. On each get() it pulls a fragment and a typed
 * view-model factory from their providers and hands them to RewardModule.providesMenuViewModel.
 * Callers that already hold both values can use the static providesMenuViewModel directly.
 */
package io.wondrous.sns.rewards.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.di.TypedViewModelFactory;
import io.wondrous.sns.rewards.RewardsMenuViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RewardModule_ProvidesMenuViewModelFactory implements Factory<RewardsMenuViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<TypedViewModelFactory<RewardsMenuViewModel>> factoryProvider;

  public RewardModule_ProvidesMenuViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<RewardsMenuViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RewardsMenuViewModel get() {
    // Both providers are queried on every call, and this class keeps no instance between calls.
    return providesMenuViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static RewardModule_ProvidesMenuViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<RewardsMenuViewModel>> factoryProvider) {
    return new RewardModule_ProvidesMenuViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static RewardsMenuViewModel providesMenuViewModel(Fragment fragment,
      TypedViewModelFactory<RewardsMenuViewModel> factory) {
    // A null from the module method is rejected here with a NullPointerException carrying this
    // message, because the binding is not marked nullable.
    return Preconditions.checkNotNull(RewardModule.providesMenuViewModel(fragment, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
