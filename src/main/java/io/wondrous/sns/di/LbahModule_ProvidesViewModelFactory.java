/*
 * Supplies the BroadcastViewModel, which the short name providesViewModel stands for here. It
 * resolves a FragmentActivity and a typed view-model factory and delegates to
 * LbahModule.providesViewModel. Both providers are queried on each get(), and nothing is cached. A
 * null returned by the module method is rejected with a NullPointerException.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.broadcast.BroadcastViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LbahModule_ProvidesViewModelFactory implements Factory<BroadcastViewModel> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<TypedViewModelFactory<BroadcastViewModel>> factoryProvider;

  public LbahModule_ProvidesViewModelFactory(Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<BroadcastViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BroadcastViewModel get() {
    // The activity is resolved first, then the factory.
    return providesViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static LbahModule_ProvidesViewModelFactory create(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<BroadcastViewModel>> factoryProvider) {
    return new LbahModule_ProvidesViewModelFactory(activityProvider, factoryProvider);
  }

  public static BroadcastViewModel providesViewModel(FragmentActivity activity,
      TypedViewModelFactory<BroadcastViewModel> factory) {
    // Callers with both instances in hand can use this static form directly. A null result throws.
    return Preconditions.checkNotNull(LbahModule.providesViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
