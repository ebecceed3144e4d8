/*
 * Supplies the granted-XP background color as an Integer by handing the Fragment from its provider
 * to ViewerGrantedXpModule.providesGrantedXpBgColor. No null check is needed because the module
 * returns a primitive int, which get() boxes. The static providesGrantedXpBgColor does the same
 * work for a caller holding the fragment.
 */
package io.wondrous.sns.levels.grantxp;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewerGrantedXp_ViewerGrantedXpModule_ProvidesGrantedXpBgColorFactory implements Factory<Integer> {
  private final Provider<Fragment> fragmentProvider;

  public ViewerGrantedXp_ViewerGrantedXpModule_ProvidesGrantedXpBgColorFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Integer get() {
    return providesGrantedXpBgColor(fragmentProvider.get());
  }

  public static ViewerGrantedXp_ViewerGrantedXpModule_ProvidesGrantedXpBgColorFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ViewerGrantedXp_ViewerGrantedXpModule_ProvidesGrantedXpBgColorFactory(fragmentProvider);
  }

  public static int providesGrantedXpBgColor(Fragment fragment) {
    return ViewerGrantedXp.ViewerGrantedXpModule.providesGrantedXpBgColor(fragment);
  }
}
