/*
 * Supplies LevelBadgeSourceUseCase to Dagger by delegating to
 * StreamerProfile.Module.providesLevelBadgeSourceUseCase. It resolves three providers, for the
 * fragment, the config repository and the level repository, each time get() is called. The module
 * method's result must not be null.
 */
package io.wondrous.sns.streamerprofile;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.LevelRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StreamerProfile_Module_ProvidesLevelBadgeSourceUseCaseFactory implements Factory<LevelBadgeSourceUseCase> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ConfigRepository> configRepoProvider;

  private final Provider<LevelRepository> levelRepoProvider;

  public StreamerProfile_Module_ProvidesLevelBadgeSourceUseCaseFactory(
      Provider<Fragment> fragmentProvider, Provider<ConfigRepository> configRepoProvider,
      Provider<LevelRepository> levelRepoProvider) {
    this.fragmentProvider = fragmentProvider;
    this.configRepoProvider = configRepoProvider;
    this.levelRepoProvider = levelRepoProvider;
  }

  @Override
  public LevelBadgeSourceUseCase get() {
    // Resolves all three providers on each call and passes them in the order the module method
    // expects.
    return providesLevelBadgeSourceUseCase(fragmentProvider.get(), configRepoProvider.get(), levelRepoProvider.get());
  }

  public static StreamerProfile_Module_ProvidesLevelBadgeSourceUseCaseFactory create(
      Provider<Fragment> fragmentProvider, Provider<ConfigRepository> configRepoProvider,
      Provider<LevelRepository> levelRepoProvider) {
    return new StreamerProfile_Module_ProvidesLevelBadgeSourceUseCaseFactory(fragmentProvider, configRepoProvider, levelRepoProvider);
  }

  public static LevelBadgeSourceUseCase providesLevelBadgeSourceUseCase(Fragment fragment,
      ConfigRepository configRepo, LevelRepository levelRepo) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of handing null to the code that injects the use case.
    return Preconditions.checkNotNull(StreamerProfile.Module.providesLevelBadgeSourceUseCase(fragment, configRepo, levelRepo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
