/*
 * Builds VipNotificationViewModel for injection. get passes the ConfigRepository from the held
 * provider to the constructor on every call, so each call gives a new view model, and newInstance
 * does the same with a repository already in hand.
 */
package io.wondrous.sns.vipbadges;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VipNotificationViewModel_Factory implements Factory<VipNotificationViewModel> {
  private final Provider<ConfigRepository> configProvider;

  public VipNotificationViewModel_Factory(Provider<ConfigRepository> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public VipNotificationViewModel get() {
    return new VipNotificationViewModel(configProvider.get());
  }

  public static VipNotificationViewModel_Factory create(Provider<ConfigRepository> configProvider) {
    return new VipNotificationViewModel_Factory(configProvider);
  }

  public static VipNotificationViewModel newInstance(ConfigRepository config) {
    return new VipNotificationViewModel(config);
  }
}
