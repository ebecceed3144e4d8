/*
 * Adapts the module's providesViewModel into a Factory: get() takes the host activity and the
 * typed view model factory from their providers and obtains the view model through the activity's
 * ViewModelProvider.
 */
package io.wondrous.sns.videocalling.incoming;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.di.TypedViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IncomingVideoCall_Module_ProvidesViewModelFactory implements Factory<IncomingVideoCallViewModel> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<TypedViewModelFactory<IncomingVideoCallViewModel>> factoryProvider;

  public IncomingVideoCall_Module_ProvidesViewModelFactory(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<IncomingVideoCallViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public IncomingVideoCallViewModel get() {
    // Both providers are read on every get(), but the ViewModelProvider keys the instance to the
    // activity, so repeated calls for one activity return the view model already stored there
    // instead of building another.
    return providesViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static IncomingVideoCall_Module_ProvidesViewModelFactory create(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<IncomingVideoCallViewModel>> factoryProvider) {
    return new IncomingVideoCall_Module_ProvidesViewModelFactory(activityProvider, factoryProvider);
  }

  public static IncomingVideoCallViewModel providesViewModel(FragmentActivity activity,
      TypedViewModelFactory<IncomingVideoCallViewModel> factory) {
    // A null result would throw a NullPointerException with this message here instead of being
    // injected into the fragment.
    return Preconditions.checkNotNull(IncomingVideoCall.Module.providesViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
