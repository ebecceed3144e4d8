/*
 * Supplies a LevelProgressPointsFormatter for injection, built by
 * ViewerGrantedXpModule.providesProgressPointsFormatter from the Fragment its provider returns.
 * get() calls the module afresh each time, so whether one formatter is shared depends on the
 * module and not on this class.
 */
package io.wondrous.sns.levels.grantxp;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewerGrantedXp_ViewerGrantedXpModule_ProvidesProgressPointsFormatterFactory implements Factory<LevelProgressPointsFormatter> {
  private final Provider<Fragment> fragmentProvider;

  public ViewerGrantedXp_ViewerGrantedXpModule_ProvidesProgressPointsFormatterFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LevelProgressPointsFormatter get() {
    return providesProgressPointsFormatter(fragmentProvider.get());
  }

  public static ViewerGrantedXp_ViewerGrantedXpModule_ProvidesProgressPointsFormatterFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ViewerGrantedXp_ViewerGrantedXpModule_ProvidesProgressPointsFormatterFactory(fragmentProvider);
  }

  public static LevelProgressPointsFormatter providesProgressPointsFormatter(Fragment fragment) {
    // A null from the module throws a NullPointerException with the message below at injection
    // time. The dialog fragment's pointsFormatter field is therefore not set to null through this
    // factory.
    return Preconditions.checkNotNull(
        ViewerGrantedXp.ViewerGrantedXpModule.providesProgressPointsFormatter(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
