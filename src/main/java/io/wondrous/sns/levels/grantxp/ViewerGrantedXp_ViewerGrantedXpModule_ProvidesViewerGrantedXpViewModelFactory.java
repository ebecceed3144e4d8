/*
 * Supplies a ViewerGrantedXpViewModel of the kind injectViewModel sets on the dialog fragment. It
 * does this by handing the Fragment and a TypedViewModelFactory for that type to
 * ViewerGrantedXpModule.providesViewerGrantedXpViewModel. The module method decides whether an
 * existing view model is reused or a new one is built. This class only fetches both inputs and
 * rejects a null result.
 */
package io.wondrous.sns.levels.grantxp;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.di.TypedViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewerGrantedXp_ViewerGrantedXpModule_ProvidesViewerGrantedXpViewModelFactory implements Factory<ViewerGrantedXpViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<TypedViewModelFactory<ViewerGrantedXpViewModel>> factoryProvider;

  public ViewerGrantedXp_ViewerGrantedXpModule_ProvidesViewerGrantedXpViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<ViewerGrantedXpViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ViewerGrantedXpViewModel get() {
    // The fragment is fetched before the factory, each once per call, and neither is kept between
    // calls.
    return providesViewerGrantedXpViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ViewerGrantedXp_ViewerGrantedXpModule_ProvidesViewerGrantedXpViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<ViewerGrantedXpViewModel>> factoryProvider) {
    return new ViewerGrantedXp_ViewerGrantedXpModule_ProvidesViewerGrantedXpViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static ViewerGrantedXpViewModel providesViewerGrantedXpViewModel(Fragment fragment,
      TypedViewModelFactory<ViewerGrantedXpViewModel> factory) {
    // A null from the module throws a NullPointerException with the message below instead of being
    // returned.
    return Preconditions.checkNotNull(
        ViewerGrantedXp.ViewerGrantedXpModule.providesViewerGrantedXpViewModel(fragment, factory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
