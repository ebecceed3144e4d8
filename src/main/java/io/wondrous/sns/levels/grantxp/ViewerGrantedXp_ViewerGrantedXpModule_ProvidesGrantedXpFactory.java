/*
 * Supplies the granted XP amount as a Long by passing the Fragment from its provider to
 * ViewerGrantedXpModule.providesGrantedXp. get() boxes the module's long result. Nothing is
 * cached, so each get() fetches the fragment and reads the value again.
 */
package io.wondrous.sns.levels.grantxp;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewerGrantedXp_ViewerGrantedXpModule_ProvidesGrantedXpFactory implements Factory<Long> {
  private final Provider<Fragment> fragmentProvider;

  public ViewerGrantedXp_ViewerGrantedXpModule_ProvidesGrantedXpFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Long get() {
    return providesGrantedXp(fragmentProvider.get());
  }

  public static ViewerGrantedXp_ViewerGrantedXpModule_ProvidesGrantedXpFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ViewerGrantedXp_ViewerGrantedXpModule_ProvidesGrantedXpFactory(fragmentProvider);
  }

  public static long providesGrantedXp(Fragment fragment) {
    return ViewerGrantedXp.ViewerGrantedXpModule.providesGrantedXp(fragment);
  }
}
