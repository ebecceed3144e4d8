/*
 * Supplies the points formatter declared in the streamer module. get() takes the current Fragment
 * from its provider and passes it to the static progressPointsFormatter, which calls the module
 * method and rejects a null result.
 */
package io.wondrous.sns.levels.progress.streamer;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LevelStreamerProgress_Module_ProgressPointsFormatterFactory
    implements Factory<LevelProgressPointsFormatter> {
  private final Provider<Fragment> fragmentProvider;

  public LevelStreamerProgress_Module_ProgressPointsFormatterFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LevelProgressPointsFormatter get() {
    // The fragment is fetched on each call, so each get() builds a new formatter.
    return progressPointsFormatter(fragmentProvider.get());
  }

  public static LevelStreamerProgress_Module_ProgressPointsFormatterFactory create(
      Provider<Fragment> fragmentProvider) {
    return new LevelStreamerProgress_Module_ProgressPointsFormatterFactory(fragmentProvider);
  }

  public static LevelProgressPointsFormatter progressPointsFormatter(Fragment fragment) {
    // checkNotNull throws NullPointerException with this message if the module returns null,
    // because the method is not marked @Nullable. The module method shown always constructs a new
    // formatter, so this check only guards that contract.
    return Preconditions.checkNotNull(LevelStreamerProgress.Module.progressPointsFormatter(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
