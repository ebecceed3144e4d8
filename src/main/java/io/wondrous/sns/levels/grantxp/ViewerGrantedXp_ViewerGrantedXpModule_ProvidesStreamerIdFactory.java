/*
 * Supplies the streamer id String by passing the Fragment from its provider to
 * ViewerGrantedXpModule.providesStreamerId, looking it up again on every get().
 */
package io.wondrous.sns.levels.grantxp;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewerGrantedXp_ViewerGrantedXpModule_ProvidesStreamerIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public ViewerGrantedXp_ViewerGrantedXpModule_ProvidesStreamerIdFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return providesStreamerId(fragmentProvider.get());
  }

  public static ViewerGrantedXp_ViewerGrantedXpModule_ProvidesStreamerIdFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ViewerGrantedXp_ViewerGrantedXpModule_ProvidesStreamerIdFactory(fragmentProvider);
  }

  public static String providesStreamerId(Fragment fragment) {
    // A missing id stops here with a NullPointerException and the message below. A null id from
    // this source therefore never reaches ViewerGrantedXpViewModel_Factory.get().
    return Preconditions.checkNotNull(
        ViewerGrantedXp.ViewerGrantedXpModule.providesStreamerId(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
