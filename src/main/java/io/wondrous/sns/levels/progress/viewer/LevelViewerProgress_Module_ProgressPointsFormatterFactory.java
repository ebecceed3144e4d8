/*
 * Supplies the points formatter declared in the viewer module. get() takes the Fragment from its
 * provider and passes it to the static progressPointsFormatter, which calls the module method and
 * refuses a null result.
 */
package io.wondrous.sns.levels.progress.viewer;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LevelViewerProgress_Module_ProgressPointsFormatterFactory
    implements Factory<LevelProgressPointsFormatter> {
  private final Provider<Fragment> fragmentProvider;

  public LevelViewerProgress_Module_ProgressPointsFormatterFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LevelProgressPointsFormatter get() {
    // The fragment is looked up on every call, and each get() yields a newly built formatter.
    return progressPointsFormatter(fragmentProvider.get());
  }

  public static LevelViewerProgress_Module_ProgressPointsFormatterFactory create(
      Provider<Fragment> fragmentProvider) {
    return new LevelViewerProgress_Module_ProgressPointsFormatterFactory(fragmentProvider);
  }

  public static LevelProgressPointsFormatter progressPointsFormatter(Fragment fragment) {
    // checkNotNull throws NullPointerException with this message if the module returns null,
    // because the method lacks @Nullable. The module method shown always builds a new formatter,
    // so the check only enforces that contract.
    return Preconditions.checkNotNull(LevelViewerProgress.Module.progressPointsFormatter(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
