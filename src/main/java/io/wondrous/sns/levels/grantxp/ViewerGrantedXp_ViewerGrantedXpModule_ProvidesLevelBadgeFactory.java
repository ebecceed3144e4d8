/*
 * Supplies the streamer level badge String by passing the Fragment from its provider to
 * ViewerGrantedXpModule.providesLevelBadge, looking it up again on every get().
 */
package io.wondrous.sns.levels.grantxp;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewerGrantedXp_ViewerGrantedXpModule_ProvidesLevelBadgeFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public ViewerGrantedXp_ViewerGrantedXpModule_ProvidesLevelBadgeFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return providesLevelBadge(fragmentProvider.get());
  }

  public static ViewerGrantedXp_ViewerGrantedXpModule_ProvidesLevelBadgeFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ViewerGrantedXp_ViewerGrantedXpModule_ProvidesLevelBadgeFactory(fragmentProvider);
  }

  public static String providesLevelBadge(Fragment fragment) {
    // A null badge from the module fails here with a NullPointerException carrying the message
    // below. It therefore never reaches the view model constructor as null through this factory.
    return Preconditions.checkNotNull(
        ViewerGrantedXp.ViewerGrantedXpModule.providesLevelBadge(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
