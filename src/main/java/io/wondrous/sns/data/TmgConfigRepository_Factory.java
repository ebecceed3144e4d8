/*
 * Builds TmgConfigRepository instances for dependency injection. It holds one javax.inject
 * Provider per constructor argument, and each get() asks every provider for a value and passes the
 * eight results to the repository constructor in a fixed order. The static create method wraps a
 * set of providers in a new factory. newInstance skips providers and builds the repository
 * straight from values the caller already has. No state is kept besides the providers, so whether
 * collaborators are shared depends only on what each provider returns.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.config.TmgConfigApi;
import io.wondrous.sns.data.config.ConfigContainer;
import io.wondrous.sns.data.config.LegacyHostAppConfig;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.data.tmg.experiment.ExperimentAssignmentManager;
import io.wondrous.sns.data.tmg.experiment.ExperimentConfigCallbacks;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgConfigRepository_Factory implements Factory<TmgConfigRepository> {
  /**
   * Each dependency is held as a Provider and resolved only inside get(), so building the factory
   * creates none of the repository's collaborators.
   */
  private final Provider<TmgConverter> tmgConverterProvider;

  private final Provider<ExperimentAssignmentManager>
      experimentAssignmentManagerProvider;

  private final Provider<TmgConfigApi> configApiProvider;

  private final Provider<TimedCache.Factory> cacheFactoryProvider;

  private final Provider<LegacyHostAppConfig> appConfigProvider;

  private final Provider<ConfigContainer.Callbacks> configContainerCallbacksProvider;

  private final Provider<ExperimentConfigCallbacks> experimentCallbacksProvider;

  private final Provider<SnsLogger> loggerProvider;

  /**
   * Only stores the providers and calls none of them here, so a provider that fails is seen on the
   * first get() and not when the factory is built.
   */
  public TmgConfigRepository_Factory(
      Provider<TmgConverter> tmgConverterProvider,
      Provider<ExperimentAssignmentManager> experimentAssignmentManagerProvider,
      Provider<TmgConfigApi> configApiProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider,
      Provider<LegacyHostAppConfig> appConfigProvider,
      Provider<ConfigContainer.Callbacks> configContainerCallbacksProvider,
      Provider<ExperimentConfigCallbacks> experimentCallbacksProvider,
      Provider<SnsLogger> loggerProvider) {
    this.tmgConverterProvider = tmgConverterProvider;
    this.experimentAssignmentManagerProvider = experimentAssignmentManagerProvider;
    this.configApiProvider = configApiProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
    this.appConfigProvider = appConfigProvider;
    this.configContainerCallbacksProvider = configContainerCallbacksProvider;
    this.experimentCallbacksProvider = experimentCallbacksProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public TmgConfigRepository get() {
    return new TmgConfigRepository(
        tmgConverterProvider.get(),
        experimentAssignmentManagerProvider.get(),
        configApiProvider.get(),
        cacheFactoryProvider.get(),
        appConfigProvider.get(),
        configContainerCallbacksProvider.get(),
        experimentCallbacksProvider.get(),
        loggerProvider.get());
  }

  /**
   * Static counterpart of the constructor: it takes the same providers in the same order and wraps
   * them in a new factory.
   */
  public static TmgConfigRepository_Factory create(
      Provider<TmgConverter> tmgConverterProvider,
      Provider<ExperimentAssignmentManager> experimentAssignmentManagerProvider,
      Provider<TmgConfigApi> configApiProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider,
      Provider<LegacyHostAppConfig> appConfigProvider,
      Provider<ConfigContainer.Callbacks> configContainerCallbacksProvider,
      Provider<ExperimentConfigCallbacks> experimentCallbacksProvider,
      Provider<SnsLogger> loggerProvider) {
    return new TmgConfigRepository_Factory(
        tmgConverterProvider,
        experimentAssignmentManagerProvider,
        configApiProvider,
        cacheFactoryProvider,
        appConfigProvider,
        configContainerCallbacksProvider,
        experimentCallbacksProvider,
        loggerProvider);
  }

  /**
   * Builds the repository from dependencies that are already resolved, bypassing the providers,
   * for callers that hold the instances directly.
   */
  public static TmgConfigRepository newInstance(
      TmgConverter tmgConverter,
      ExperimentAssignmentManager experimentAssignmentManager,
      TmgConfigApi configApi,
      TimedCache.Factory cacheFactory,
      LegacyHostAppConfig appConfig,
      ConfigContainer.Callbacks configContainerCallbacks,
      ExperimentConfigCallbacks experimentCallbacks,
      SnsLogger logger) {
    return new TmgConfigRepository(
        tmgConverter,
        experimentAssignmentManager,
        configApi,
        cacheFactory,
        appConfig,
        configContainerCallbacks,
        experimentCallbacks,
        logger);
  }
}
