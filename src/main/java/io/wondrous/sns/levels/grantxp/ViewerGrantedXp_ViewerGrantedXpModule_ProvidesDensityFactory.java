/*
 * Supplies an Integer density value for injection by passing the Fragment from its provider to
 * ViewerGrantedXpModule.providesDensity. get() resolves the fragment again on each call and
 * returns the module's int boxed as Integer. providesDensity lets a caller that already holds the
 * fragment skip the provider.
 */
package io.wondrous.sns.levels.grantxp;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewerGrantedXp_ViewerGrantedXpModule_ProvidesDensityFactory implements Factory<Integer> {
  private final Provider<Fragment> fragmentProvider;

  public ViewerGrantedXp_ViewerGrantedXpModule_ProvidesDensityFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Integer get() {
    return providesDensity(fragmentProvider.get());
  }

  public static ViewerGrantedXp_ViewerGrantedXpModule_ProvidesDensityFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ViewerGrantedXp_ViewerGrantedXpModule_ProvidesDensityFactory(fragmentProvider);
  }

  public static int providesDensity(Fragment fragment) {
    return ViewerGrantedXp.ViewerGrantedXpModule.providesDensity(fragment);
  }
}
