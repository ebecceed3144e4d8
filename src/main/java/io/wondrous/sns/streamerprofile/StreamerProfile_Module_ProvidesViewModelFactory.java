/*
 * Supplies StreamerProfileViewModel to Dagger by passing a fragment and a TypedViewModelFactory to
 * StreamerProfile.Module.providesViewModel. Both providers are resolved on each get() call, and a
 * null result from the module is rejected.
 */
package io.wondrous.sns.streamerprofile;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.di.TypedViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StreamerProfile_Module_ProvidesViewModelFactory implements Factory<StreamerProfileViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<TypedViewModelFactory<StreamerProfileViewModel>> factoryProvider;

  public StreamerProfile_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<StreamerProfileViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public StreamerProfileViewModel get() {
    // Resolves the fragment and the typed factory fresh on every call, then delegates to the
    // static method, which applies the null check.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static StreamerProfile_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<StreamerProfileViewModel>> factoryProvider) {
    return new StreamerProfile_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static StreamerProfileViewModel providesViewModel(Fragment fragment,
      TypedViewModelFactory<StreamerProfileViewModel> factory) {
    // A null view model from the module method raises a NullPointerException with this message.
    return Preconditions.checkNotNull(StreamerProfile.Module.providesViewModel(fragment, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
