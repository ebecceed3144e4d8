/*
 * Supplies BotwViewModel to the graph by resolving an activity and a typed factory, then calling
 * LbahModule.providesBotwViewModel through the static method.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.botw.BotwViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LbahModule_ProvidesBotwViewModelFactory implements Factory<BotwViewModel> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<TypedViewModelFactory<BotwViewModel>> factoryProvider;

  public LbahModule_ProvidesBotwViewModelFactory(Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<BotwViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BotwViewModel get() {
    return providesBotwViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static LbahModule_ProvidesBotwViewModelFactory create(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<BotwViewModel>> factoryProvider) {
    // create does not resolve either provider, so nothing is looked up until get() runs.
    return new LbahModule_ProvidesBotwViewModelFactory(activityProvider, factoryProvider);
  }

  public static BotwViewModel providesBotwViewModel(FragmentActivity activity,
      TypedViewModelFactory<BotwViewModel> factory) {
    // A null return from the module method fails here with this message rather than reaching the
    // injection site.
    return Preconditions.checkNotNull(LbahModule.providesBotwViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
