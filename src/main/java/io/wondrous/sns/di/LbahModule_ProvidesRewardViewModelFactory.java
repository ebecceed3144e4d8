/*
 * Supplies the RewardsMenuViewModel. Note that the type is RewardsMenuViewModel although the
 * method names say Reward. It resolves a FragmentActivity and a typed view-model factory and hands
 * them to LbahModule.providesRewardViewModel, re-resolving on each get() with no caching. A null
 * from the module becomes a NullPointerException.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.rewards.RewardsMenuViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LbahModule_ProvidesRewardViewModelFactory implements Factory<RewardsMenuViewModel> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<TypedViewModelFactory<RewardsMenuViewModel>> factoryProvider;

  public LbahModule_ProvidesRewardViewModelFactory(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<RewardsMenuViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RewardsMenuViewModel get() {
    // The activity provider is queried before the factory provider.
    return providesRewardViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static LbahModule_ProvidesRewardViewModelFactory create(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<RewardsMenuViewModel>> factoryProvider) {
    return new LbahModule_ProvidesRewardViewModelFactory(activityProvider, factoryProvider);
  }

  public static RewardsMenuViewModel providesRewardViewModel(FragmentActivity activity,
      TypedViewModelFactory<RewardsMenuViewModel> factory) {
    // Static path for direct callers holding the two instances. A null result throws with the
    // message shown.
    return Preconditions.checkNotNull(LbahModule.providesRewardViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
