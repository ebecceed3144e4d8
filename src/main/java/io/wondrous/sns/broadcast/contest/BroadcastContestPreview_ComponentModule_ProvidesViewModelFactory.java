/*
 * Supplies the contest preview view model by passing the current Fragment and a typed view model
 * factory to BroadcastContestPreview.ComponentModule.providesViewModel. Both providers are read on
 * every get(). Any reuse of one instance per fragment is therefore left to that module method.
 */
package io.wondrous.sns.broadcast.contest;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.di.TypedViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastContestPreview_ComponentModule_ProvidesViewModelFactory implements Factory<BroadcastContestPreviewViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<TypedViewModelFactory<BroadcastContestPreviewViewModel>> factoryProvider;

  public BroadcastContestPreview_ComponentModule_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider, Provider<TypedViewModelFactory<BroadcastContestPreviewViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BroadcastContestPreviewViewModel get() {
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static BroadcastContestPreview_ComponentModule_ProvidesViewModelFactory create(Provider<Fragment> fragmentProvider, Provider<TypedViewModelFactory<BroadcastContestPreviewViewModel>> factoryProvider) {
    return new BroadcastContestPreview_ComponentModule_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static BroadcastContestPreviewViewModel providesViewModel(Fragment fragment,
      TypedViewModelFactory<BroadcastContestPreviewViewModel> factory) {
    // Rejects a null result with a NullPointerException carrying this message, because the binding
    // is not marked @Nullable and consumers may rely on a non-null view model.
    return Preconditions.checkNotNull(BroadcastContestPreview.ComponentModule.providesViewModel(fragment, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
