/*
 * Wraps LbahModule.providesAnimationsViewModel for the graph and holds providers for the activity
 * and for the typed view model factory. get() resolves both on every call and passes them through
 * the static method, so the returned model is whatever the activity's view model store holds for
 * that class.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LbahModule_ProvidesAnimationsViewModelFactory implements Factory<BroadcastAnimationsViewModel> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<TypedViewModelFactory<BroadcastAnimationsViewModel>> factoryProvider;

  public LbahModule_ProvidesAnimationsViewModelFactory(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<BroadcastAnimationsViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BroadcastAnimationsViewModel get() {
    // The activity is resolved before the factory. Both are resolved even when the store already
    // holds a model; in that case the factory is simply not used inside the lookup.
    return providesAnimationsViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static LbahModule_ProvidesAnimationsViewModelFactory create(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<BroadcastAnimationsViewModel>> factoryProvider) {
    return new LbahModule_ProvidesAnimationsViewModelFactory(activityProvider, factoryProvider);
  }

  public static BroadcastAnimationsViewModel providesAnimationsViewModel(
      FragmentActivity activity, TypedViewModelFactory<BroadcastAnimationsViewModel> factory) {
    return Preconditions.checkNotNull(LbahModule.providesAnimationsViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
