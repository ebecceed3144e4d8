/*
 * Builds ExperimentConfigCallbacks for injection, each one wrapping the
 * ExperimentAssignmentManager obtained from the supplied provider.
 */
package io.wondrous.sns.data.tmg.experiment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ExperimentConfigCallbacks_Factory implements Factory<ExperimentConfigCallbacks> {
  private final Provider<ExperimentAssignmentManager> experimentAssignmentManagerProvider;

  public ExperimentConfigCallbacks_Factory(
      Provider<ExperimentAssignmentManager> experimentAssignmentManagerProvider) {
    this.experimentAssignmentManagerProvider = experimentAssignmentManagerProvider;
  }

  @Override
  public ExperimentConfigCallbacks get() {
    // The manager provider is resolved on every call, so whether all callbacks objects share one
    // manager depends on that provider's scope.
    return newInstance(experimentAssignmentManagerProvider.get());
  }

  public static ExperimentConfigCallbacks_Factory create(
      Provider<ExperimentAssignmentManager> experimentAssignmentManagerProvider) {
    return new ExperimentConfigCallbacks_Factory(experimentAssignmentManagerProvider);
  }

  /**
   * Lets callers that already hold a manager build callbacks without going through a provider.
   */
  public static ExperimentConfigCallbacks newInstance(
      ExperimentAssignmentManager experimentAssignmentManager) {
    return new ExperimentConfigCallbacks(experimentAssignmentManager);
  }
}
