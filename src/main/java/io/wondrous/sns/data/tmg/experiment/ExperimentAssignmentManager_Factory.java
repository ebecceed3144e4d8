/*
 * Builds ExperimentAssignmentManager objects for injection from a config API, two assignment
 * stores and a logger. get() resolves every provider and passes the results to newInstance, which
 * takes the stores as separate pending and recorded arguments.
 */
package io.wondrous.sns.data.tmg.experiment;

import io.wondrous.sns.api.tmg.config.TmgConfigApi;
import io.wondrous.sns.data.experiment.ExperimentInfo;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ExperimentAssignmentManager_Factory implements Factory<ExperimentAssignmentManager> {
  private final Provider<TmgConfigApi> configApiProvider;

  /**
   * A single provider feeds both store parameters of the manager.
   */
  private final Provider<ExperimentAssignmentStore<ExperimentInfo>> pendingStoreAndRecordedStoreProvider;

  private final Provider<SnsLogger> loggerProvider;

  public ExperimentAssignmentManager_Factory(Provider<TmgConfigApi> configApiProvider,
      Provider<ExperimentAssignmentStore<ExperimentInfo>> pendingStoreAndRecordedStoreProvider,
      Provider<SnsLogger> loggerProvider) {
    this.configApiProvider = configApiProvider;
    this.pendingStoreAndRecordedStoreProvider = pendingStoreAndRecordedStoreProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ExperimentAssignmentManager get() {
    // The store provider is asked twice, first for the pending store and then for the recorded
    // store. Whether the two results are one object or two depends on that provider's binding,
    // since newInstance only forwards them in that order.
    return newInstance(configApiProvider.get(), pendingStoreAndRecordedStoreProvider.get(), pendingStoreAndRecordedStoreProvider.get(), loggerProvider.get());
  }

  public static ExperimentAssignmentManager_Factory create(
      Provider<TmgConfigApi> configApiProvider,
      Provider<ExperimentAssignmentStore<ExperimentInfo>> pendingStoreAndRecordedStoreProvider,
      Provider<SnsLogger> loggerProvider) {
    return new ExperimentAssignmentManager_Factory(configApiProvider, pendingStoreAndRecordedStoreProvider, loggerProvider);
  }

  public static ExperimentAssignmentManager newInstance(TmgConfigApi configApi,
      ExperimentAssignmentStore<ExperimentInfo> pendingStore,
      ExperimentAssignmentStore<ExperimentInfo> recordedStore, SnsLogger logger) {
    return new ExperimentAssignmentManager(configApi, pendingStore, recordedStore, logger);
  }
}
