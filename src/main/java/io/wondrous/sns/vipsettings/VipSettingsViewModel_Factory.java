/*
 * Builds VipSettingsViewModel for injection from a ConfigRepository and a ProfileRepository. get
 * asks both held providers on every call and passes the results to the constructor. newInstance
 * takes the two repositories directly, and create wraps two providers in a new factory.
 */
package io.wondrous.sns.vipsettings;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VipSettingsViewModel_Factory implements Factory<VipSettingsViewModel> {
  private final Provider<ConfigRepository> configProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public VipSettingsViewModel_Factory(Provider<ConfigRepository> configProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.configProvider = configProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public VipSettingsViewModel get() {
    // Config is fetched before profile. Each get yields a new view model, with repositories as
    // shared or as fresh as their providers make them.
    return new VipSettingsViewModel(configProvider.get(), profileRepositoryProvider.get());
  }

  public static VipSettingsViewModel_Factory create(Provider<ConfigRepository> configProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new VipSettingsViewModel_Factory(configProvider, profileRepositoryProvider);
  }

  public static VipSettingsViewModel newInstance(ConfigRepository config, ProfileRepository profileRepository) {
    return new VipSettingsViewModel(config, profileRepository);
  }
}
