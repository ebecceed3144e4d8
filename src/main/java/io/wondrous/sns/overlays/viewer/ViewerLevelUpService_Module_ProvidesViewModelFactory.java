/*
 * Supplies ViewerLevelUpServiceViewModel to Dagger by delegating to
 * ViewerLevelUpService.Module.providesViewModel with an activity and a typed view model factory
 * taken from providers. get() resolves both providers on each call and routes through the static
 * providesViewModel, which rejects a null result.
 */
package io.wondrous.sns.overlays.viewer;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.di.TypedViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewerLevelUpService_Module_ProvidesViewModelFactory implements Factory<ViewerLevelUpServiceViewModel> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<TypedViewModelFactory<ViewerLevelUpServiceViewModel>> factoryProvider;

  public ViewerLevelUpService_Module_ProvidesViewModelFactory(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<ViewerLevelUpServiceViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ViewerLevelUpServiceViewModel get() {
    return providesViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static ViewerLevelUpService_Module_ProvidesViewModelFactory create(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<ViewerLevelUpServiceViewModel>> factoryProvider) {
    return new ViewerLevelUpService_Module_ProvidesViewModelFactory(activityProvider, factoryProvider);
  }

  public static ViewerLevelUpServiceViewModel providesViewModel(FragmentActivity activity,
      TypedViewModelFactory<ViewerLevelUpServiceViewModel> factory) {
    // The module method is not marked nullable, so a null return fails here with a
    // NullPointerException carrying this message instead of reaching the injected field.
    return Preconditions.checkNotNull(ViewerLevelUpService.Module.providesViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
