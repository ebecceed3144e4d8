/*
 * Supplies a SafetyPledgeViewModel to Dagger by handing the FragmentActivity and a typed
 * view-model factory to SafetyPledgeModule.providesViewModel, then rejecting a null result. get
 * goes through the static method, so both paths share the null check.
 */
package com.selvetor.safety;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.di.TypedViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SafetyPledgeModule_ProvidesViewModelFactory implements Factory<SafetyPledgeViewModel> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<TypedViewModelFactory<SafetyPledgeViewModel>> factoryProvider;

  public SafetyPledgeModule_ProvidesViewModelFactory(Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<SafetyPledgeViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SafetyPledgeViewModel get() {
    return providesViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static SafetyPledgeModule_ProvidesViewModelFactory create(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<SafetyPledgeViewModel>> factoryProvider) {
    return new SafetyPledgeModule_ProvidesViewModelFactory(activityProvider, factoryProvider);
  }

  public static SafetyPledgeViewModel providesViewModel(FragmentActivity activity,
      TypedViewModelFactory<SafetyPledgeViewModel> factory) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of passing null on to whatever is being injected.
    return Preconditions.checkNotNull(SafetyPledgeModule.providesViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
