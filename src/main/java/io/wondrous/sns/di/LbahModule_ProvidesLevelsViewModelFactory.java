/*
 * Supplies BroadcastLevelsViewModel to the graph from an activity provider and a typed factory
 * provider, both kept in final fields set once in the constructor. get() calls the static
 * providesLevelsViewModel, which callers that already hold resolved arguments can call directly.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LbahModule_ProvidesLevelsViewModelFactory implements Factory<BroadcastLevelsViewModel> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<TypedViewModelFactory<BroadcastLevelsViewModel>> factoryProvider;

  public LbahModule_ProvidesLevelsViewModelFactory(Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<BroadcastLevelsViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BroadcastLevelsViewModel get() {
    // The providers are queried again on each call, so two get() calls that resolve the same
    // activity reach the same store entry and return the same model.
    return providesLevelsViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static LbahModule_ProvidesLevelsViewModelFactory create(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<BroadcastLevelsViewModel>> factoryProvider) {
    return new LbahModule_ProvidesLevelsViewModelFactory(activityProvider, factoryProvider);
  }

  public static BroadcastLevelsViewModel providesLevelsViewModel(FragmentActivity activity,
      TypedViewModelFactory<BroadcastLevelsViewModel> factory) {
    // Fails at once with an explicit message if the module method ever returns null.
    return Preconditions.checkNotNull(LbahModule.providesLevelsViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
