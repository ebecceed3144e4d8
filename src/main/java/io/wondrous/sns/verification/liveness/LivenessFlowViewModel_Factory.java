/*
 * Builds LivenessFlowViewModel instances from five dependencies: application, config repository,
 * app specifics, economy manager and verification repository. get() draws a value from every
 * provider on each call and constructs a new view model each time. newInstance takes the values
 * directly and skips the providers.
 */
package io.wondrous.sns.verification.liveness;

import android.app.Application;

import com.selvetor.verification.VerificationRepository;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LivenessFlowViewModel_Factory implements Factory<LivenessFlowViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<ConfigRepository> configProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsEconomyManager> economyManagerProvider;

  private final Provider<VerificationRepository> repoProvider;

  public LivenessFlowViewModel_Factory(Provider<Application> appProvider,
      Provider<ConfigRepository> configProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsEconomyManager> economyManagerProvider,
      Provider<VerificationRepository> repoProvider) {
    this.appProvider = appProvider;
    this.configProvider = configProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.economyManagerProvider = economyManagerProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public LivenessFlowViewModel get() {
    // The argument order must match the LivenessFlowViewModel constructor: application, config,
    // app specifics, economy manager, repository.
    return new LivenessFlowViewModel(appProvider.get(), configProvider.get(), appSpecificsProvider.get(), economyManagerProvider.get(), repoProvider.get());
  }

  public static LivenessFlowViewModel_Factory create(Provider<Application> appProvider,
      Provider<ConfigRepository> configProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsEconomyManager> economyManagerProvider,
      Provider<VerificationRepository> repoProvider) {
    // The providers are stored as given; nothing is built until get() is called.
    return new LivenessFlowViewModel_Factory(appProvider, configProvider, appSpecificsProvider, economyManagerProvider, repoProvider);
  }

  public static LivenessFlowViewModel newInstance(Application app, ConfigRepository config,
      SnsAppSpecifics appSpecifics, SnsEconomyManager economyManager,
      VerificationRepository repo) {
    return new LivenessFlowViewModel(app, config, appSpecifics, economyManager, repo);
  }
}
